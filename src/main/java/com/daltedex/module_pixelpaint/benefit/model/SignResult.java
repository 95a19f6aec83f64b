package com.daltedex.module_pixelpaint.benefit.model;

import com.google.gson.a.c;

import java.util.List;

/**
 * The sign-in state: the day of the streak, whether today is signed, and the rewards of a sign
 * made by this query.
 */
public class SignResult {
    @c(a = "signin")
    public int signin;

    @c(a = "is_today_sign")
    public boolean isTodaySign;

    @c(a = "reward_list")
    public List<BenefitRewardPrize> rewardList;
}
