package com.daltedex.module_pixelpaint.benefit.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The sign-in state: the day of the streak, whether today is signed, and the rewards of a sign
 * made by this query.
 */
public class SignResult {
    @SerializedName("signin")
    public int signin;

    @SerializedName("is_today_sign")
    public boolean isTodaySign;

    @SerializedName("reward_list")
    public List<BenefitRewardPrize> rewardList;

    /**
     * The days of the streak already signed: today counts only once it is signed.
     */
    public int signedDays() {
        return isTodaySign ? signin : signin - 1;
    }
}
