/*
 * Wraps Glide to load images into ImageView widgets with different options: plain, with a
 * placeholder, with rounded corners, center-cropped at a set size, or resized. Every method
 * returns without doing anything when context is null. For an empty or null url, loadPlain leaves
 * the view unchanged, while the other url loaders set the placeholder or error resource directly.
 * The load, loadImage and loadResized overloads only forward to the methods above them.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载工具
 */

public class ImageLoader {

    /**
     * 原始加载图片
     */
    public static void loadPlain(Context context, String url, ImageView imageView) {
        // Returning here avoids calling Glide.with with a null context.
        if (context == null) {
            return;
        }
        // With an empty url no request is made and the view keeps whatever it currently shows.
        if (!TextUtils.isEmpty(url))
            Glide.with(context)
                    .load(url)
                    .into(imageView);
    }

    /**
     * 加载资源文件图片
     *
     * @param context       上下文
     * @param resId         资源id
     * @param placeHolderId 默认图标
     * @param imageView     控件
     */
    public static void loadResource(Context context, int resId, int placeHolderId, ImageView
            imageView) {
        if (context == null) {
            return;
        }
        // No emptiness check is needed because resId is an int resource rather than a url.
        Glide.with(context)
                .load(resId)
                .apply(new RequestOptions().placeholder(placeHolderId))
                .into(imageView);
    }

    /**
     * 加载地址图片
     *
     * @param context       上下文
     * @param url           地址
     * @param placeHolderId 默认图标
     * @param imageView     控件
     */
    public static void loadWithPlaceholder(Context context, String url, int placeHolderId,
                                           ImageView imageView) {
        if (context == null) {
            return;
        }
        // With an empty url the placeholder is set straight on the view, without any Glide
        // request.
        if (!TextUtils.isEmpty(url))
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().placeholder(placeHolderId))
                    .into(imageView);
        else imageView.setImageResource(placeHolderId);
    }

    /**
     * 加载原始圆角图片到指定的容器
     */
    public static void loadRounded(Context context, String url, int errorImgId, ImageView
            imageView) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // RoundedCorners takes its radius in pixels, here 10; no error drawable is set for
            // this request.
            Glide.with(context)
                    .load(url)                           //图片地址
                    .apply(new RequestOptions()
                            .placeholder(errorImgId)
                            .transform(new RoundedCorners(10)))       //圆角弧度
                    .into(imageView);
        } else {
            imageView.setImageResource(errorImgId);
        }
    }

    /**
     * 以矩形方式自定义加载容器大小图片
     */
    public static void loadCropped(Context context, String url, int errorImgId, ImageView
            imageView, int width, int height) {
        if (context == null) {
            return;
        }
        // CenterCrop scales the image to fill width by height and cuts off the overflow; override
        // decodes at that size, and the error drawable is shown if loading fails.
        if (!TextUtils.isEmpty(url))
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(errorImgId)
                            .transform(new CenterCrop())
                            .override(width, height)   //对尺寸进行改造
                            .error(errorImgId))
                    .into(imageView);
        else imageView.setImageResource(errorImgId);
    }

    /**
     * 定义尺寸装载图片
     */
    public static void loadSized(Context context, String url, int errorImgId, ImageView imageView,
                                 int width, int height) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // Same as loadCropped but without CenterCrop, so the view's own scale type decides how
            // the image fits.
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(errorImgId)
                            .override(width, height)
                            .error(errorImgId))
                    .into(imageView);
        } else {
            imageView.setImageResource(errorImgId);
        }
    }

    public static void load(Context context, String url, ImageView imageView) {
        loadPlain(context, url, imageView);
    }

    public static void load(Context context, String url, int placeHolderId, ImageView imageView) {
        loadWithPlaceholder(context, url, placeHolderId, imageView);
    }

    /**
     * Same behaviour as the four-argument load overload.
     */
    public static void loadImage(Context context, String url, int placeHolderId, ImageView imageView) {
        loadWithPlaceholder(context, url, placeHolderId, imageView);
    }

    public static void loadResized(Context context, String url, int errorImgId, ImageView imageView,
                                   int width, int height) {
        loadSized(context, url, errorImgId, imageView, width, height);
    }
}
