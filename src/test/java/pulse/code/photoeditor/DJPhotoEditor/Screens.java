/*
 * Helpers shared by the Robolectric screen tests: they build activities, hand them a generated
 * photo, replay clicks and finger strokes, and advance the main looper so posted and delayed work
 * runs. open, press and startedScreen each advance the looper before returning, so callers can
 * check state at once. openCrop and openText chain a launching screen to the screen it starts by
 * building the second one from the intent the first recorded. Screens are never sent that intent
 * for real.
 */
package pulse.code.photoeditor.DJPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pulse.code.photoeditor.DJPhotoEditor.Dj_Activity.Dj_Cropping_Activity;
import pulse.code.photoeditor.DJPhotoEditor.Dj_Activity.Dj_Main_Activity;
import pulse.code.photoeditor.DJPhotoEditor.Dj_Activity.Dj_Next_Activity;
import pulse.code.photoeditor.DJPhotoEditor.Dj_Activity.Dj_Text_Activity;

/** What the tests do as a user: pick a photo, open screens, drag a finger, wait. */
final class Screens {
    private Screens() {
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due in that
     * time, including delayed posts and animation frames.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A 200 x 100 photo, red on the left half and blue on the right. */
    static Uri photo() throws Exception {
        // Blue fills all 200 x 100 pixels first. Clipping to x 0..99 then limits drawColor to the
        // left half, which turns red.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 100, 100);
        canvas.drawColor(Color.RED);
        // Saved as a PNG at quality 100 in the app cache, so a file Uri can be returned just as a
        // picker would return one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, resume and the first layout. idle(100) then lets anything
        // those steps posted run.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(100);
        return activity;
    }

    /** The launcher, its picker answered with the photo, then the crop screen that it starts. */
    static Dj_Cropping_Activity openCrop() throws Exception {
        Dj_Main_Activity main = open(Dj_Main_Activity.class, new Intent());
        main.findViewById(R.id.choose_photo).performClick();
        // The click only records the picker request. The request is answered here with RESULT_OK
        // and the photo's Uri as data, as the system picker would answer it.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
        // The main screen reacts to the result by starting the crop screen, and that recorded
        // intent builds it, so the crop screen receives whatever the main screen put in it.
        return open(Dj_Cropping_Activity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The cut-out screen's text button, and the text screen that it starts. */
    static Dj_Text_Activity openText() {
        Dj_Next_Activity next = open(Dj_Next_Activity.class, new Intent());
        next.findViewById(R.id.add_text).performClick();
        return open(Dj_Text_Activity.class, shadowOf(next).getNextStartedActivityForResult().intent);
    }

    /** Presses a crop button and lets its bounce end. */
    static void press(View button) {
        button.performClick();
        // Half a second of looper time lets the bounce run its course before the caller checks the
        // buttons.
        idle(500);
    }

    /** One finger stroke through the given points. */
    static void drag(View view, int[]... points) {
        // Every event shares one down time and event time. The first point sends ACTION_DOWN, the
        // last sends ACTION_UP and any points in between send ACTION_MOVE. A single point sends
        // only a DOWN.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The final argument of obtain is the meta state: 0 means no modifier keys.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, points[i][0], points[i][1], 0));
        }
    }

    static Bitmap draw(View view) {
        // Draws the view at its laid-out size, so the view must already be measured and laid out.
        // createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Depth-first, with a parent before its children, so results come back in layout order. The
     * picker helper relies on that order to take the red, green and blue bars and the first
     * button.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Waits for a background task to start the given screen. */
    static Intent startedScreen(Class<?> screen) throws InterruptedException {
        // Polls up to 200 times. Each round sleeps 20 ms of real time and advances the looper by
        // 10 ms, so work on another thread gets about four seconds. getNextStartedActivity removes
        // each intent it returns, so intents for other screens are discarded along the way.
        for (int i = 0; i < 200; i++) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(screen.getName())) {
                idle(100);
                return started;
            }
            Thread.sleep(20);
            idle(10);
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /**
     * A usable button must be fully opaque and clickable. An unusable one must have alpha of
     * exactly 0.2, with no tolerance, and must not be clickable.
     */
    static void assertUsable(boolean usable, View... buttons) {
        for (View button : buttons) {
            assertEquals(usable ? 1.0f : 0.2f, button.getAlpha(), 0.0f);
            assertEquals(usable, button.isClickable());
        }
    }
}
