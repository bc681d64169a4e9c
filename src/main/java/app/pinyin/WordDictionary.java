package app.pinyin;

/** The dictionary a PinyinHelper.Builder carries; ComparatorHolder is its default. */
interface WordDictionary {
}
