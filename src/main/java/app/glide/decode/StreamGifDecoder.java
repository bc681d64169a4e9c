package app.glide.decode;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements j2.f_2<InputStream, y2.c_2> {
    private final List<ImageHeaderParser> parsers;
    private final j2.f_2<ByteBuffer, y2.c_2> gifDecoder;
    private final n2.b_2 arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, j2.f_2<ByteBuffer, y2.c_2> gifDecoder, n2.b_2 arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean b(InputStream source, j2.e_2 options) throws IOException {
        // The option is tested first, so header parsing is skipped entirely when animation is
        // disabled. Only sources whose header parses as GIF are accepted.
        return !options.c(GifOptions.DISABLE_ANIMATION)
                && ImageHeaderParserUtils
                .getType(parsers, source, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public m2.c_2<y2.c_2> a(InputStream source, int width, int height,
                            j2.e_2 options) throws IOException {
        // The whole stream is buffered in memory because the GIF decoder takes a ByteBuffer.
        byte[] data = readStream(source);
        // A read failure returns null instead of throwing.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return gifDecoder.a(byteBuffer, width, height, options);
    }

    private static byte[] readStream(InputStream is) {
        // Reads to end of stream in 16 KiB chunks, and the output grows as needed. The stream is
        // not closed here.
        ByteArrayOutputStream result = new ByteArrayOutputStream(16384);
        byte[] buf = new byte[16384];
        try {
            int n;
            while ((n = is.read(buf)) != -1) {
                result.write(buf, 0, n);
            }
            result.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            return null;
        }
        return result.toByteArray();
    }
}
