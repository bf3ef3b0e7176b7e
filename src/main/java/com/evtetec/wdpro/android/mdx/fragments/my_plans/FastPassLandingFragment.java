/*
 * Runs the FastPass landing screen. Each resume starts a chain of requests: the itinerary, then
 * family and friends (only while not yet loaded), then profile affiliations. Each @Subscribe
 * handler starts the next request, and the progress dialog is hidden by the last handler or by any
 * handler that fails. Results are kept in fields (fastPassItinerary, friendEntries, isCagUser),
 * and the click handlers read them to choose between the CAG gate, party creation, date selection,
 * a resort reservation lookup or an error dialog. The host activity must implement both
 * FastPassLandingActions and CagGateFragment.CagGateActions, and views are bound in onCreateView
 * before the clients are obtained in onActivityCreated.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.ReservationApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateAnalyticPageName;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateEntryPoint;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassItinerary;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The FastPass initial landing screen.
 */
public class FastPassLandingFragment extends BaseFragment {

	/**
	 * Argument key that newInstance writes and onCreate reads.
	 */
	private static final String SELECTED_DATE = "selected_date";

	public static final String TAG = FastPassLandingFragment.class.getSimpleName();

	private Date selectedDate;
	private ViewGroup containerView;
	/**
	 * Inflated once in createUi but kept detached; only toggleChildView adds it to or removes it
	 * from containerView.
	 */
	private ViewGroup childView;
	private View lytNewFastpass;
	private Button btnUserWithReservation;
	private Button btnUserWithNoReservation;
	private View lytViewFastpass;
	private ImageView imgMyReservation;
	private TextView txtViewFastpass;
	private TextView txtFastpassService;
	private FastPassApiClient fastPassApiClient;
	private FastPassItinerary fastPassItinerary;
	private FriendManager friendManager;
	private FriendEntries friendEntries;
	private ReservationApiClient reservationApiClient;
	private FastPassLandingActions actionListener;
	private CagGateFragment.CagGateActions cagGateActionListener;
	private ProfileManager profileManager;
	/**
	 * Stays false until a profile response succeeds, so clicks before then take the non-CAG
	 * branches.
	 */
	private boolean isCagUser;

	/**
	 * The date is stored as a Serializable argument rather than a field, so it comes back in
	 * onCreate when the framework recreates the fragment.
	 */
	public static Fragment newInstance(Date selectedDate) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(SELECTED_DATE, selectedDate);

