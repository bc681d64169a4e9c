/*
 * Orders Aho-Corasick emits by start position, earliest first. When two emits share a start, the
 * longer one sorts first: two emits at start 2 with sizes 3 and 1 put the size-3 emit first.
 */
package app.pinyin;

import java.util.Comparator;

import org.ahocorasick.trie.Emit;

final class EmitComparator implements Comparator<Emit> {

    @Override
    public int compare(Emit o1, Emit o2) {
        if (o1.getStart() == o2.getStart()) {
            if (o1.size() < o2.size())
                return 1;
            else if (o1.size() == o2.size())
                return 0;
            else
                return -1;
        } else if (o1.getStart() < o2.getStart()) {
            return -1;
        } else if (o1.getStart() == o2.getStart())
            return 0;
        else
            return 1;
    }
}
