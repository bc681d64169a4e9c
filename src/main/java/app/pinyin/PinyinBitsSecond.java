package app.pinyin;

/** Pinyin codes of the second 7000 characters from 0x4E00, loaded by PinyinTable. */
final class PinyinBitsSecond {

    static final byte[] BITS = PinyinTable.TABLES[2];

    static final byte[] CODES = PinyinTable.TABLES[3];
}
