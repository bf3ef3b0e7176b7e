/*
 * Names the pass flow kinds, including copy, cancel and day trade.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

public enum FastPassFlowType {
	DEFAULT,
	COPY_FROM,
	COPY_TO,
	COPY_CONFIRMATION,
	CANCEL, //Cancel FP flow
	TRADE_A_DAY
}
