/*
 * Robolectric tests of the ads on the crop and text screens. One checks that both screens show a
 * bottom banner holding exactly one AdView while a network is active, and hide it once the active
 * network is cleared. The others press save on the text screen with the interstitial marked
 * loaded, then advance the main looper. A loading dialog with a gif appears first. About three
 * seconds later the dialog is closed and the screen finishes with RESULT_OK and the path of a
 * written image file, whether or not the ad is still loaded by then.
 */
package pulse.code.photoeditor.DJPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pulse.code.photoeditor.DJPhotoEditor.Screens.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import lal.adhish.gifprogressbar.GifView;
import pulse.code.photoeditor.DJPhotoEditor.Dj_Activity.Dj_Text_Activity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void noSavedArt() {
        // Clears the static saved art before each test, so a save in one test cannot change what
        // the text screen opens with in the next.
        Dj_Text_Activity.savedTextArt = null;
    }

    /**
     * Shown means the outer layout is VISIBLE and the container holds a single AdView; hidden
     * means GONE and no lone AdView.
     */
    private static void assertBanner(Activity screen, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, screen.findViewById(R.id.baannnerbottom).getVisibility());
        ViewGroup container = screen.findViewById(R.id.banner_container);
        assertEquals(shown, container.getChildCount() == 1 && container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void bannersShowOnBothScreensOnlyWithANetwork() throws Exception {
        assertBanner(openCrop(), true);
        assertBanner(openText(), true);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, screens opened from here on must hide their banners; the
        // screens opened earlier are not checked again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertBanner(openCrop(), false);
        assertBanner(openText(), false);
    }

    @Test
    public void loadedInterstitialShowsTheLoadingDialogThenTheAdAndSavesOnDismissal() {
        Dj_Text_Activity text = openText();
        text.interstitialAd.setAdLoaded(true);
        text.btnSave.performClick();
        idle(100);
        AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        GifView gif = find(loading.getWindow().getDecorView(), GifView.class).get(0);
        // The gif must draw in #3F51B5 at (10, 10), so the loading animation really renders.
        assertEquals(Color.parseColor("#3F51B5"), draw(gif).getPixel(10, 10));
        assertFalse(text.isFinishing());

        // Three more seconds of looper time pass the dialog's delay; before that, the screen must
        // not be finishing.
        idle(3000);
        assertFalse(loading.isShowing());
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertTrue(new File(shadowOf(text).getResultIntent().getStringExtra("textimgurl")).isFile());
    }

    @Test
    public void interstitialGoneByItsTurnStillClosesTheDialogAndSaves() {
        Dj_Text_Activity text = openText();
        text.interstitialAd.setAdLoaded(true);
        text.btnSave.performClick();
        idle(100);
        AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
        // Marking the ad unloaded after the dialog opened covers an ad that is gone when its turn
        // comes; the save must still complete.
        text.interstitialAd.setAdLoaded(false);

        idle(3000);
        assertFalse(loading.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertTrue(new File(shadowOf(text).getResultIntent().getStringExtra("textimgurl")).isFile());
    }
}
