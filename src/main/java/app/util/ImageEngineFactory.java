/*
 * Hands the picture picker an anonymous ImageEngine that sends every load to Glide, tied to the
 * given Context. createEngine and createImageEngine simply call create, and each call returns a
 * new engine.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/** The image loader the picture picker draws its thumbnails and previews with (Glide). */
public class ImageEngineFactory {

    public static ImageEngine create() {
        return new ImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                Glide.with(context).load(url).into(imageView);
            }

            @Override
            public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
                // override makes Glide load at this width and height instead of the view's
                // measured size.
                Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
            }

            @Override
            public void loadAlbumCover(Context context, String url, ImageView imageView) {
                // asBitmap decodes to a still bitmap, so an animated image shows as a single
                // frame.
                Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
            }

            @Override
            public void loadGridImage(Context context, String url, ImageView imageView) {
                Glide.with(context).load(url).centerCrop().into(imageView);
            }

            @Override
            public void pauseRequests(Context context) {
                // Pauses all requests of Glide's RequestManager for this Context until
                // resumeRequests is called.
                Glide.with(context).pauseRequests();
            }

            @Override
            public void resumeRequests(Context context) {
                Glide.with(context).resumeRequests();
            }
        };
    }

    public static ImageEngine createEngine() {
        return create();
    }

    public static ImageEngine createImageEngine() {
        return create();
    }
}
