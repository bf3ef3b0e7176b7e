/*
 * Builds analytics context maps for the FastPass+ review-and-confirm screens and sends them
 * through the inherited analyticsHelper. getTrackState does the shared work: it reads the party
 * model's start and end times, park and location, formats them, and adds them to the helper's
 * default context along with a semicolon-separated products string. Each state-tracking method
 * calls it with an option label, either from its caller or the fixed modification label, then
 * sends the map under the caller's page and class names. The party-modification variant also adds
 * a pipe-joined list of what changed, and the guest-replace action starts from the base class's
 * default FastPass context instead.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.review_and_confirm;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Joiner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Declares no instance fields besides the helper passed to the base class, so every call builds
 * its data from its own arguments and one shared instance can serve all screens.
 */
@Singleton
public class FastPassReviewAndConfirmAnalyticsHelper extends FastPassBaseAnalytics {

	/**
	 * Page names come from callers as the name or pageName argument; the booking and modification
	 * paths differ only in the book, mod and changeparty segments.
	 */
	public static final String PAGE_NAME_BOOK = "tools/fastpassplus/book/reviewconfirm/summary";
	public static final String PAGE_NAME_MODIFY_EXPERIENCE = "tools/fastpassplus/mod/reviewconfirm/summary";
    public static final String PAGE_NAME_MODIFY_EXPERIENCE_CONFIRMATION = "tools/fastpassplus/mod/reviewconfirm/confirmation";
	public static final String PAGE_NAME_MODIFY_PARTY = "tools/fastpassplus/mod/changeparty/reviewconfirm/summary";
    public static final String PAGE_NAME_MODIFY_PARTY_CONFIRMATION = "tools/fastpassplus/mod/changeparty/reviewconfirm/confirmation";
	/**
	 * Separates the modification-type tags joined in trackModifyPartySuccessState.
	 */
	public static final String PIPE = "|";

	/**
	 * Becomes the option, the first products field, for both modification state methods;
	 * FASTPASS_SELECTION plays the same role in the summary subclass.
	 */
	public static final String FASTPASS_MODIFICATION = "FastPass+ Mod";
	private static final String ACTION_TRY_AGAIN = "ReviewConfirm_TryAgain";
	private static final String REVIEW_CONFIRM_GUEST_RESOLVE_REPLACE = "ReviewConfirm_GuestResolve_Replace";
	public static final String FASTPASS_SELECTION = "FastPass+ Selection";

	private static final String COLON = ":";
	private static final String COMMA = ",";
	/**
	 * Delimits the fields of the products string built in getTrackState.
	 */
	private static final String SEPARATOR = ";";
	private static final String CANCELLATION_OF_GUESTS_EXISTING_FAST_PASS_ACTION_TITLE = "Guest to be Replaced";
	private static final String CANCELLATION_OF_GUESTS_EXISTING_FAST_PASS_ACTION_MESSAGE = "Confirming changes will cancel the existing FastPass+ for the following Guests";

	private static final String ACTION_CONFIRM_FASTPASS = "ReviewConfirm_ConfirmFPP";
	private static final String ACTION_CONFIRM_FASTPASS_REMOVE_GUEST = "ReviewConfirm_GuestResolve_Removed";

	public static final String ACTION_REVIEW_CONFIRM_GUEST_MODIFIED = "ReviewConfirm_Done";

	public static final String ACTION_DISCARD_FP_CONFIRM = "ReturnLevel_CancelConfirm";
	public static final String ACTION_DISCARD_FP_CANCEL = "ReturnLevel_DenyDiscard";

	/**
	 * Tags that trackModifyPartySuccessState joins into the modification.type value, one per flag
	 * that is true.
	 */
	public static final String ADD_PARTY = "AddParty";
	public static final String REMOVE_PARTY = "RmvParty";
	public static final String EXPERIENCE = "Exp";
	public static final String TIME = "Time";

