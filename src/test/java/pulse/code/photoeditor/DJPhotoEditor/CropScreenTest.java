/*
 * Robolectric tests that walk the crop flow: the launcher's chooser hand-off, the crop screen's
 * drawing view, its undo, redo, reset and rotate buttons, the Done step that cuts out the traced
 * area and opens Dj_Next_Activity, and the back button. They drive the screens through the Screens
 * helpers. They check pixels of what the views draw and the static state the screens share, such
 * as Dj_SomeView.points and Dj_Cropping_Activity.selectionBitmap. The pixel checks expect a photo
 * with a red left side and a blue right side.
 */
package pulse.code.photoeditor.DJPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pulse.code.photoeditor.DJPhotoEditor.Screens.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pulse.code.photoeditor.DJPhotoEditor.Dj_Activity.Dj_Cropping_Activity;
import pulse.code.photoeditor.DJPhotoEditor.Dj_Activity.Dj_Main_Activity;
import pulse.code.photoeditor.DJPhotoEditor.Dj_Activity.Dj_Next_Activity;
import pulse.code.photoeditor.DJPhotoEditor.Dj_View.Dj_SomeView;

@RunWith(RobolectricTestRunner.class)
public class CropScreenTest {
    // The photo fits the 320 x 324 view as 320 x 160, from y 82 down.
    private static final int PHOTO_TOP = 82;

    /**
     * Statics outlive a screen, so without this reset a rotation or cut-out left over from one
     * test would show up in the next.
     */
    @Before
    public void clearStatics() {
        Dj_SomeView.rotatedBitmap = null;
        Dj_Cropping_Activity.selectionBitmap = null;
    }

