package com.evtetec.wdpro.opp.dine.common.buy_flow;

import com.evtetec.wdpro.opp.dine.common.MvpView;

/**
 * Buy Flow fragments implement this in order to change the information which is activity hold.
 */

public interface BuyFlowView extends MvpView {

	/**
	 * Closes the buy flow; the presenter calls this when an idle event arrives.
	 */
	void dismiss();

}
