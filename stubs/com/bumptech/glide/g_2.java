// Stand-in for the maker's Glide facade (not the real one): hands each call on to Glide 3.8.0.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.d;

public class g_2 {
    private final Context context;
    private DrawableRequestBuilder<?> request;

    private g_2(Context context) {
        this.context = context;
    }

    public static g_2 b(Context context) {
        return new g_2(context);
    }

    public g_2 a(String url) {
        request = Glide.with(context).load(url);
        return this;
    }

    public g_2 a(int resId) {
        request = Glide.with(context).load(resId);
        return this;
    }

    public g_2 a(Priority priority) {
        request = request.priority(priority);
        return this;
    }

    public g_2 a(d[] transforms) {
        request = request.transform(transforms);
        return this;
    }

    public void a(ImageView view) {
        request.into(view);
    }
}
