package app.glide.decode;

import android.graphics.Bitmap;

/**
 * Ignores source, options and requested size entirely.
 */
public final class BitmapResourceDecoder implements j2.f_2<i2.a_2, Bitmap> {
    private final n2.d_2 bitmapPool;

    public BitmapResourceDecoder(n2.d_2 bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean b(i2.a_2 source, j2.e_2 options) {
        // Accepts every source, whatever the options say.
        return true;
    }

    @Override
    public m2.c_2<Bitmap> a(i2.a_2 source, int width, int height,
                            j2.e_2 options) {
        return u2.d_2.f(source.a(), bitmapPool);
    }
}
