/*
 * Converts single Han characters to pinyin strings and holds word-matching state in static fields.
 * isChinese gates toPinyin, which reads a packed code from one of three bit tables and indexes
 * PinyinTable.PINYINS with it. The sources, trie and dictionary fields stay null until init
 * receives a complete Builder, which comes from newBuilder and is filled with addSource.
 */
package app.pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ahocorasick.trie.Trie;

/**
 * 汉字转换为拼音
 */
public final class PinyinHelper {

    static WordDictionary dictionary;

    static List<WordSource> sources;

    static Trie trie;


    public static final class Builder {

        List<WordSource> sources;

        WordDictionary dictionary;

        public Builder addSource(WordSource source) {
            if (source != null) {
                if (sources == null) {
                    sources = new ArrayList<WordSource>();
                    sources.add(source);
                } else if (!sources.contains(source)) {
                    sources.add(source);
                }
            }
            return this;
        }

        private Builder(List<WordSource> sources) {
            if (sources != null) {
                this.sources = new ArrayList<WordSource>(sources);
            }
            dictionary = new ComparatorHolder();
        }

        List<WordSource> getSources() {
            return sources;
        }

        WordDictionary getDictionary() {
            return dictionary;
        }

        boolean isComplete() {
            return getSources() != null && getDictionary() != null;
        }

    }

    /**
     * 用于检测字符是否是汉字，不仅仅指unicode中的CJK UNIFIED IDEOGRAPHS
     *
     * @param ch 字符
     * @return true : 是汉字   false : 不是汉字
     */
    public static boolean isChinese(char ch) {
        // A character in 0x4e00–0x9fa5 counts only if its table index is nonzero. 0x3007 is
        // accepted on its own because it lies outside that range.
        return (0x4e00 <= ch && ch <= 0x9fa5 && toPinyinIndex(ch) > 0) || 0x3007 == ch;
    }

    public static String toPinyin(char ch) {
        if (isChinese(ch)) {
            if (ch == 0x3007)
                return "LING";
            return PinyinTable.PINYINS[toPinyinIndex(ch)];
        }

        return String.valueOf(ch);
    }


    /**
     * A null builder resets all three fields. An incomplete builder, one that has no sources yet,
     * is ignored and leaves the earlier state in place.
     */
    public static void init(Builder builder) {
        if (builder == null) {
            sources = null;
            trie = null;
            dictionary = null;
            return;
        }

        if (!builder.isComplete())
            return;
        sources = Collections.unmodifiableList(builder.getSources());
        trie = TrieFactory.buildTrie(builder.getSources());
        dictionary = builder.getDictionary();


    }

    public static Builder newBuilder() {
        return new Builder(null);
    }

    /**
     * 19968 is 0x4e00, so the offset counts from the start of the range. Offsets are split into
     * blocks of 7000 across three tables; for example, offset 15000 reads the third table at 1000.
     */
    private static int toPinyinIndex(char ch) {
        int codePointIdx = ch - 19968;

        if (0 <= codePointIdx && codePointIdx < 7000) {
            return readPinyinCode(PinyinBitsFirst.BITS, PinyinBitsFirst.CODES, codePointIdx);
        } else if (7000 <= codePointIdx && codePointIdx < 14000) {
            return readPinyinCode(PinyinBitsSecond.BITS, PinyinBitsSecond.CODES, codePointIdx - 7000);
        } else {
            return readPinyinCode(PinyinBitsThird.BITS, PinyinBitsThird.CODES, codePointIdx - 14000);
        }
    }

    /**
     * Each code has 9 bits. The low 8 come from codeTable[idx], and the ninth is one bit in
     * bitsTable, which packs eight per byte. For idx 10, that bit is in bitsTable[1] under
     * MASKS[2]; if it is set, the result is 0x100 | v.
     */
    private static short readPinyinCode(byte[] bitsTable, byte[] codeTable, int idx) {
        byte u = bitsTable[idx >> 3];
        short v = (short) (codeTable[idx] & 0xFF);
        return (u & PinyinTable.MASKS[idx % 8]) == 0 ? v : (short) (0x100 | v);
    }

}
