package app.pinyin;

/** Pinyin codes of the first 7000 characters from 0x4E00, loaded by PinyinTable. */
final class PinyinBitsFirst {

    static final byte[] BITS = PinyinTable.TABLES[0];

    static final byte[] CODES = PinyinTable.TABLES[1];
}
