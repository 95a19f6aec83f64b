package com.daltedex.module_pixelpaint.benefit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One prize of a reward: a piece title (or "-1" hint prop, "-2" glass prop) and its count.
 */
public class BenefitRewardPrize implements Parcelable {
    public String title;
    public int count;

    public BenefitRewardPrize() {
    }

    protected BenefitRewardPrize(Parcel in) {
        title = in.readString();
        count = in.readInt();
    }

    /**
     * The sign dialog's text for one prize, in the same words as the two-prize text.
     */
    public String generateSignRewardContent() {
        return String.format("今日获得%s碎片*%s，\n明天签到可继续领取碎片哦～", title, count);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BenefitRewardPrize> CREATOR = new Creator<BenefitRewardPrize>() {
        @Override
        public BenefitRewardPrize createFromParcel(Parcel in) {
            return new BenefitRewardPrize(in);
        }

        @Override
        public BenefitRewardPrize[] newArray(int size) {
            return new BenefitRewardPrize[size];
        }
    };
}
