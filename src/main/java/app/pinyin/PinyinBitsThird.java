package app.pinyin;

/** Pinyin codes of the third 7000 characters from 0x4E00, loaded by PinyinTable. */
final class PinyinBitsThird {

    static final byte[] BITS = PinyinTable.TABLES[4];

    static final byte[] CODES = PinyinTable.TABLES[5];
}