	private static final String KEY_ELIGIBILITY = "fastpass.eligibility";
	private static final String TAG_ELIGIBLE = "Eligible";
	private static final String TAG_INELEGIBLE = "Ineligible";
	private static final String KEY_FASTPASS_BOOKING = "fastpass.booking";
	private static final String KEY_MODIFICATION_TYPE = "modification.type";
	private static final String ACTION_COMFIRM_TO_RETURN = "ReturnLevel_SwipeDown";

	/**
	 * Prefix for the last products field, which holds the formatted arrival window text.
	 */
	protected static final String EVAR42 = "eVar42=";
	protected static final String KEY_DATE = "fastpass.date";
	protected static final String KEY_DETAIL_NAME = "page.detailname";
	protected static final String KEY_ENTITY_TYPE = "entitysubtype";
	protected static final String KEY_LOCATION = "location";
	protected static final String KEY_PARK = "fastpass.park";
	protected static final String KEY_PARTY_SIZE = "fastpass.partysize";
	protected static final String KEY_PRODUCTS = "&&products";
	protected static final String KEY_SOURCE_ID = "onesourceid";
	protected static final String KEY_STORE = "store";
	protected static final String KEY_TIME = "fastpass.time";
	protected static final String KEY_WINDOWS = "fastpass.window";
	/**
	 * Fixed revenue written as the fourth products field for every tracked state.
	 */
	protected static final String REVENUE_DEFAULT = "0.00";
	protected static final String VALUE_STORE = "FastPass+";

	/**
	 * The AnalyticsHelper is handed to the base class, which exposes it as analyticsHelper for
	 * each tracking call below.
	 */
	@Inject
	public FastPassReviewAndConfirmAnalyticsHelper(AnalyticsHelper analyticsHelper) {
		super(analyticsHelper);
	}

	/**
	 * Tracks state using the page name passed as parameter
	 * 
	 * @param name
	 * @param option
	 * @param fastPassPartyModel
	 * @param partySize
	 * @param resource
	 * @param optionType
	 * @param className
	 * @param facilityId
	 */
	public final void trackStateReviewAndConfirm(String name, String option, FastPassPartyModel fastPassPartyModel, int partySize,
			Resources resource, String optionType, String className, String facilityId) {

		// The option is written as the first products field; the map is then sent under the
		// caller's page name.
		Map<String, Object> stateOptions = getTrackState(option, fastPassPartyModel, partySize,
				resource, optionType, facilityId);
		analyticsHelper.trackStateWithSTEM(name, className, stateOptions);

	}

