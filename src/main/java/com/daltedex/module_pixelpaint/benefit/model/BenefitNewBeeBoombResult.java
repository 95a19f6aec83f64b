/*
 * Gson model of a prize result, mapped from snake_case JSON keys: the prize list, a remaining
 * time, a flag and a count of left award times. hasReward tells whether any prize came back. mock
 * and mock2 build fixed sample results after a 200 ms pause, and the two differ only in their
 * prize ids.
 */
package com.daltedex.module_pixelpaint.benefit.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BenefitNewBeeBoombResult {
    /**
     * Stays null when the JSON has no prize_list, which is why hasReward checks for null.
     */
    @SerializedName("prize_list")
    public List<BenefitNewBeeBoomb> list;

    /**
     * Primitive fields keep 0 or false when their key is missing from the JSON, so a missing value
     * looks the same as a real zero.
     */
    @SerializedName("remaining_time")
    public long remainingTime;

    @SerializedName("is_shiwu_done")
    public boolean isRewardRealNone;

    @SerializedName("left_award_times")
    public long leftAwardTimes;

    public boolean hasReward()
    {
        // True only for a non-null list with at least one entry; the other fields are not checked.
        return list != null && list.size() > 0;
    }

    /**
     * Sleeps 200 ms on the calling thread before it builds the result. If the sleep is
     * interrupted, the stack trace is printed and the sample is still returned.
     */
    public static BenefitNewBeeBoombResult mock2(){
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        List<BenefitNewBeeBoomb> list = new ArrayList<>();
        BenefitNewBeeBoomb data = new BenefitNewBeeBoomb();
        data.title = "华为P40";
        data.imgUrl = "http://cdn.example/matrix/idiom_master/59e50107-dd48-11ea-becd-3e22fb94d0c3_101_qipao.png";
        data.prizeId = 101;
        list.add(data);
        data = new BenefitNewBeeBoomb();
        data.title = "华为P40";
        data.imgUrl = "http://cdn.example/matrix/idiom_master/59e50107-dd48-11ea-becd-3e22fb94d0c3_101_qipao.png";
        data.prizeId = 101;
        list.add(data);
        data = new BenefitNewBeeBoomb();
        data.title = "华为P40";
        data.imgUrl = "http://cdn.example/matrix/idiom_master/59e50107-dd48-11ea-becd-3e22fb94d0c3_101_qipao.png";
        // From the third entry on, mock2 uses prize id 10 for every item, so titles and ids no
        // longer pair up as they do in mock.
        data.prizeId = 10;
        list.add(data);
        data = new BenefitNewBeeBoomb();
        data.title = "iPhone11";
        data.imgUrl = "http://cdn.example/matrix/idiom_master/595c310c-dd48-11ea-a9f6-3e22fb94d0c3_102_qipao.png";
        data.prizeId = 10;
        list.add(data);
        data = new BenefitNewBeeBoomb();
        data.title = "iPhone11";
        data.imgUrl = "http://cdn.example/matrix/idiom_master/595c310c-dd48-11ea-a9f6-3e22fb94d0c3_102_qipao.png";
        data.prizeId = 10;
        list.add(data);
        data = new BenefitNewBeeBoomb();
        data.title = "OPPO Reno4";
        data.imgUrl = "http://cdn.example/matrix/idiom_master/592faacf-dd48-11ea-993c-3e22fb94d0c3_103_qipao.png";
        data.prizeId = 10;
        list.add(data);

        // Six prizes, remainingTime 172800, the flag false and leftAwardTimes 0, so hasReward
        // returns true for this result.
        BenefitNewBeeBoombResult result = new BenefitNewBeeBoombResult();
        result.list = list;
        result.remainingTime = 172800;
        result.isRewardRealNone = false;
        result.leftAwardTimes = 0;
        return result;
    }


    /**
     * Same six titles and images as mock2, but with ids 101, 101, 101, 102, 102 and 104. The 200
     * ms pause and the handling of an interrupt are the same as in mock2.
     */
    public static BenefitNewBeeBoombResult mock(){
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        List<BenefitNewBeeBoomb> list = new ArrayList<>();
        BenefitNewBeeBoomb data = new BenefitNewBeeBoomb();
        data.title = "华为P40";
        data.imgUrl = "http://cdn.example/matrix/idiom_master/59e50107-dd48-11ea-becd-3e22fb94d0c3_101_qipao.png";
        data.prizeId = 101;
        list.add(data);
        data = new BenefitNewBeeBoomb();
        data.title = "华为P40";
        data.imgUrl = "http://cdn.example/matrix/idiom_master/59e50107-dd48-11ea-becd-3e22fb94d0c3_101_qipao.png";
        data.prizeId = 101;
        list.add(data);
        data = new BenefitNewBeeBoomb();
        data.title = "华为P40";
        data.imgUrl = "http://cdn.example/matrix/idiom_master/59e50107-dd48-11ea-becd-3e22fb94d0c3_101_qipao.png";
        data.prizeId = 101;
        list.add(data);
        data = new BenefitNewBeeBoomb();
        data.title = "iPhone11";
        data.imgUrl = "http://cdn.example/matrix/idiom_master/595c310c-dd48-11ea-a9f6-3e22fb94d0c3_102_qipao.png";
        data.prizeId = 102;
        list.add(data);
        data = new BenefitNewBeeBoomb();
        data.title = "iPhone11";
        data.imgUrl = "http://cdn.example/matrix/idiom_master/595c310c-dd48-11ea-a9f6-3e22fb94d0c3_102_qipao.png";
        data.prizeId = 102;
        list.add(data);
        data = new BenefitNewBeeBoomb();
        data.title = "OPPO Reno4";
        data.imgUrl = "http://cdn.example/matrix/idiom_master/592faacf-dd48-11ea-993c-3e22fb94d0c3_103_qipao.png";
        data.prizeId = 104;
        list.add(data);

        BenefitNewBeeBoombResult result = new BenefitNewBeeBoombResult();
        result.list = list;
        result.remainingTime = 172800;
        result.isRewardRealNone = false;
        result.leftAwardTimes = 0;
        return result;
    }
}