    @Test
    public void launcherHandsTheChosenPhotoToTheCropScreen() throws Exception {
        Dj_Main_Activity main = open(Dj_Main_Activity.class, new Intent());
        main.findViewById(R.id.choose_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled result must start nothing; only the OK result that carries a URI opens the
        // crop screen, with that URI as its string extra.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(Dj_Cropping_Activity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo().toString(), crop.getStringExtra("imageforhandcrop"));
    }

    @Test
    public void photoShowsAndTheDrawingViewTakesOverAtFirstLayout() throws Exception {
        Dj_Cropping_Activity crop = openCrop();
        // After layout, the plain ImageView is gone and cropView draws the photo itself. Row 162
        // is the photo's middle: a 320 x 160 fit in a view 324 high starts at (324 - 160) / 2 =
        // 82, and 82 + 80 = 162. Row 20 lies above the photo, so it stays transparent.
        assertEquals(View.GONE, crop.findViewById(R.id.iv).getVisibility());
        assertEquals(View.VISIBLE, crop.cropView.getVisibility());
        Bitmap shown = draw(crop.cropView);
        assertEquals(Color.RED, shown.getPixel(80, 162));
        assertEquals(Color.BLUE, shown.getPixel(240, 162));
        assertEquals(0, Color.alpha(shown.getPixel(160, 20)));
        assertUsable(false, Dj_Cropping_Activity.undoButton, Dj_Cropping_Activity.redoButton,
                Dj_Cropping_Activity.resetButton);
    }

    @Test
    public void traceShowsOverThePhoto() throws Exception {
        Dj_Cropping_Activity crop = openCrop();
        drag(crop.cropView, new int[]{40, 120}, new int[]{120, 120}, new int[]{120, 200});
        // One drag through three positions leaves three points. (80, 120) lies on the yellow
        // segment from (40, 120) to (120, 120), while (80, 160) is off the line and still shows
        // the red photo.
        assertEquals(3, Dj_SomeView.points.size());
        Bitmap shown = draw(crop.cropView);
        assertEquals(Color.YELLOW, shown.getPixel(80, 120));
        assertEquals(Color.RED, shown.getPixel(80, 160));
        assertUsable(true, Dj_Cropping_Activity.undoButton, Dj_Cropping_Activity.resetButton);
    }

    @Test
    public void undoRedoAndResetChangeTheTraceAndTheButtons() throws Exception {
        Dj_Cropping_Activity crop = openCrop();
        View undo = Dj_Cropping_Activity.undoButton;
        View redo = Dj_Cropping_Activity.redoButton;
        View reset = Dj_Cropping_Activity.resetButton;
        drag(crop.cropView, new int[]{40, 120}, new int[]{120, 120}, new int[]{120, 200});
        drag(crop.cropView, new int[]{200, 200}, new int[]{240, 200});

        // After strokes of 3 and 2 points, undo takes back the last 2, leaving 3, and enables
        // redo; redo restores all 5 and then dims, with nothing left to put back.
        press(undo);
        assertEquals(3, Dj_SomeView.points.size());
        assertUsable(true, undo, redo, reset);
        press(redo);
        assertEquals(5, Dj_SomeView.points.size());
        assertUsable(false, redo);

        // Two undos empty the trace and dim undo and reset, while redo keeps both strokes; redo
        // returns the most recently undone one, the 3-point stroke, so the count goes from 0 to 3.
        press(undo);
        press(undo);
        assertEquals(0, Dj_SomeView.points.size());
        assertUsable(false, undo, reset);
        assertUsable(true, redo);
        press(redo);
        assertEquals(3, Dj_SomeView.points.size());

        // A new stroke drops what redo could still bring back.
        drag(crop.cropView, new int[]{60, 100}, new int[]{80, 100});
        assertUsable(false, redo);
        // Redo was cleared by the new drag, so pressing it changes nothing: the count stays at the
        // 3 restored points plus the new 2-point stroke.
        press(redo);
        assertEquals(5, Dj_SomeView.points.size());

        // Reset empties the trace and dims all three buttons at once.
        press(reset);
        assertEquals(0, Dj_SomeView.points.size());
        assertUsable(false, undo, redo, reset);
    }

    @Test
    public void rotateTurnsThePictureAndRepeatsAccumulate() throws Exception {
        Dj_Cropping_Activity crop = openCrop();
        // One press turns the picture a quarter turn, putting red above blue along x 160, with x
        // 20 beside the narrower picture left transparent. A second press adds another quarter
        // turn rather than starting again from the original, so blue ends up on the left and red
        // on the right.
        press(Dj_Cropping_Activity.rotateButton);
        Bitmap once = draw(crop.cropView);
        assertEquals(Color.RED, once.getPixel(160, 80));
        assertEquals(Color.BLUE, once.getPixel(160, 240));
        assertEquals(0, Color.alpha(once.getPixel(20, 162)));

        press(Dj_Cropping_Activity.rotateButton);
        Bitmap twice = draw(crop.cropView);
        assertEquals(Color.BLUE, twice.getPixel(80, 162));
        assertEquals(Color.RED, twice.getPixel(240, 162));
    }

    @Test
    public void doneCutsOutTheTracedAreaWithASoftEdge() throws Exception {
        Dj_Cropping_Activity crop = openCrop();
        // A four-point rectangle from (40, 100) to (280, 220); Done must give a cut-out smaller
        // than the view, solid in the middle, transparent at its corner, and partly transparent
        // somewhere along its middle row.
        drag(crop.cropView, new int[]{40, 100}, new int[]{280, 100}, new int[]{280, 220}, new int[]{40, 220});
        press(crop.imageButtons);
        Dj_Next_Activity next = open(Dj_Next_Activity.class, startedScreen(Dj_Next_Activity.class));

        Bitmap cutout = Dj_Cropping_Activity.selectionBitmap;
        // The next screen must show the very bitmap held in the static selectionBitmap.
        assertSame(cutout, ((BitmapDrawable) ((ImageView) next.findViewById(R.id.cutout)).getDrawable()).getBitmap());
        assertTrue(cutout.getWidth() < 320 && cutout.getHeight() < 324);
        int middle = cutout.getPixel(cutout.getWidth() / 2, cutout.getHeight() / 2);
        assertTrue(Color.alpha(middle) > 200);
        assertEquals(0, Color.alpha(cutout.getPixel(0, 0)));
        boolean softEdge = false;
        for (int x = 0; x < cutout.getWidth(); x++) {
            int alpha = Color.alpha(cutout.getPixel(x, cutout.getHeight() / 2));
            softEdge |= alpha > 0 && alpha < 200;
        }
        assertTrue(softEdge);
    }

    @Test
    public void doneWithNoTraceTakesTheWholePicture() throws Exception {
        Dj_Cropping_Activity crop = openCrop();
        // With no trace, Done takes the whole picture: at least 319 pixels wide, with opaque red
        // at x 40 and opaque blue at x 280 on row 80.
        press(crop.imageButtons);
        assertNotNull(startedScreen(Dj_Next_Activity.class));

        Bitmap cutout = Dj_Cropping_Activity.selectionBitmap;
        assertTrue(cutout.getWidth() >= 319);
        int left = cutout.getPixel(40, 80);
        int right = cutout.getPixel(280, 80);
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 50 && Color.alpha(left) > 200);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 50 && Color.alpha(right) > 200);
    }

    @Test
    public void backLeavesTheCropScreen() throws Exception {
        Dj_Cropping_Activity crop = openCrop();
        // The back control finishes the crop screen.
        crop.findViewById(R.id.back).performClick();
        assertTrue(crop.isFinishing());
    }
}
