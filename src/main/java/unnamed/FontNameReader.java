package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the full font name (name id 4) from the name table of a TrueType or OpenType file.
 */
public class FontNameReader {
    private static final int TRUETYPE = 0x00010000;
    private static final int OPENTYPE = 0x4F54544F;
    private static final int NAME_TABLE = 0x6E616D65;
    private static final int FULL_NAME = 4;
    private static final int PLATFORM_MACINTOSH = 1;

    /** Returns the font's full name, or null when the file is no readable font. */
    public String getFontName(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            int version = file.readInt();
            if (version != TRUETYPE && version != OPENTYPE) {
                return null;
            }
            int tableCount = file.readUnsignedShort();
            file.skipBytes(6);
            for (int i = 0; i < tableCount; i++) {
                int tag = file.readInt();
                file.skipBytes(4);
                int offset = file.readInt();
                file.skipBytes(4);
                if (tag == NAME_TABLE) {
                    return readFullName(file, offset);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    private String readFullName(RandomAccessFile file, long tableOffset) throws IOException {
        file.seek(tableOffset + 2);
        int recordCount = file.readUnsignedShort();
        long stringsOffset = tableOffset + file.readUnsignedShort();
        for (int i = 0; i < recordCount; i++) {
            int platform = file.readUnsignedShort();
            file.skipBytes(4);
            int nameId = file.readUnsignedShort();
            int length = file.readUnsignedShort();
            int offset = file.readUnsignedShort();
            if (nameId == FULL_NAME) {
                byte[] bytes = new byte[length];
                file.seek(stringsOffset + offset);
                file.readFully(bytes);
                // Macintosh names are one byte a character; the other platforms use UTF-16.
                return new String(bytes, platform == PLATFORM_MACINTOSH ? "ISO-8859-1" : "UTF-16BE");
            }
        }
        return null;
    }
}
