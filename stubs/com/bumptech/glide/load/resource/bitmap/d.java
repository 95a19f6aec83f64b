// Stand-in for the maker's base bitmap transformation (not the real one): a plain Glide BitmapTransformation.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;

public abstract class d extends BitmapTransformation {
    public d(Context context) {
        super(context);
    }
}
