/*
 * Adapts a GifDecoder as a Glide bitmap source: each decode call advances the decoder by one frame
 * and wraps that frame in a BitmapResource tied to the shared bitmap pool.
 */
package app.glide.decode;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class BitmapResourceDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    public BitmapResourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(GifDecoder source, Options options) {
        // Accepts every source with any options, so this decoder never declines a GifDecoder.
        return true;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height,
                            Options options) {
        // Width, height and options are ignored, so the frame comes at the size the GifDecoder
        // produces; calling decode again moves on to the next frame.
        return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
    }
}
