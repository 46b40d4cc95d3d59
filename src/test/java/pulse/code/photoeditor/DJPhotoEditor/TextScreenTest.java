/*
 * Drives the text-art screen through its buttons, lists, grids, seek bars and dialogs, and checks
 * what the preview shows, what is stored and what the screen returns to its caller. Most tests
 * open the screen through openText, the way the cut-out screen starts it. Others build it directly
 * with chosen intent extras. Dj_Text_Activity.savedTextArt is static, so a value left by one test
 * would reach the next, and it is cleared before each test.
 */
package pulse.code.photoeditor.DJPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pulse.code.photoeditor.DJPhotoEditor.Screens.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import pulse.code.photoeditor.DJPhotoEditor.Dj_Activity.Dj_Next_Activity;
import pulse.code.photoeditor.DJPhotoEditor.Dj_Activity.Dj_Text_Activity;
import unnamed.ColorPickerDialog;
import unnamed.TextArtExtras;

@RunWith(RobolectricTestRunner.class)
public class TextScreenTest {

    @Before
    public void noSavedArt() {
        Dj_Text_Activity.savedTextArt = null;
    }

    private static View row(ListView list, int position) {
        // List rows are created during layout, so the looper runs first. getChildAt counts only
        // visible rows, so position matches the list index only while the list is scrolled to the
        // top.
        idle(100);
        return list.getChildAt(position).findViewById(R.id.textViewFont);
    }

    private static View tick(ListView list, int position) {
        idle(100);
        return list.getChildAt(position).findViewById(R.id.fontcheckbox);
    }

    /** Sets the picker's red, green and blue bars and presses OK; returns where the bars started. */
    private static int pick(int red, int green, int blue) {
        // The latest dialog is assumed to be the colour picker, and the cast fails if some other
        // dialog was shown last.
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        List<SeekBar> bars = find(picker.getWindow().getDecorView(), SeekBar.class);
        // The first three seek bars found in layout order are read as red, green and blue, which
        // gives the colour the picker opened on.
        int start = Color.rgb(bars.get(0).getProgress(), bars.get(1).getProgress(), bars.get(2).getProgress());
        bars.get(0).setProgress(red);
        bars.get(1).setProgress(green);
        bars.get(2).setProgress(blue);
        // The first button in the dialog is taken to be the one that confirms the colour.
        find(picker.getWindow().getDecorView(), Button.class).get(0).performClick();
        assertFalse(picker.isShowing());
        return start;
    }

    @Test
    public void typingUpdatesThePreview() {
        Dj_Text_Activity text = openText();
        // With no typed, restored or caller text, the preview shows "Text Art".
        assertEquals("Text Art", text.txtPreview.getText().toString());
        text.editText.setText("Hello");
        assertEquals("Hello", text.txtPreview.getText().toString());
    }

    @Test
    public void fontTapSetsTheTypefaceAndMovesTheTick() {
        Dj_Text_Activity text = openText();
        text.btnfont.performClick();
        assertEquals(View.VISIBLE, text.fontList.getVisibility());
        assertEquals("2Dumb", text.fontNames.get(0));
        assertEquals("Alex Brush", text.fontNames.get(1));
        // Row 0 is ticked before any tap, so the first font is the starting choice.
        assertEquals(View.VISIBLE, tick(text.fontList, 0).getVisibility());

        row(text.fontList, 1).performClick();
        assertEquals("fonts/AlexBrush-Regular.ttf", text.txtPreview.getInitialFontName());
        assertEquals(View.GONE, tick(text.fontList, 0).getVisibility());
        assertEquals(View.VISIBLE, tick(text.fontList, 1).getVisibility());
        // Width of four narrow letters under the second font. It is kept to prove that switching
        // back really changes the typeface and not just the recorded name.
        float serif = text.txtPreview.getPaint().measureText("iiii");

        row(text.fontList, 0).performClick();
        assertEquals("fonts/2Dumb.ttf", text.txtPreview.getInitialFontName());
        // FontNameReaderTest reads a monospaced family from the first file. A monospaced i is as
        // wide as any other letter, so "iiii" grows once that typeface is on the paint.
        assertTrue(text.txtPreview.getPaint().measureText("iiii") > serif);
    }

