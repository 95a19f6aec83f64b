/*
 * Reads two guide flags from the preferences, each false until something sets it: whether the
 * benefit guide has been shown, and whether the benefit-center intro is all worked.
 */
package com.daltedex.module_pixelpaint.view.widget.intro;

import com.daltedex.dialer.base.pref.PrefUtil;

/** The benefit-center guide state. */
public class IntroManager {
    /**
     * Both keys are public; the sign-in tests set them directly with PrefUtil.setKey.
     */
    public static final String KEY_BENEFIT_GUIDE_SHOW = "benefit_guide_show";
    public static final String KEY_BENEFIT_CENTER_INTRO_ALL_WORKED = "benefit_center_intro_all_worked";
    private static final IntroManager sInst = new IntroManager();

    public static IntroManager getInst() {
        return sInst;
    }

    /**
     * This one is static, unlike the instance method below. Both read the preference afresh on
     * every call, so nothing is cached.
     */
    public static boolean isBenefitGuideShow() {
        return PrefUtil.getKeyBoolean(KEY_BENEFIT_GUIDE_SHOW, false);
    }

    public boolean isBenefitCenterActivityIntroAllWorked() {
        return PrefUtil.getKeyBoolean(KEY_BENEFIT_CENTER_INTRO_ALL_WORKED, false);
    }
}
