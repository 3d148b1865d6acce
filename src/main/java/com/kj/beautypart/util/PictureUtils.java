/*
 * Makes avatar bitmaps for Glide: it circle-crops the source to the requested size and, when the
 * ring width is positive, strokes a white ring over the crop's edge. The ring width also goes into
 * the disk cache key, equals and hashCode, so Glide caches each ring width as a separate result.
 */
package com.kj.beautypart.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation for avatars: a circle crop, with a white ring of the given width when
 * made with one.
 */
public class PictureUtils extends BitmapTransformation {
    private final int ring;

    /**
     * A ring width of 0 skips the stroke in transform, so this gives a plain circle crop.
     */
    public PictureUtils() {
        this(0);
    }

    /**
     * Package-private, so only code in this package can ask for a ring; a zero or negative width
     * draws no ring.
     */
    PictureUtils(int ring) {
        this.ring = ring;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (ring > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            // The crop is square, so half its smaller side is the circle's radius.
            float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
            // A stroke is centred on its path, so the radius is pulled in by half the ring width
            // to keep the whole ring inside the bitmap. For example, with a 100 px crop and ring
            // 4, radius 50 gives a circle at 48 whose stroke covers 46 to 50 and meets the crop's
            // edge without being clipped.
            new Canvas(bitmap).drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, radius - ring / 2f, paint);
        }
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The ring width is part of the key, so avatars with and without a ring never share a disk
        // cache entry. equals and hashCode below apply the same rule to the memory cache, so all
        // three must change together.
        messageDigest.update(("PictureUtils" + ring).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PictureUtils && ((PictureUtils) o).ring == ring;
    }

    @Override
    public int hashCode() {
        return ("PictureUtils" + ring).hashCode();
    }
}
