package com.daltedex.module_pixelpaint.net.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * The game server's envelope: result_code 2000 carries result, any other code carries err_msg.
 */
public class BaseResponse<T> {
    @SerializedName("result_code")
    public int resultCode;

    @SerializedName("err_msg")
    public String errMsg;

    @SerializedName("result")
    public T result;
}
