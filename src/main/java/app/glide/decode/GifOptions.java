package app.glide.decode;

import com.bumptech.glide.load.DecodeFormat;

public final class GifOptions {
    public static final j2.d_2<DecodeFormat> DECODE_FORMAT = j2.d_2.f("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
            DecodeFormat.X);

    /**
     * Defaults to false, so StreamGifDecoder accepts GIF streams unless a caller sets this to
     * true.
     */
    public static final j2.d_2<Boolean> DISABLE_ANIMATION = j2.d_2.f("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation",
            false);
}
