/*
 * Collects options in fields and applies them in show: the scale type on the view, then a Glide
 * request from the url or the resource, with optional priority and transformation.
 */
package com.daltedex.module_pixelpaint.framework.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** A one-shot Glide request: build with the setters, then show(). */
public class ImageLoader {
    private String mUrl;
    private int mResId;
    private ImageView.ScaleType mScaleType;
    private Priority mPriority;
    private BitmapTransformation mTransform;

    /**
     * A new builder on each call, so options never carry over from one load to another.
     */
    public static ImageLoader get() {
        return new ImageLoader();
    }

    public ImageLoader url(String url) {
        mUrl = url;
        return this;
    }

    public ImageLoader drawable(int resId) {
        mResId = resId;
        return this;
    }

    public ImageLoader scaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public ImageLoader priority(Priority priority) {
        mPriority = priority;
        return this;
    }

    public ImageLoader transform(BitmapTransformation transform) {
        mTransform = transform;
        return this;
    }

    public void show(ImageView iv) {
        if (mScaleType != null) {
            iv.setScaleType(mScaleType);
        }
        // A non-null url wins over a resource id; with neither set, resource id 0 is requested.
        DrawableRequestBuilder<?> request = mUrl != null
                ? Glide.with(iv.getContext()).load(mUrl) : Glide.with(iv.getContext()).load(mResId);
        if (mPriority != null) {
            // Our Priority is mapped to Glide's own enum through its glide field.
            request = request.priority(mPriority.glide);
        }
        if (mTransform != null) {
            request = request.transform(mTransform);
        }
        request.into(iv);
    }
}
