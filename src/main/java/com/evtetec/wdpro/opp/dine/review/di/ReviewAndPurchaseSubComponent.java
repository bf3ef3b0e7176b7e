/*
 * Exposes the configuration and the presenter for the review and pay screen to its callers.
 */
package com.evtetec.wdpro.opp.dine.review.di;

import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.review.ReviewAndPurchasePresenter;

public interface ReviewAndPurchaseSubComponent {

    OppConfiguration getOppConfiguration();

    ReviewAndPurchasePresenter getReviewAndPurchasePresenter();
}
