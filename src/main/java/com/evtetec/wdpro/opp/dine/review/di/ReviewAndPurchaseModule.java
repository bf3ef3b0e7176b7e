package com.evtetec.wdpro.opp.dine.review.di;

/**
 * Module used to provide dependencies for Review and Pay
 */
public final class ReviewAndPurchaseModule {
}
