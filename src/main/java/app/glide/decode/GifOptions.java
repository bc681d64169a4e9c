/*
 * Declares two in-memory Glide options, keyed by string, for GIF loading: the decode format,
 * defaulting to DecodeFormat.DEFAULT, and a switch that turns animation off.
 */
package app.glide.decode;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class GifOptions {
    public static final Option<DecodeFormat> DECODE_FORMAT = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
            DecodeFormat.DEFAULT);

    /**
     * Defaults to false; StreamGifDecoder.handles reads it to refuse GIF streams when it is true.
     */
    public static final Option<Boolean> DISABLE_ANIMATION = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation",
            false);
}
