/*
 * Decodes a GIF from an InputStream by delegating to an injected ByteBuffer decoder. handles lets
 * a stream through only if animation is on and the header parsers, helped by the array pool,
 * report GIF. decode then reads the whole stream into memory, wraps the bytes in a ByteBuffer and
 * passes them on with the same size and options.
 */
package app.glide.decode;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private final List<ImageHeaderParser> parsers;
    private final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    private final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // The animation flag is tested first, so with animation disabled no header bytes are read;
        // otherwise only a GIF header type is accepted.
        return !options.get(GifOptions.DISABLE_ANIMATION)
                && ImageHeaderParserUtils
                .getType(parsers, source, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(InputStream source, int width, int height,
                            Options options) throws IOException {
        byte[] data = readStream(source);
        // A failed read returns null, meaning this decoder produced no resource, and the delegate
        // is never called.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return gifDecoder.decode(byteBuffer, width, height, options);
    }

    private static byte[] readStream(InputStream is) {
        // Copies in 16 KB chunks until read returns -1; the output grows as needed, so the entire
        // stream sits in memory at once before decoding.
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
            // Bytes already read are discarded on an IOException, and the warning is logged only
            // when the tag is loggable at WARN.
            return null;
        }
        return result.toByteArray();
    }
}
