/*
 * An immutable pair of strings, a type and a message, set once.
 */
package com.daltedex.module_pixelpaint.common;

public class MessageEvent {
    public final String type;
    public final String message;

    public MessageEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
