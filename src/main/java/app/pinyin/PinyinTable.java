package app.pinyin;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Pinyin syllables (index 0: no pinyin) and the bit masks for idx % 8. The syllables and the
 * BITS/CODES pairs of the three PinyinBits tables are read from the resource pinyin.dat:
 * syllable count + UTF syllables, then three pairs of (length + BITS, length + CODES).
 */
final class PinyinTable {

    static final byte[] MASKS = {(byte) 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};

    static final String[] PINYINS;

    /** BITS and CODES of the first, second and third tables, in that order. */
    static final byte[][] TABLES = new byte[6][];

    static {
        DataInputStream in = new DataInputStream(PinyinTable.class.getResourceAsStream("pinyin.dat"));
        try {
            try {
                PINYINS = new String[in.readUnsignedShort()];
                for (int i = 0; i < PINYINS.length; i++)
                    PINYINS[i] = in.readUTF();
                for (int i = 0; i < TABLES.length; i++) {
                    TABLES[i] = new byte[in.readUnsignedShort()];
                    in.readFully(TABLES[i]);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
