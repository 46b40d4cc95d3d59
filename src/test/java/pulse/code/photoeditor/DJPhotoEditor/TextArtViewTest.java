/*
 * Draws a curving text view off screen and measures where its ink lands, to check that the curving
 * angle bends the line of text. endsBelowMiddle lays out the view, finds the span of inked
 * columns, and compares the mean ink row near the left end with the mean row in the middle. The
 * test expects flat text at 0 and opposite bends at 180 and -180.
 */
package pulse.code.photoeditor.DJPhotoEditor;

import static org.junit.Assert.assertTrue;
import static pulse.code.photoeditor.DJPhotoEditor.Screens.draw;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pulse.code.photoeditor.DJPhotoEditor.Dj_View.Dj_TextArtView;

@RunWith(RobolectricTestRunner.class)
public class TextArtViewTest {

    /** How far the text's ends sit below its middle, in pixels, as the view draws it. */
    private static float endsBelowMiddle(int curvingAngle) {
        Dj_TextArtView view = new Dj_TextArtView(RuntimeEnvironment.getApplication(), null);
        view.setText("WWWWWWWWWW");
        view.setTextSize(30);
        view.setTextColor(Color.BLACK);
        view.setCurvingAngle(curvingAngle);
        // AT_MOST 1000 lets the view choose its own size, up to 1000 px on each side.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap shown = draw(view);
        int[] columns = inkColumns(shown);
        // If ink spans x 100 to 900, width is 800. The end band is then x 100..199 and the middle
        // band x 450..549. A positive result means the ends sit lower than the middle.
        int width = columns[1] - columns[0];
        float ends = inkRow(shown, columns[0], columns[0] + width / 8);
        float middle = inkRow(shown, columns[0] + width * 7 / 16, columns[0] + width * 9 / 16);
        return ends - middle;
    }

    private static int[] inkColumns(Bitmap shown) {
        int first = -1;
        int last = -1;
        for (int x = 0; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                // Any pixel with non-zero alpha counts as ink, including antialiased edges.
                if (Color.alpha(shown.getPixel(x, y)) > 0) {
                    first = first < 0 ? x : first;
                    last = x;
                }
            }
        }
        return new int[]{first, last};
    }

    private static float inkRow(Bitmap shown, int fromX, int toX) {
        float sum = 0;
        int count = 0;
        for (int x = fromX; x < toX; x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                if (Color.alpha(shown.getPixel(x, y)) > 0) {
                    sum += y;
                    count++;
                }
            }
        }
        // This is float division. A band with no ink gives 0/0, which is NaN, and every comparison
        // in the test then fails.
        return sum / count;
    }

    @Test
    public void curvingAngleBendsTheTextOneWayOrTheOther() {
        assertTrue(Math.abs(endsBelowMiddle(0)) < 2);
        assertTrue(endsBelowMiddle(180) > 20);
        assertTrue(endsBelowMiddle(-180) < -20);
    }
}
