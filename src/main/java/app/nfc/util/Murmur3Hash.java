/*
 * Computes the 32-bit MurmurHash3 (x86 variant) of a byte range with a caller-chosen seed. Whole
 * 4-byte little-endian blocks are mixed into the running state. The 1 to 3 trailing bytes are
 * mixed without the rotate-multiply-add step. The length and a final avalanche then scramble the
 * result.
 */
package app.nfc.util;

public final class Murmur3Hash {
    public static int hash32(byte[] bytes, int start, int length, int seed) {
        int keyMultiplier = 0xcc9e2d51;
        int rotatedKeyMultiplier = 0x1b873593;
        int result = seed;
        // Marks the end of the last whole block: for start 0 and length 7, to is 4, which leaves 3
        // tail bytes.
        int to = start + (length - (length & 0x03));

        for (int i = start; i < to; i += 4) {
            int k = (bytes[i] & 0xff) | ((bytes[i + 1] & 0xff) << 8) | ((bytes[i + 2] & 0xff) << 16) | (bytes[i + 3] << 24);
            k *= keyMultiplier;
            k = (k << 15) | (k >>> 17);
            k *= rotatedKeyMultiplier;
            result ^= k;
            result = (result << 13) | (result >>> 19);
            result = result * 5 + 0xe6546b64;
        }

        int k = 0;
        // The cases fall through, so a 3-byte tail ORs in all three bytes before mixing once; a
        // tail of 0 skips mixing and k is unused.
        switch (length & 0x03) {
            case 3:
                k = (bytes[to + 2] & 0xff) << 16;
            case 2:
                k |= (bytes[to + 1] & 0xff) << 8;
            case 1:
                k |= (bytes[to] & 0xff);
                k *= keyMultiplier;
                k = (k << 15) | (k >>> 17);
                k *= rotatedKeyMultiplier;
                result ^= k;
        }

        result ^= length;
        result ^= (result >>> 16);
        result *= 0x85ebca6b;
        result ^= (result >>> 13);
        result *= 0xc2b2ae35;
        result ^= (result >>> 16);

        return result;
    }
}
