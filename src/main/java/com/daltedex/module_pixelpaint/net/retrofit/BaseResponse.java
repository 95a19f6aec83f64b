package com.daltedex.module_pixelpaint.net.retrofit;

import com.google.gson.a.c;

/**
 * The game server's envelope: result_code 2000 carries result, any other code carries err_msg.
 */
public class BaseResponse<T> {
    @c(a = "result_code")
    public int resultCode;

    @c(a = "err_msg")
    public String errMsg;

    @c(a = "result")
    public T result;
}
