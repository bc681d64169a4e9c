/*
 * Supplies the keyword strings that TrieFactory merges into the matching trie.
 */
package app.pinyin;

import java.util.Set;

public interface WordSource {

    public Set<String> getKeywords();
}
