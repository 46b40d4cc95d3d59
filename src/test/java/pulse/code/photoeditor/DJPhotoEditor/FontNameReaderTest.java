/*
 * Checks that FontNameReader returns the full name stored inside a font file, which need not match
 * the file's name, and returns null both for a file that is not a font and for a path that does
 * not exist.
 */
package pulse.code.photoeditor.DJPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import unnamed.FontNameReader;

public class FontNameReaderTest {
    @Test
    public void readsTheFullNameOfAFontAndNothingFromOtherFiles() {
        FontNameReader reader = new FontNameReader();
        assertEquals("DejaVu Sans Mono", reader.getFontName("src/main/assets/fonts/2Dumb.ttf"));
        assertEquals("DejaVu Serif", reader.getFontName("src/main/assets/fonts/AlexBrush-Regular.ttf"));
        assertNull(reader.getFontName("pom.xml"));
        assertNull(reader.getFontName("src/main/assets/fonts/missing.ttf"));
    }
}
