package com.daltedex.module_pixelpaint.framework.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.resource.bitmap.d;

/** A one-shot Glide request: build with the setters, then show(). */
public class ImageLoader {
    private String mUrl;
    private int mResId;
    private ImageView.ScaleType mScaleType;
    private Priority mPriority;
    private d mTransform;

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

    public ImageLoader transform(d transform) {
        mTransform = transform;
        return this;
    }

    public void show(ImageView iv) {
        if (mScaleType != null) {
            iv.setScaleType(mScaleType);
        }
        g_2 request = g_2.b(iv.getContext());
        request = mUrl != null ? request.a(mUrl) : request.a(mResId);
        if (mPriority != null) {
            request = request.a(mPriority.glide);
        }
        if (mTransform != null) {
            request = request.a(new d[]{mTransform});
        }
        request.a(iv);
    }
}