	/**
	 * Fills map for book, modify, etc
	 * 
	 * @param option
	 * @param fastPassPartyModel
	 * @param partySize
	 * @param resource
	 * @param optionType
	 * @param facilityId
	 * @return
	 */
	protected final Map<String, Object> getTrackState(String option, FastPassPartyModel fastPassPartyModel, int partySize,
			Resources resource, String optionType, String facilityId) {

		// Days from the current clock to the experience start, stored as fastpass.window, so the
		// same booking reports a different value depending on when tracking runs.
		long daysBetween = TimeUtility.daysBetween(new Date(), fastPassPartyModel.getStartDateTime());

		// The same short-time formatter is used for both ends so the window text is consistent.
		SimpleDateFormat smt = TimeUtility.getShortTimeFormatter();

		String startTime = smt.format(fastPassPartyModel.getStartDateTime());
		String endTime = smt.format(fastPassPartyModel.getEndDateTime());

		// formatted arrival window text built from the start and end times
		String timeString = String.format(resource.getString(R.string.fastpass_detail_arrive_between), startTime,
				endTime);

		// All keys below are added on top of the helper's default context; a key that is already
		// present is overwritten by put.
		Map<String, Object> stateOptions = analyticsHelper.getDefaultContext();

		stateOptions.put(KEY_SOURCE_ID, facilityId);
		stateOptions.put(KEY_DETAIL_NAME, fastPassPartyModel.experienceName);
		stateOptions.put(KEY_DATE, TimeUtility.getMonthDayYearDateTimeFormatter().format(fastPassPartyModel.getStartDateTime()));
		stateOptions.put(KEY_TIME, timeString);
		stateOptions.put(KEY_PARTY_SIZE, partySize);
		stateOptions.put(KEY_WINDOWS, daysBetween);
		// experienceParkRes is a string resource id, and getString throws
		// Resources.NotFoundException if it does not resolve.
		stateOptions.put(KEY_PARK, resource.getString(fastPassPartyModel.experienceParkRes));

		stateOptions.put(KEY_LOCATION, fastPassPartyModel.experienceLocation);
		stateOptions.put(KEY_ENTITY_TYPE, optionType);
		stateOptions.put(KEY_STORE, VALUE_STORE);

		// Products layout is option;facilityId;partySize;0.00;;eVar42=window, e.g. "FastPass+
		// Mod;F1;3;0.00;;eVar42=" followed by the arrival text for a party of three.
		StringBuilder productStringBuider = new StringBuilder();

		productStringBuider.append(option).append(SEPARATOR);
		productStringBuider.append(facilityId).append(SEPARATOR);
		productStringBuider.append(partySize).append(SEPARATOR);
		productStringBuider.append(REVENUE_DEFAULT).append(SEPARATOR);
		// A bare separator leaves the fifth field empty, producing the double semicolon before the
		// eVar42 entry.
		productStringBuider.append(SEPARATOR);
		productStringBuider.append(EVAR42).append(timeString);

		// The builder itself is stored, not a String, so later appends to it would change the
		// stored value.
		stateOptions.put(KEY_PRODUCTS, productStringBuider);

		return stateOptions;
	}

	/**
	 * Tracks the action of replacing guests of an existing FastPass+ booking
	 * in the confirmation screen
	 */
	public final void trackReviewConfirmGuestResolveReplaceAction() {
		// Starts from the base class's FastPass context rather than the state map, so no booking
		// details are attached to this action.
		Map<String, Object> actionContext = this.getDefaultFastPassContext();
		actionContext.put("link.category", "FastPass+");
		analyticsHelper.trackAction(REVIEW_CONFIRM_GUEST_RESOLVE_REPLACE, actionContext);
	}

	// MODIFICATION ANALYTICS //
	public final void trackModifySuccessState(String pageName, FastPassPartyModel fastPassPartyModel,
			Context context, String className, String facilityId, String optionType, int partySize) {

		// Same state as trackStateReviewAndConfirm, but the option is always the modification
		// label and Resources come from the context.
		Map<String, Object> stateOptions = getTrackState(FASTPASS_MODIFICATION, fastPassPartyModel, partySize,
				context.getResources(), optionType, facilityId);
		analyticsHelper.trackStateWithSTEM(pageName, className, stateOptions);
	}

	public final void trackModifyPartySuccessState(String pageName, FastPassPartyModel fastPassPartyModel,
			Context context, String className, String facilityId, String optionType, int partySize,
			boolean addPartyAction, boolean removePartyAction, boolean experienceAction, boolean timeAction) {
		
		Map<String, Object> stateOptions = getTrackState(FASTPASS_MODIFICATION, fastPassPartyModel, partySize,
				context.getResources(), optionType, facilityId);

		// skipNulls drops flags that are false: add and time set gives "AddParty|Time", and no
		// flags set gives an empty string.
		String mod_type = Joiner.on(PIPE).skipNulls()
				.join(addPartyAction?ADD_PARTY:null,
				removePartyAction?REMOVE_PARTY:null,
				experienceAction?EXPERIENCE:null,
				timeAction?TIME:null);
		
		// With no flags set, the modification.type key is left out rather than sent empty.
		if(mod_type.length() > 0){
			stateOptions.put(KEY_MODIFICATION_TYPE,mod_type);
		}
		
		analyticsHelper.trackStateWithSTEM(pageName, className, stateOptions);
	}

}
