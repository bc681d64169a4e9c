/*
 * Turns a word map's keys into keywords. A null map yields null keywords, and TrieFactory skips
 * such a source.
 */
package app.pinyin;

import java.util.Map;
import java.util.Set;

public abstract class MapWordSource implements WordSource {


    @Override
    public Set<String> getKeywords() {
        return getWordMap() != null ? getWordMap().keySet() : null;
    }

    public abstract Map<String, String[]> getWordMap();
}