    @Test
    public void colourSwatchAndPickerColourTheText() {
        Dj_Text_Activity text = openText();
        text.colorButton.performClick();
        // Swatch positions other than 0 index colorString directly: position 3 applies
        // colorString[3].
        text.gridView_color.performItemClick(null, 3, 0);
        assertEquals(Color.parseColor(text.colorString[3]), text.txtPreview.getCurrentTextColor());

        // Position 0 opens the colour picker instead of applying a swatch. With no stored colour
        // the picker starts on white.
        text.gridView_color.performItemClick(null, 0, 0);
        assertEquals(Color.WHITE, pick(10, 20, 30));
        assertEquals(Color.rgb(10, 20, 30), text.txtPreview.getCurrentTextColor());
        // The picked colour is also written to shared preferences, and 0 is the fallback if the
        // key is absent.
        assertEquals(Color.rgb(10, 20, 30), text.getSharedPreferences("KM_TEXT_ART_LIB_KM_TEXT_ART_LIB",
                Context.MODE_PRIVATE).getInt("KM_TEXT_ART_LIB_setColor", 0));
        // The next picker opens on the stored colour.
        text.gridView_color.performItemClick(null, 0, 0);
        assertEquals(Color.rgb(10, 20, 30), pick(10, 20, 30));
    }

