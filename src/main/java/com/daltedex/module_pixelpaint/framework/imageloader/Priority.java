/*
 * Mirrors Glide's LOW, NORMAL and HIGH; the package-private field gives ImageLoader the matching
 * Glide value.
 */
package com.daltedex.module_pixelpaint.framework.imageloader;

public enum Priority {
    LOW(com.bumptech.glide.Priority.LOW),
    NORMAL(com.bumptech.glide.Priority.NORMAL),
    HIGH(com.bumptech.glide.Priority.HIGH);

    final com.bumptech.glide.Priority glide;

    Priority(com.bumptech.glide.Priority glide) {
        this.glide = glide;
    }
}
