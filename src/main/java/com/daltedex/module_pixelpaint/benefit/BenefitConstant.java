/*
 * Holds one compile-time boolean flag, MOCK, set to false.
 */
package com.daltedex.module_pixelpaint.benefit;

public class BenefitConstant {
    public static final boolean MOCK = false;
}
