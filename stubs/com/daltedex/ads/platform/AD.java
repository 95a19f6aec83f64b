// Stand-in for the ad SDK's ad value (not the real SDK): a plain holder.
package com.daltedex.ads.platform;

public class AD {
    private final Object raw;
    private final int type;
    private final boolean express;
    private final String title;
    private final String desc;
    private final String imageUrl;

    public AD(Object raw, int type, boolean express, String title, String desc, String imageUrl) {
        this.raw = raw;
        this.type = type;
        this.express = express;
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
    }

    public Object getRaw() {
        return raw;
    }

    public int getType() {
        return type;
    }

    public boolean isExpress() {
        return express;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