		Fragment fragment = new FastPassLandingFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			selectedDate = (Date) args.getSerializable(SELECTED_DATE);
		}

		// Falls back to the current time when there were no arguments or the stored date was null.
		if (selectedDate == null) {
			selectedDate = new Date();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fastpass_landing, container, false);

		createUi(view);
		setListeners();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(getString(R.string.fast_pass_title));
		// The clients are only assigned here, so the fetch in onResume relies on running after
		// onActivityCreated in the fragment lifecycle.
		fastPassApiClient = apiClientregistry.getFastPassApiClient();
		friendManager = apiClientregistry.getFriendManager();
		reservationApiClient = apiClientregistry.getReservationApiClient();
		profileManager = apiClientregistry.getProfileManager();
		// Both casts throw ClassCastException if the host activity does not implement the
		// interface.
		actionListener = (FastPassLandingActions) baseActivity;
		cagGateActionListener = (CagGateFragment.CagGateActions) baseActivity;
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/fge/fastpassplus/landing";
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches on every resume, so returning from a later screen refreshes the itinerary and
		// the enabled state of both sections.
		fetchFastPassItinerary();
	}

	private void createUi(View view) {
		containerView = (ViewGroup) view.findViewById(R.id.lyt_container);
		lytNewFastpass = containerView.findViewById(R.id.lyt_new_fastpass);

		// Child View
		childView = (ViewGroup) LayoutInflater.from(application).inflate(R.layout.fragment_fastpass_landing_child_view,
				containerView, false);
		// childView was inflated with containerView as parent only for layout params (attachToRoot
		// false), so these buttons exist even while the child is not shown.
		btnUserWithReservation = (Button) childView.findViewById(R.id.btn_user_with_reservation);
		btnUserWithNoReservation = (Button) childView.findViewById(R.id.btn_user_with_no_reservation);

		// View My FastPass
		lytViewFastpass = containerView.findViewById(R.id.lyt_view_fastpass);
		imgMyReservation = (ImageView) containerView.findViewById(R.id.img_my_reservation);
		txtViewFastpass = (TextView) containerView.findViewById(R.id.txt_view_fastpass);

		txtFastpassService = (TextView) containerView.findViewById(R.id.txt_faq_fastpass_service);
		// The View My FastPass section starts disabled until onXPassItinerarySuccess finds usable
		// dates.
		enableViewMyFastPassSection(false);
	}

	private void setListeners() {
		// CAG users go straight to the gate. Other users need an itinerary if the session already
		// has resort reservations. Without reservations, the guest's reservations are looked up
		// first, which needs friendEntries and the session xid.
		lytNewFastpass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If user is in CAG flow.
				if (isCagUser) {
					goToCagGate(CagGateEntryPoint.NEW_FASTPASS);
				} else {
					if (session.getResortReservations() != null) {
						if (fastPassItinerary != null) {
							goToCreateParty();
						} else {
							showGenericErrorDialog();
						}
					} else {
						if ((friendEntries != null) && (session.getXid() != null)) {
							fetchMyReservations();
						} else {
							showErrorDialog(getString(R.string.common_error_title),
									getString(R.string.my_plan_list_loading_family_friend_error));
						}
					}
				}
			}
		});

		lytViewFastpass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The itinerary is required for both branches; a CAG user without one also gets
				// the generic error.
				if (fastPassItinerary != null) {
					// If user is in CAG flow.
					if (isCagUser) {
						goToCagGate(CagGateEntryPoint.MODIFY_FASTPASS);
					} else {
						actionListener.showSelectDateScreen(fastPassItinerary);
					}
				} else {
					showGenericErrorDialog();
				}
			}
		});

		btnUserWithReservation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionListener.showResortReservationScreen();
			}
		});

		// This path skips the reservation screen and goes straight to party creation with the
		// loaded itinerary.
		btnUserWithNoReservation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fastPassItinerary != null) {
					goToCreateParty();
				} else {
					showGenericErrorDialog();
				}
			}
		});

		txtFastpassService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionListener.showHelpScreen();
			}
		});
	}

	/**
	 * The child counts as shown only while R.id.lyt_add_tickets can be found under containerView.
	 * When shown, it is inserted at index 1 and the title switches to the new-FastPass title;
	 * removing it restores the landing title.
	 */
	private void toggleChildView() {
		if (containerView.findViewById(R.id.lyt_add_tickets) == null) {
			// Child View is not being shown; add the child view.
			containerView.addView(childView, 1);
			setTitle(R.string.title_new_fastpass);
		} else {
			// Child View is being shown; remove the child view.
			containerView.removeView(childView);
			setTitle(R.string.fast_pass_title);
		}
	}

	/**
	 * Changes clickability, text state and the edit icon together, so the section never looks
	 * active while disabled.
	 */
	private void enableViewMyFastPassSection(boolean enabled) {
		lytViewFastpass.setEnabled(enabled);
		txtViewFastpass.setEnabled(enabled);

		int resId = R.drawable.ic_fastpass_edit_green_inactive;
		if (enabled) {
			resId = R.drawable.ic_fastpass_edit_green;
		}

		imgMyReservation.setImageResource(resId);
	}

	private void fetchFastPassItinerary() {
		// When checkSessionStarted returns false, no request is sent and no progress dialog is
		// shown.
		if (checkSessionStarted()) {
			showProgressDialog();
			fastPassApiClient.fetchXPassItinerary(session.getSwid());
		}
	}

	@Subscribe
	public void onResponseXPassItinerary(FastPassApiClient.XPassItineraryEvent event) {
		if (event.isSuccess() && (event.getPayload() != null)) {
			onXPassItinerarySuccess(event.getPayload());
		} else {
			hideProgressDialog();
			showConfirmDialog(R.string.common_error_title, R.string.common_error_message);
		}

		// lytNewFastpass is null until onCreateView has run. The New FastPass section is enabled
		// only for a successful response with a payload.
		if (lytNewFastpass != null) {
			lytNewFastpass.setEnabled(event.isSuccess() && (event.getPayload() != null));
		}
	}

	private void onXPassItinerarySuccess(FastPassItinerary fastPassItinerary) {
		this.fastPassItinerary = fastPassItinerary;
		// View My FastPass is enabled only when the itinerary has at least one effective date
		// before its start date; a null or empty list leaves it disabled.
		boolean enabled = false;
		if (fastPassItinerary != null) {
			List<Date> effectiveDates = fastPassItinerary.getEffectiveDatesBefore(fastPassItinerary.getStartDate());
			enabled = ((effectiveDates != null) && !effectiveDates.isEmpty());
		}
		enableViewMyFastPassSection(enabled);

		// Friends are fetched once per fragment instance; later resumes go straight to the profile
		// request.
		if (friendEntries == null) {
			fetchFamilyAndFriends();
		} else {
			fetchProfileAndGuestAffiliations();
		}
	}

	private void fetchFamilyAndFriends() {
		friendManager.retrieveFriends();
	}

	@Subscribe
	public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {
		// On failure friendEntries stays null, so a later New FastPass click without session
		// reservations shows the family-and-friends error instead of looking up reservations.
		if (!event.isSuccess()) {
			hideProgressDialog();
			showErrorDialog(getString(R.string.common_error_title),
					getString(R.string.my_plan_list_loading_family_friend_error));
		} else {
			friendEntries = event.getPayload();
			fetchProfileAndGuestAffiliations();
		}
	}

	/**
	 * Precondition, checked by the click handler: friendEntries and the session xid are non-null.
	 */
	private void fetchMyReservations() {
		showProgressDialog();

		String xids = retrieveFriendsAndProfileXids(friendEntries.friends, session.getXid());
		reservationApiClient.findMyResortReservations(xids);
	}

	@Subscribe
	public void onMyResortReservationsFound(ReservationApiClient.FindMyResortReservationsEvent event) {
		hideProgressDialog();
		// Goes to party creation only when the lookup succeeded, an itinerary is loaded and at
		// least one reservation came back. Otherwise, failures included, toggleChildView runs;
		// because it toggles, a second pass while the child is shown removes it again.
		if (event.isSuccess() && (fastPassItinerary != null) && (event.getPayload().size() > 0)) {
			goToCreateParty();
		} else {
			toggleChildView();
		}
	}

	private void fetchProfileAndGuestAffiliations() {
		profileManager.fetchProfileAndGuestAffiliations();
	}

	@Subscribe
	public void onResponseProfileAndGuestAffiliations(ProfileManager.ProfileAndGuestAffiliationsEvent event) {
		// Last step of the request chain, so it always hides the progress dialog.
		hideProgressDialog();
		if (event.isSuccess()) {
			// On failure isCagUser keeps its previous value.
			isCagUser = event.getProfile().isMep() || event.getProfile().isMepPartner();
		}
	}

	/**
	 * Collects the xids of family and managed guests, adds the logged-in guest's xid and joins them
	 * into a single comma separated string.
	 * 
	 * @param friends
	 *            Profile family, managed guests and friends.
	 * @param loggedInGuestXid
	 *            xid of the logged-in guest.
	 * @return a String representation of all xids filtered
	 */
	private String retrieveFriendsAndProfileXids(List<Friend> friends, String loggedInGuestXid) {

		// Non-family, non-managed friends map to null and are filtered out. Example: A (family,
		// x1), B (friend only, x2), C (managed, x3) and logged-in x0 give "x1,x3,x0". With an
		// empty list only the logged-in xid remains, and skipNulls drops a null logged-in xid.
		Iterable<String> familyAndFriendsIds = FluentIterable.from(friends).transform(new Function<Friend, String>() {
			@Override
			public String apply(Friend friend) {
				return (friend.isFamily() || friend.isManaged()) ? friend.getXid() : null;
			}
		}).filter(Predicates.notNull()).toList();

		ArrayList<String> ids = Lists.newArrayList(familyAndFriendsIds);
		ids.add(loggedInGuestXid);

		Joiner joiner = Joiner.on(",").skipNulls();
		String xids = joiner.join(ids);
		return xids;
	}

	/**
	 * The itinerary goes under "data_fastpass_itinerary" and can be null on the NEW_FASTPASS path,
	 * which does not check it. The analytics page name follows the entry point, and any entry
	 * point other than NEW_FASTPASS maps to MODIFY_FASTPASS.
	 */
	private void goToCagGate(CagGateEntryPoint cagGateEntryPoint) {
		Bundle data = new Bundle();
		data.putSerializable("data_fastpass_itinerary", fastPassItinerary);
		if (cagGateEntryPoint == CagGateEntryPoint.NEW_FASTPASS) {
			cagGateActionListener.showCagGateScreen(cagGateEntryPoint, CagGateAnalyticPageName.NEW_FASTPASS, data);
		} else {
			cagGateActionListener.showCagGateScreen(cagGateEntryPoint, CagGateAnalyticPageName.MODIFY_FASTPASS, data);
		}
	}

	private void goToCreateParty() {
		actionListener.showCreatePartyScreen(fastPassItinerary);
	}

	/**
	 * Implemented by the host activity; every navigation from this screen except the CAG gate goes
	 * through it.
	 */
	public interface FastPassLandingActions {
		void showSelectDateScreen(FastPassItinerary fastPassItinerary);

		void showResortReservationScreen();

		void showCreatePartyScreen(FastPassItinerary fastPassItinerary);

		void showHelpScreen();
	}

}
