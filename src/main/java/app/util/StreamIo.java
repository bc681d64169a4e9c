/*
 * Each helper wraps the stream in a fresh Data stream, which adds no buffering. Reads and writes
 * therefore go straight to the given stream and can be mixed with other calls on it.
 */
package app.util;

import android.graphics.Rect;
import android.graphics.RectF;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Binary reading and writing of the page cache's numbers and rectangles (big-endian). */
public class StreamIo {

    public static int readInt(InputStream is) throws IOException {
        // EOFException is thrown if the stream ends before four bytes.
        return new DataInputStream(is).readInt();
    }

    public static float readFloat(InputStream is) throws IOException {
        return new DataInputStream(is).readFloat();
    }

    public static void writeInt(OutputStream os, int value) throws IOException {
        new DataOutputStream(os).writeInt(value);
    }

    public static void writeFloat(OutputStream os, float value) throws IOException {
        new DataOutputStream(os).writeFloat(value);
    }

    public static Rect readRect(InputStream is) throws IOException {
        // Arguments are evaluated left to right, so the four reads fill left, top, right and
        // bottom, matching writeRect.
        return new Rect(readInt(is), readInt(is), readInt(is), readInt(is));
    }

    public static void writeRect(OutputStream os, Rect rect) throws IOException {
        writeInt(os, rect.left);
        writeInt(os, rect.top);
        writeInt(os, rect.right);
        writeInt(os, rect.bottom);
    }

    public static RectF[] readRectFArray(InputStream is) throws IOException {
        // The count comes first. A negative count throws NegativeArraySizeException, and an empty
        // array is just the count 0.
        RectF[] rects = new RectF[readInt(is)];
        for (int i = 0; i < rects.length; i++) {
            rects[i] = new RectF(readFloat(is), readFloat(is), readFloat(is), readFloat(is));
        }
        return rects;
    }

    public static void writeRectFArray(OutputStream os, RectF[] rects) throws IOException {
        // The layout is the count, then four floats per rectangle, e.g. two rectangles take 4 + 2
        // × 16 = 36 bytes.
        writeInt(os, rects.length);
        for (RectF rect : rects) {
            writeFloat(os, rect.left);
            writeFloat(os, rect.top);
            writeFloat(os, rect.right);
            writeFloat(os, rect.bottom);
        }
    }
}
