package com.daltedex.module_pixelpaint.benefit.model;

/**
 * Posted on RxBus when the sign-in state may have changed; the sign-in tab queries again.
 */
public class BenefitSignEvent {
}
