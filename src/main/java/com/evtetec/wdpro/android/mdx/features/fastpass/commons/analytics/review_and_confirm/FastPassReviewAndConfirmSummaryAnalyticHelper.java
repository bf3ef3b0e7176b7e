package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.review_and_confirm;

import android.content.res.Resources;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Confirmation-page variant that always reports under its own fixed PAGE_NAME instead of taking a
 * page name from the caller.
 */
@Singleton
public final class FastPassReviewAndConfirmSummaryAnalyticHelper extends FastPassReviewAndConfirmAnalyticsHelper {

	/** the summary page name */
	private static final String PAGE_NAME = "tools/fastpassplus/book/reviewconfirm/confirmation";

	/** the action sends when "done" button is pressed */
	private static final String ACTION_DONE_PRESSED = "ReviewConfirm_Done";

	/** the action sends when the user taps to reveal the list of cards */
	private static final String ACTION_REVEAL_BY_TAP = "ReviewConfirm_InlineSelections_Tap";

	/** the action sends when the user swipes and expands the cards list */
	private static final String ACTION_REVEAL_BY_SWIPE = "ReviewConfirm_InlineSelections_Swipe";

	/** the action sends when the user swipes and hides the cards list */
	private static final String ACTION_HIDE_BY_SWIPE = "ReviewConfirm_InitialState_Swipe";

	private static final String KEY_CURRENT_SELECTIONS = "fastpass.currentselections";

	private static final String ACTIONS_DIFFERENT_DAY = "ReviewConfirm_NewDifferentDay";

	private static final String ACTION_SAME_DAY = "ReviewConfirm_NewSameDay";

	private static final String KEY_SAMEDAY = "Fastpass.sameday";

	@Inject
	public FastPassReviewAndConfirmSummaryAnalyticHelper(AnalyticsHelper analyticsHelper) {
		super(analyticsHelper);
	}

	public final void trackStateConfirmation(FastPassSession fastPassSession, String optionType, Resources resources,
			String className) {

		// Party size is the number of booked party models, while the facility id, dates and times
		// come from selectedParty, which must not be null.
		Map<String, Object> stateOptions = getTrackState(FASTPASS_SELECTION,
				fastPassSession.selectedParty, fastPassSession.fastPassPartyModelBooked.size(), resources, optionType,
				fastPassSession.selectedParty.facilityId);

		// The flag is sent as 1 or 0 rather than as a boolean.
		stateOptions.put(KEY_SAMEDAY, fastPassSession.remainingFPSelections ? 1 : 0);

		analyticsHelper.trackStateWithSTEM(PAGE_NAME, className, stateOptions);

	}

	/**
	 * cardCount is sent unchanged under KEY_CURRENT_SELECTIONS. The direction only chooses which
	 * action name is reported.
	 */
	public final void trackShowOrHideStackBySwiping(int cardCount, boolean expanding) {

		Map<String, Object> actionContext = getDefaultFastPassContext();
		actionContext.put(KEY_CURRENT_SELECTIONS, cardCount);

		String action = expanding ? ACTION_REVEAL_BY_SWIPE : ACTION_HIDE_BY_SWIPE;

		analyticsHelper.trackAction(action, actionContext);

	}

}
