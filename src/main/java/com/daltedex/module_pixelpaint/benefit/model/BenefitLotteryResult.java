/*
 * Carries a reward's prize list and reason, filled by Gson from the server answer and passed
 * between components as a Parcelable.
 */
package com.daltedex.module_pixelpaint.benefit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A reward asked of the server: the prizes won, or the reason there are none.
 */
public class BenefitLotteryResult implements Parcelable {
    public List<BenefitRewardPrize> list;
    public String reason;

    public BenefitLotteryResult() {
    }

    /**
     * Reads list then reason, the same order writeToParcel writes them; the two must change
     * together.
     */
    protected BenefitLotteryResult(Parcel in) {
        list = in.createTypedArrayList(BenefitRewardPrize.CREATOR);
        reason = in.readString();
    }

    public boolean hasReward() {
        // Null and empty lists both mean no reward.
        return list != null && list.size() > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as null and read back as null by createTypedArrayList.
        dest.writeTypedList(list);
        dest.writeString(reason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BenefitLotteryResult> CREATOR = new Creator<BenefitLotteryResult>() {
        @Override
        public BenefitLotteryResult createFromParcel(Parcel in) {
            return new BenefitLotteryResult(in);
        }

        @Override
        public BenefitLotteryResult[] newArray(int size) {
            return new BenefitLotteryResult[size];
        }
    };
}
