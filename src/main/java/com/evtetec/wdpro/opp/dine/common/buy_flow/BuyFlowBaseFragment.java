/*
 * Buy-flow fragments take their host activity as BuyFlowActions when attached, so subclasses and
 * dismiss() can reach the activity's cart header, navigation, session and flow-closing operations.
 * On each resume, if the accessibility manager is enabled, the RecyclerView supplied by the
 * subclass is handed to an AccessibilityFocusRunnable one second later. dismiss() closes the whole
 * flow through the activity rather than only this fragment.
 */
package com.evtetec.wdpro.opp.dine.common.buy_flow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.opp.dine.common.MvpPresenter;
import com.evtetec.wdpro.opp.dine.common.OPPBaseFragment;
import com.evtetec.wdpro.opp.dine.common.OppSession;
import com.evtetec.wdpro.opp.dine.util.AccessibilityFocusRunnable;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;

/**
 * Base class for buy flow fragments which need to access buy flow activity.
 */
public abstract class BuyFlowBaseFragment<P extends MvpPresenter> extends OPPBaseFragment<P> implements BuyFlowView {

	/**
	 * Activity implement this interface and instance of Activity will be passed to all
	 * {@link BuyFlowBaseFragment} to access Buy flow capabilities.
	 */
	public interface BuyFlowActions {

		void enableCartHeaderButton();

		void disableCartHeaderButton();

		void addCartHeaderButton(View.OnClickListener onClickListener);

		void preventBackPress(boolean dontAllowBackPress);

		void goToCartScreen();

		void updateHeaderCartCounter();

		OppSession getSession();

		String getTmxSessionId();

		void onViewMyOrderBtnClicked();

		void dismissBuyFlow();

	}

	/**
	 * Set in onAttach and null before it, so any call through it must come after the fragment is
	 * attached.
	 */
	protected BuyFlowActions buyFlowActions;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// If the activity does not implement BuyFlowActions, the ClassCastException is logged and
		// rethrown, so attaching fails at once instead of leaving the field null.
		try {
			buyFlowActions = (BuyFlowActions) context;
		} catch (ClassCastException e) {
			DLog.e("Activity must implement BuyFlowActions interface.");
			throw e;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		checkForAccessibility();
	}

	private void checkForAccessibility() {
		if (AccessibilityUtil.isAccessibilityManagerEnabled(getContext())) {
			View firstRecyclerViewVisibleElement = getRecyclerView();
			if (firstRecyclerViewVisibleElement != null) {
				// Posting on the view runs the focus request on that view's UI thread after 1000
				// ms; a null RecyclerView schedules nothing.
				firstRecyclerViewVisibleElement.postDelayed(new AccessibilityFocusRunnable(firstRecyclerViewVisibleElement), 1000);
			}
		}
	}

	/**
	 * A subclass that returns null here gets no accessibility focus step on resume.
	 */
	public abstract RecyclerView getRecyclerView();

	@Override
	public final void dismiss() {
		buyFlowActions.dismissBuyFlow();
	}
}
