package com.daltedex.module_pixelpaint.benefit.model;

import com.google.gson.a.c;

/**
 * One prize of the new-user box.
 */
public class BenefitNewBeeBoomb {
    @c(a = "title")
    public String title;

    @c(a = "img_url")
    public String imgUrl;

    @c(a = "prize_id")
    public int prizeId;
}
