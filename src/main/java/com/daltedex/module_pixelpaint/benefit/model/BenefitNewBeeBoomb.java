/*
 * Gson fills these from the keys title, img_url and prize_id; prizeId is sent as prize_id in the
 * prize request.
 */
package com.daltedex.module_pixelpaint.benefit.model;

import com.google.gson.annotations.SerializedName;

/**
 * One prize of the new-user box.
 */
public class BenefitNewBeeBoomb {
    @SerializedName("title")
    public String title;

    @SerializedName("img_url")
    public String imgUrl;

    @SerializedName("prize_id")
    public int prizeId;
}
