package com.kj.beautypart.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.kj.beautypart.R;

public class GlideUtils {
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, R.mipmap.default_image);
    }

    /**
     * placeholder is shown while loading and when the image can't be loaded.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().transform(new PictureUtils())
                .placeholder(R.mipmap.default_image).error(R.mipmap.default_image)).into(imageView);
    }

    public static void loadHeadCircleImage(Context context, String url, ImageView imageView) {
        loadCircleImage(context, url, imageView);
    }

    public static void loadCircleImageAddWhitStroke(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().transform(new PictureUtils(DisplayUtil.dp2px(context, 1)))
                .placeholder(R.mipmap.default_image).error(R.mipmap.default_image)).into(imageView);
    }

    /**
     * Centre-cropped with corners of radiusDp; errorImage while loading and on failure.
     */
    public static void loadRoundImage(Context context, ImageView imageView, String url, int radiusDp, int errorImage) {
        Glide.with(context).load(url).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dp2px(context, radiusDp)))
                .placeholder(errorImage).error(errorImage)).into(imageView);
    }
}