    @Test
    public void textureTabsFillTheGridAndATapPaintsTheText() {
        Dj_Text_Activity text = openText();
        text.shaderButton.performClick();
        // Grid items are drawable resource ids, and the candy set fills the grid first.
        assertEquals(R.drawable.dj_candy1, text.gridShader.getAdapter().getItem(0));
        text.hotMetalTab.performClick();
        assertEquals(3, text.gridShader.getAdapter().getCount());
        assertEquals(R.drawable.dj_hotmetal1, text.gridShader.getAdapter().getItem(0));

        // Position 1 is the second texture of the hot-metal set.
        text.gridShader.performItemClick(null, 1, 0);
        assertTrue(text.txtPreview.getPaint().getShader() instanceof BitmapShader);
        Bitmap shown = draw(text.txtPreview);
        int painted = 0;
        for (int x = 0; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                // Only fully opaque pixels are checked, which skips antialiased glyph edges. Each
                // of them must carry the texture's colour rather than the text colour.
                if (Color.alpha(shown.getPixel(x, y)) == 255) {
                    assertEquals(Color.parseColor("#FF6F00"), shown.getPixel(x, y));
                    painted++;
                }
            }
        }
        // Requiring at least one opaque pixel keeps the loop above from passing on an empty
        // drawing.
        assertTrue(painted > 0);
    }

    @Test
    public void styleAppliesItsShadowAndHighlightsItsRowAndShadowColoursApply() {
        Dj_Text_Activity text = openText();
        text.btnStyle.performClick();
        // Style row 2 sets a shadow radius of 10 and moves the tick from row 0 to row 2.
        row(text.listView_style, 2).performClick();
        assertEquals(10f, text.txtPreview.getShadowRadius(), 0f);
        assertEquals(View.VISIBLE, tick(text.listView_style, 2).getVisibility());
        assertEquals(View.GONE, tick(text.listView_style, 0).getVisibility());

        View palette = text.findViewById(R.id.linearLayout_color);
        // Palette children are found by view id. Id 3 applies colorString[2], one below the id,
        // because id 0 opens the picker. In the same way, id 2 in nextVisitRestoresTheLastArt
        // gives colorString[1].
        palette.findViewById(3).performClick();
        assertEquals(Color.parseColor(text.colorString[2]), text.txtPreview.getShadowColor());
        palette.findViewById(0).performClick();
        pick(0, 0, 255);
        assertEquals(Color.BLUE, text.txtPreview.getShadowColor());
    }

    @Test
    public void formatAndSizeBarsChangeThePreview() {
        Dj_Text_Activity text = openText();
        // The curve angle is progress minus 360: 450 gives 90, and 500 gives 140.
        text.seekBarCurve.setProgress(450);
        assertEquals(90, text.txtPreview.getCurvingAngle());
        // Spacing is progress divided by 10: 5 gives 0.5 and 15 gives 1.5.
        text.spacingSeekBar.setProgress(5);
        assertEquals(0.5f, text.txtPreview.getLetterSpacing(), 0.001f);
        // Radius, x offset and y offset take the bar values unchanged.
        text.radiusSeekBar.setProgress(4);
        text.distanceXSeekBar.setProgress(6);
        text.distanceYSeekBar.setProgress(7);
        assertEquals(4f, text.txtPreview.getShadowRadius(), 0f);
        assertEquals(6f, text.txtPreview.getShadowDx(), 0f);
        assertEquals(7f, text.txtPreview.getShadowDy(), 0f);
        // The size bar's progress becomes the text size unchanged.
        text.textSizeSeekBar.setProgress(80);
        assertEquals(80f, text.txtPreview.getTextSize(), 0f);
    }

    @Test
    public void saveRefusesBlankTextOrAFailedWriteAndReturnsTheWrittenImage() throws Exception {
        Dj_Text_Activity text = openText();
        // Text that is only spaces counts as blank: a toast appears and the screen stays open.
        text.editText.setText("   ");
        text.btnSave.performClick();
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        text.editText.setText("Art");
        // Lets work posted by the text change run before saving.
        idle(100);
        // A file where the TextArt folder belongs makes the write fail: nothing is returned.
        File blocker = new File(Environment.getExternalStorageDirectory(), "TextArt");
        assertTrue(blocker.createNewFile());
        text.btnSave.performClick();
        assertFalse(text.isFinishing());
        // A failed write sets no result and leaves the screen open.
        assertNull(shadowOf(text).getResultIntent());
        // Removing the blocking file lets the next save create the folder.
        assertTrue(blocker.delete());

        text.btnSave.performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // The result extra "textimgurl" holds the saved file's path, inside a TextArt folder. The
        // image has the preview's width.
        File saved = new File(shadowOf(text).getResultIntent().getStringExtra("textimgurl"));
        assertEquals("TextArt", saved.getParentFile().getName());
        assertEquals(text.txtPreview.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void nextVisitRestoresTheLastArt() {
        Dj_Text_Activity first = openText();
        first.editText.setText("Again");
        // Swatch 4 sets the text colour, and palette id 2 sets the shadow colour to
        // colorString[1].
        first.gridView_color.performItemClick(null, 4, 0);
        first.findViewById(R.id.linearLayout_color).findViewById(2).performClick();
        first.radiusSeekBar.setProgress(5);
        first.distanceXSeekBar.setProgress(3);
        first.distanceYSeekBar.setProgress(2);
        first.spacingSeekBar.setProgress(15);
        first.textSizeSeekBar.setProgress(90);
        first.btnfont.performClick();
        row(first.fontList, 0).performClick();
        first.shaderButton.performClick();
        first.gridShader.performItemClick(null, 2, 0);
        // 500 - 360 gives a curving angle of 140, which is checked after restore.
        first.seekBarCurve.setProgress(500);
        idle(100);
        // Saving is what keeps this art for the next visit.
        first.btnSave.performClick();

        Dj_Text_Activity again = openText();
        assertEquals("Again", again.editText.getText().toString());
        assertEquals(first.txtPreview.getCurrentTextColor(), again.txtPreview.getCurrentTextColor());
        assertEquals(Color.parseColor(first.colorString[1]), again.txtPreview.getShadowColor());
        assertEquals(5f, again.txtPreview.getShadowRadius(), 0f);
        assertEquals(3f, again.txtPreview.getShadowDx(), 0f);
        assertEquals(2f, again.txtPreview.getShadowDy(), 0f);
        assertEquals(15, again.spacingSeekBar.getProgress());
        assertEquals(1.5f, again.txtPreview.getLetterSpacing(), 0.001f);
        assertEquals(90f, again.txtPreview.getTextSize(), 0f);
        // assertSame requires the very same Typeface and Shader objects to come back, not equal
        // copies.
        assertSame(first.txtPreview.getTypeface(), again.txtPreview.getTypeface());
        assertSame(first.txtPreview.getPaint().getShader(), again.txtPreview.getPaint().getShader());
        assertEquals(140, again.txtPreview.getCurvingAngle());
        assertEquals(500, again.seekBarCurve.getProgress());
    }

    @Test
    public void backCancelsAndReportsAListItemSelection() {
        Dj_Text_Activity text = openText();
        // A plain back press cancels the screen and returns no data.
        text.backButton.performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
        assertNull(shadowOf(text).getResultIntent());

        Dj_Text_Activity listed = open(Dj_Text_Activity.class,
                new Intent().putExtra(TextArtExtras.LIST_ITEM_SELECTED, true));
        listed.backButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(listed).getResultCode());
        assertTrue(shadowOf(listed).getResultIntent().getBooleanExtra("IS_LIST_ITEM_SELECTED", false));
    }

    @Test
    public void callerTextWithHiddenInputAndLandscape() {
        Dj_Text_Activity text = open(Dj_Text_Activity.class, new Intent()
                .putExtra(TextArtExtras.TEXT, "Caller")
                .putExtra(TextArtExtras.HIDE_TEXT_INPUT, true)
                .putExtra(TextArtExtras.LANDSCAPE, true));
        assertEquals(View.GONE, text.editText.getVisibility());
        assertEquals("Caller", text.txtPreview.getText().toString());
        // Landscape caps the size bar at 75, starts the text at size 25 and hides the curve
        // control. Hidden input leaves the caller's text in the preview.
        assertEquals(75, text.textSizeSeekBar.getMax());
        assertEquals(25f, text.txtPreview.getTextSize(), 0f);
        assertEquals(View.GONE, text.findViewById(R.id.curve).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, text.getRequestedOrientation());
    }

    @Test
    public void callerBackgroundsAndThemingColour() {
        // BACKGROUND_IMAGE fills the main layout with the texture's bitmap, checked at pixel (100,
        // 100). TAB_COLOR colours the format button.
        Dj_Text_Activity tiled = open(Dj_Text_Activity.class, new Intent()
                .putExtra(TextArtExtras.BACKGROUND_IMAGE, R.drawable.dj_tex1)
                .putExtra(TextArtExtras.TAB_COLOR, Color.MAGENTA));
        Bitmap background = ((BitmapDrawable) tiled.txtLayoutMain.getBackground()).getBitmap();
        assertEquals(Color.parseColor("#6D4C41"), background.getPixel(100, 100));
        assertEquals(Color.MAGENTA, ((ColorDrawable) tiled.formatButton.getBackground()).getColor());

        // MAIN_LAYOUT_BACKGROUND alone also becomes the main layout's bitmap background, checked
        // at its first pixel.
        Dj_Text_Activity plain = open(Dj_Text_Activity.class, new Intent()
                .putExtra(TextArtExtras.MAIN_LAYOUT_BACKGROUND, R.drawable.dj_tex2));
        Bitmap main = ((BitmapDrawable) plain.txtLayoutMain.getBackground()).getBitmap();
        assertEquals(Color.parseColor("#8D6E63"), main.getPixel(0, 0));
    }

    @Test
    public void cutOutScreenOpensTheTextScreenAndShowsTheReturnedArt() throws Exception {
        Dj_Next_Activity next = open(Dj_Next_Activity.class, new Intent());
        next.findViewById(R.id.add_text).performClick();
        Intent textScreen = shadowOf(next).getNextStartedActivityForResult().intent;
        assertEquals(Dj_Text_Activity.class.getName(), textScreen.getComponent().getClassName());
        // The cut-out screen asks the text screen to restore the saved art.
        assertTrue(textScreen.getBooleanExtra(TextArtExtras.RESTORE_SAVED, false));

        // Built from the recorded intent so the text screen sees exactly the extras the cut-out
        // screen sent.
        Dj_Text_Activity text = Robolectric.buildActivity(Dj_Text_Activity.class, textScreen).setup().get();
        idle(100);
        text.btnSave.performClick();
        // The text screen's result code and intent are handed back to the cut-out screen as if the
        // text screen had returned. The cut-out screen then shows the saved image, whose width
        // matches the preview's.
        shadowOf(next).receiveResult(textScreen, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        Bitmap shown = ((BitmapDrawable) next.textImage.getDrawable()).getBitmap();
        assertEquals(text.txtPreview.getWidth(), shown.getWidth());
    }
}
