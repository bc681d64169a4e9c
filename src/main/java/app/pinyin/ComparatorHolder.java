/*
 * Holds one shared EmitComparator instance, used as the default WordDictionary in
 * PinyinHelper.Builder.
 */
package app.pinyin;

final class ComparatorHolder implements WordDictionary {

    final static EmitComparator comparator = new EmitComparator();
}
