/*
 * Merges the keywords of all word sources into one Aho-Corasick trie. The TreeSet drops duplicates
 * across sources and feeds the keywords to the builder in sorted order.
 */
package app.pinyin;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.ahocorasick.trie.Trie;

final class TrieFactory {

    static Trie buildTrie(List<WordSource> sources) {
        Set<String> words = new TreeSet<String>();
        Trie.TrieBuilder builder = Trie.builder();
        if (sources != null) {
            for (WordSource source : sources) {
                if (source != null && source.getKeywords() != null) {
                    words.addAll(source.getKeywords());
                }
            }
        } else {
            return null;
        }
        // Null is returned for a null source list or when no keywords were collected, so
        // PinyinHelper.trie may be null after init.
        if (words.size() > 0) {
            for (String word : words)
                builder.addKeyword(word);
            return builder.build();

        }


        return null;
    }
}
