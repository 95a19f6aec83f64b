package com.daltedex.module_pixelpaint.gamecenter;

import com.daltedex.module_pixelpaint.EzParamUtils;

public class GameLogic {
    /**
     * The experiment param that opens the new-user gifts to every phone.
     */
    public static boolean isNewGiftAllPhone() {
        return EzParamUtils.getBoolValue("new_gift_all_phone", false);
    }
}
