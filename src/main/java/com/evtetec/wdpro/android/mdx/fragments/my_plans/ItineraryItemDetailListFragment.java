/*
 * Shows one itinerary item (a guest note, dining reservation, resort reservation or other event)
 * as a list: a header and footer hold the item's fields and buttons, and the rows are its guests.
 * onCreate reads the item from the fragment arguments. Each onResume asks for the user's profile
 * and friends, and only when that Otto event succeeds is the adapter built and the type-specific
 * header filled. Dining details, resort details and event facilities are then fetched
 * asynchronously; their events replace the guest rows or hide the edit menu item. Remove actions
 * call the plan or reservation API, and every response goes to one handler that confirms and hands
 * control back to the host activity.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.SinglePaneFragmentActivity;
import com.evtetec.wdpro.android.mdx.adapters.ProfileAdapter;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.ReservationApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.ReservationDetailsFragment;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.android.mdx.manager.events.SingleFacilityLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.models.MyDiningReservationModelGson;
import com.evtetec.wdpro.android.mdx.models.MyResortReservationModelGson;
import com.evtetec.wdpro.android.mdx.models.my_plan.DiningEvent;
import com.evtetec.wdpro.android.mdx.models.my_plan.DiningReservationItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ResortReservationItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.TransactionalGuest;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.mdx.utils.PhoneUtils;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.utils.ToastAlerts;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment.DialogListener;
import com.evtetec.wdpro.friendsservices.model.FriendUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ItineraryItemDetailListFragment extends BaseFragment {

	/**
	 * Key looked up in each resort guest's link map to find the href that carries that guest's
	 * profile id.
	 */
	private static final String PARSE_PROFILE = "profile";
	/**
	 * Argument key under which the caller must put the serialized ItineraryItem; onCreate reads it
	 * back.
	 */
	public static final String ITEM_ID = "item_id";
	/**
	 * Request code for the edit-party activity; onActivityResult checks it before reacting to a
	 * result.
	 */
	private static final int EDIT_DINING_REQUEST_CODE = 1;
	/**
	 * Formatters are per instance because SimpleDateFormat keeps mutable state; they render the
	 * item's start date and time in the header.
	 */
	private final SimpleDateFormat sdfDate = TimeUtility
			.getShortDateFormatter();
	private final SimpleDateFormat sdfTime = TimeUtility
			.getShortTimeFormatter();
	/**
	 * The host activity, cast in onActivityCreated; it opens the edit screen and closes this
	 * screen after a removal.
	 */
	private ItineraryItemDetailListActions actionListener;
	private ItineraryItem itineraryItem = null;
	/**
	 * The type flags are set once in onCreate and decide which header layout, menu items, dialogs
	 * and remove path apply.
	 */
	private boolean isNote = false;
	private boolean isDiningReservation = false;
	private boolean isResortReservation = false;
	private boolean isEvent = false;
	private boolean isPast = false;
	private boolean isMine = false;
	/**
	 * Starts true so an event's edit item can show; it becomes false only when the facility lookup
	 * returns no result.
	 */
	private boolean isEventFacilityFound = true;
	/**
	 * Guests of the item after duplicates are removed; update() and updateDiningReservation() use
	 * its size.
	 */
	private List<Profile> guests;
	/**
	 * The signed-in user's profile from the friends-and-profile event; it stands for the current
	 * user in resort guest lists and is passed to the edit-party screen.
	 */
	private Profile profile;
	private TextView descriptionTextView;
	private TextView titleTextView;
	private TextView partySizeTextView;
	private TextView nameTextView;
	private TextView parkLocationTextView;
	private TextView dateTextView;
	private TextView timeTextView;
	private TextView guestTitleTextView;
	private TextView reminderMessageTextView;
	private TextView checkInTextView;
	private TextView checkOutTextView;
	private ViewGroup checkinPanel;
	private ImageView detailImageView;
	private ListView listView;
	private View headerView;
	private View footerView;
	private ImageView iconView;
	/**
	 * Created in setupAdapterAndView; later detail responses replace or extend its rows.
	 */
	private ProfileAdapter mProfileAdapter;
	private Button editButton;
	private FacilityManager facilityManager;
	private Button removeButton;
	/**
	 * Filled only by the dining details event; until then it is null, and the remove click treats
	 * the reservation as not cancellable.
	 */
	private MyDiningReservationModelGson myDiningReservation;
	private MyResortReservationModelGson resortReservation;
	private ProfileManager profileManager;
	/**
	 * Wraps the friends payload; parseFriends needs it, so the resort details request is sent only
	 * after it is set.
	 */
	private FriendEntries friendEntriesResponse;

	/**
	 * Inflates the layout and wires the header and footer views, but fills no data. That waits for
	 * the profile event in onFetchFriendsAndProfile.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View fragmentView = inflater.inflate(
				R.layout.fragment_my_plan_itinerary_item_detail, container,
				false);

		// Header and footer are inflated without a parent because ListView adds them itself below.
		headerView = View.inflate(getActivity(),
				R.layout.fragment_itinerary_item_detail_header, null);
		footerView = View.inflate(getActivity(),
				R.layout.fragment_my_plan_itinerary_item_detail_footer, null);

		listView = (ListView) fragmentView.findViewById(android.R.id.list);
		iconView = (ImageView) headerView.findViewById(R.id.icon);
		titleTextView = (TextView) headerView.findViewById(R.id.title);
		descriptionTextView = (TextView) headerView.findViewById(R.id.detail);
		guestTitleTextView = (TextView) headerView
				.findViewById(R.id.guestsTitle);
		reminderMessageTextView = (TextView) footerView
				.findViewById(R.id.reminder_message);
		checkinPanel = (ViewGroup) headerView
				.findViewById(R.id.checkin_checkout_panel);
		checkInTextView = (TextView) checkinPanel
				.findViewById(R.id.lbl_checkin_date);
		checkOutTextView = (TextView) checkinPanel
				.findViewById(R.id.lbl_checkout_date);
		editButton = (Button) footerView.findViewById(R.id.edit_button);
		removeButton = (Button) footerView.findViewById(R.id.remove_button);
		partySizeTextView = (TextView) headerView.findViewById(R.id.partySize);
		nameTextView = (TextView) headerView.findViewById(R.id.name);
		parkLocationTextView = (TextView) headerView
				.findViewById(R.id.parkLocation);
		detailImageView = (ImageView) headerView.findViewById(R.id.imageview);

		// Passing false as isSelectable makes the header and footer non-clickable list entries.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);

		// Needs a non-null itineraryItem; getIconId on a null item would throw here.
		iconView.setImageDrawable(getResources().getDrawable(
				itineraryItem.getIconId()));

		// For a dining reservation whose details are missing or do not allow cancellation, the
		// user is offered a support call instead of removal. Every other case goes to the remove
		// confirmation.
		removeButton.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {
				if (isDiningReservation && isDiningReservation && (myDiningReservation == null || !myDiningReservation.isCancellationAvailable())) {
					AlertDialogFragment alertFrag = AlertDialogFragment.newInstanceCustomButtons(
							getString(R.string.dining_cancel_reservation_unavailable_title),
							getString(R.string.dining_cancel_reservation_unavailable_message),
							R.string.common_call, R.string.common_cancel,
							new DialogListener() {

								@Override
								public void onDialogPositiveAnswer() {
									// The positive button dials the dining support number from
									// resources.
									PhoneUtils.call(getActivity(), getString(R.string.support_dining_telephone_number));
								}

								@Override
								public void onDialogNegativeAnswer() {

								}
							});

					showAlertDialog(alertFrag);
					// Reports the shown error dialog to analytics with the same title and message
					// resources.
					sendErrorDialogTrackingAnalytics(R.string.dining_cancel_reservation_unavailable_title,
								R.string.dining_cancel_reservation_unavailable_message);

				} else {
					showRemoveDialog();
				}
			}
		});

		return fragmentView;
	}

	/**
	 * Runs after onCreate, so the type flags are ready when the options menu is prepared.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		profileManager = apiClientregistry.getProfileManager();
		facilityManager = apiClientregistry.getFacilityManager();
		// The host activity must implement ItineraryItemDetailListActions, or this cast throws
		// ClassCastException.
		actionListener = (ItineraryItemDetailListActions) baseActivity;
		setHasOptionsMenu(true);
	}

	/**
	 * Sets the type flags from the argument's runtime class. A missing item is treated as an
	 * event, so no note, dining or resort code runs for it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = this.getArguments();

		// Marks an item that is already in the past; that hides the remove and edit buttons for
		// dining reservations.
		isPast = args.getBoolean("com.evtetec.wdpro.android.mdx.itinerary.pastitem", false);
		itineraryItem = (ItineraryItem) args.getSerializable(ITEM_ID);

		if (itineraryItem != null) {
			isNote = itineraryItem instanceof GuestEnteredItem;
			isDiningReservation = itineraryItem instanceof DiningReservationItem;
			isEvent = itineraryItem instanceof NonBookableItem;
			isResortReservation = itineraryItem instanceof ResortReservationItem;
		} else {
			isNote = false;
			isDiningReservation = false;
			isResortReservation = false;
			isEvent = true;
		}

		// Ownership is only checked for a signed-in user; otherwise isMine stays false and the
		// not-owner texts and remove paths apply.
		if (session.isUserLoggedIn() && itineraryItem != null) {
			isMine = itineraryItem.belongsTo(session.getXid());
		}
	}

	/**
	 * The fetch is repeated on every resume, so the header and guest list are rebuilt each time
	 * the fragment returns to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// get the profile so it will be added as a guest
		showProgressDialog();
		profileManager.fetchFriendsAndProfile();
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu,
			final MenuInflater inflater) {
		inflater.inflate(R.menu.my_plan_itinerary_item_detail_menu, menu);
	}

	/**
	 * The edit item shows for an event only when the user owns it and its facility was found, and
	 * for a note only when owned. It is always hidden for dining and resort reservations.
	 */
	@Override
	public void onPrepareOptionsMenu(final Menu menu) {
		if (isEvent) {
			menu.findItem(R.id.item_menu_edit).setVisible(
					isMine && isEventFacilityFound);
		} else if (isDiningReservation) {
			menu.findItem(R.id.item_menu_edit).setVisible(false);
		} else if (isNote) {
			menu.findItem(R.id.item_menu_edit).setVisible(isMine);
		} else if (isResortReservation) {
			menu.findItem(R.id.item_menu_edit).setVisible(false);
		}
	}

	/**
	 * Only the edit item is handled. Any other id returns false so the activity or other fragments
	 * can process it.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean retValue = true;

		switch (item.getItemId()) {
		case R.id.item_menu_edit:
			actionListener.showItineraryItemEditScreen(itineraryItem);
			break;
		default:
			retValue = false;
			break;
		}

		return retValue;
	}

	/**
	 * Resort reservations and unknown types get the "ignore" name.
	 */
	@Override
	public String getAnalyticsPageName() {
		String retValue = "ignore";

		if (itineraryItem instanceof DiningReservationItem) {
			retValue = "tools/myplans/dining/detail";
		} else if (itineraryItem instanceof NonBookableItem) {
			retValue = "tools/myplans/nonbookableevent/detail";
		} else if (itineraryItem instanceof GuestEnteredItem) {
			retValue = "tools/myplans/note/details";
		}
		return retValue;
	}

	/**
	 * Called only after the profile event succeeds, so profile and friendEntriesResponse are
	 * available to the adapter. It fills the header for the item's type, then starts the
	 * type-specific asynchronous detail request.
	 */
	private void setupAdapterAndView() {
		// removeDuplicates never returns null, so the adapter below is always created before any
		// update method or detail event uses it.
		guests = removeDuplicates(itineraryItem.getGuests());
		if (guests != null) {
			mProfileAdapter = new ProfileAdapter(getActivity(),
					R.layout.fragment_itinerary_item_detail, guests, profile, friendEntriesResponse);
			listView.setAdapter(mProfileAdapter);
		}

		// Notes and the other types use different date and time views in the same header, so the
		// fields are bound here before the type-specific update runs.
		if (isNote) {
			dateTextView = (TextView) headerView.findViewById(R.id.noteDate);
			timeTextView = (TextView) headerView.findViewById(R.id.noteTime);
			updateNote();
		} else {
			dateTextView = (TextView) headerView.findViewById(R.id.eventDate);
			timeTextView = (TextView) headerView.findViewById(R.id.eventTime);

			// Each update method fills the shared header views. The note and event data panels are
			// hidden afterwards for non-notes.
			if (itineraryItem != null && isDiningReservation) {
				updateDiningReservation();
			} else if (itineraryItem != null && isResortReservation) {
				updateResortReservation();
			} else {
				update();
			}

			descriptionTextView.setVisibility(View.GONE);

			headerView.findViewById(R.id.noteData).setVisibility(View.GONE);
		}

		// Date and time are written after the update methods, so the start date wins here; the
		// resort path has already hidden both views.
		if (itineraryItem != null) {
			Date startDateTime = itineraryItem.getStartDateTime();

			if (startDateTime != null) {
				dateTextView.setText(sdfDate.format(itineraryItem
						.getStartDateTime()));
				timeTextView.setText(sdfTime.format(itineraryItem
						.getStartDateTime()));
			}
		}

		// Each branch triggers one later Otto event: dining and resort details come back in the
		// matching subscribers, and an event's facility in onSignleFacilityLoadComplete.
		if (itineraryItem != null) {
			if (isDiningReservation) {
				getDiningReservationDetails();
			} else if (isResortReservation) {
				getResortReservationDetails();
			} else if (isEvent) {
				facilityManager.getSingleFacilityAsync(itineraryItem
						.getFacilityId());
			}
		}
	}

	/**
	 * Otto calls this for the fetch started in onResume. On failure the progress dialog is hidden
	 * but no view is filled.
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onFetchFriendsAndProfile(
			final ProfileManager.FetchFriendsAndProfile event) {
		hideProgressDialog();
		if (event.isSuccess()) {
			profile = event.getProfile();

			// Shows the party edit button early for the user's own upcoming dining reservation
			// when party mix data exists; updateDiningReservation recomputes it right after.
			if (isDiningReservation && !isPast && isMine) {
				DiningReservationItem diningReservation = (DiningReservationItem) itineraryItem;
				DiningEvent diningEvent = diningReservation.getEventDining();
				boolean partyInfoAvailable = diningEvent != null
						&& diningEvent.getPartyMix() != null;
				if (partyInfoAvailable) {
					editButton.setVisibility(View.VISIBLE);
				}
			}
			
			// Must be set before setupAdapterAndView, which hands it to the adapter and later lets
			// parseFriends resolve resort guests.
			friendEntriesResponse = new FriendEntries (event.getPayload());
			
			setupAdapterAndView();
		}
	}

	/**
	 * SaveItineraryEvent has two subscribers here; this one and onResponseSaveItineraryItem both
	 * run for each save.
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onSaveItineraryEvent(
			final MyPlanApiClient.SaveItineraryEvent event) {
		apiClientregistry.getMyPlansApiClient().clearCache();
	}

	/**
	 * Fills the confirmation number that updateResortReservation left as a loading text, and
	 * rebuilds the guest rows from the reservation's guests.
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onGetResortReservationDetails(
			final ReservationApiClient.GetResortReservationDetailsEvent resortReservationEvent) {
		hideProgressDialog();
		if (resortReservationEvent.isSuccess()) {
			resortReservation = resortReservationEvent.getPayload();
			
			 // An external reference number, when present and non-empty, replaces the
			 // reservation's own number; only the first reference is checked.
			 String reservationNumber = resortReservation.getReservationNumber();

             if (resortReservation.getExternalReferenceList() != null && resortReservation.getExternalReferenceList().size() > 0) {
            	 MyResortReservationModelGson.ExternalReferenceList referenceList = resortReservation.getExternalReferenceList().get(0);
                 if (!TextUtils.isEmpty(referenceList.getNumber())) {
                 	reservationNumber = referenceList.getNumber();
                 }
             }	
			
			parkLocationTextView.setText(getString(R.string.my_plan_dining_confirmation_number, reservationNumber));
			// Relies on friendEntriesResponse, which onFetchFriendsAndProfile sets before the
			// resort details request is sent.
			parseFriends(friendEntriesResponse.getEntries());
		}
	}
	
	/**
	 * Turns the first accommodation's transactional guests into Profile rows. The current user
	 * maps to the stored profile, other guests are matched against the friends list, and guests
	 * that cannot be resolved are dropped.
	 */
	private void parseFriends(List<Friend> listFriends) {
		if (resortReservation != null && resortReservation.getAccommodations() != null && resortReservation.getAccommodations().size() > 0){
			// Only the first accommodation is read; guests of any other accommodation are not
			// shown.
			List<TransactionalGuest> listGuest = resortReservation.getAccommodations().get(0).getTransactionalGuest();
			List<Profile> listNewGuest = Lists.newArrayList();
			for (TransactionalGuest transactionalGuest : listGuest) {
				
				Map<String, TransactionalGuest.Link> mapLink = transactionalGuest.getMapLinks();
				
				// Guests with an empty link map or no profile link are skipped.
				if (mapLink.size() > 0) {
					TransactionalGuest.Link link = mapLink.get(PARSE_PROFILE);
					if (link != null) {
				
						// Takes the first run of uppercase letters and digits, optionally
						// hyphen-joined, found in the href as the guest's xid. For example, in a
						// path ending in a segment like AB12-CD34, that segment would match if
						// nothing earlier in the href did.
						String REGEX = "([0-9A-Z]+[-]*)+";
						Pattern p = Pattern.compile(REGEX);
						Matcher m = p.matcher(link.getHref());
						
						if(m.find()) {
							String profileLink = m.group();
							if (!TextUtils.isEmpty(profileLink)) {
								// The signed-in user is shown with the full profile fetched
								// earlier rather than a copy built from friend data.
								if (TextUtils.equals(session.getXid(), profileLink)) {
									listNewGuest.add(profile);
								} else {
									
									// A profile id with no matching friend adds no row.
									Friend guest = FriendUtils.getFriendByXid(profileLink, listFriends);
									
									if (guest != null) {
										Profile profile = new Profile();
										if (guest.getAvatar() != null) {
											profile.setAvatar(guest.getAvatar());
										}
										profile.setDateOfBirth(guest.getDateOfBirth());
										profile.setLastName(guest.getLastName());
										profile.setFirstName(guest.getFirstName());
										profile.setTitle(guest.getTitle());
										profile.setSuffix(guest.getSuffix());
										listNewGuest.add(profile);
									}
								}
							}
						}
					}
				}
			}
			
			// Rows are replaced only when at least one guest resolved; otherwise the guests from
			// the itinerary item stay.
			if (!listNewGuest.isEmpty()) {
				reloadGuests(listNewGuest);
			}
		}
	}

	/**
	 * Stores the dining details, which the remove click and remove() need, and replaces the guest
	 * rows with the reservation's party.
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onGetDiningReservationDetails(
			final ReservationApiClient.GetDiningReservationDetailsEvent diningReservationEvent) {
		hideProgressDialog();
		if (diningReservationEvent.isSuccess()) {
			myDiningReservation = diningReservationEvent.getPayload();

			// Without a party mix or guest list the rows stay unchanged and the remove button is
			// not updated.
			if (myDiningReservation.getPartyMix() == null
					|| myDiningReservation.getPartyMix().getGuests() == null) {
				return;
			}

			List<MyDiningReservationModelGson.Guest> guests = myDiningReservation
					.getPartyMix().getGuests();

			// The primary guest overwrites the first entry, so the party owner always heads the
			// list.
			if (guests != null && !guests.isEmpty()
					&& myDiningReservation.getPartyMix().getPrimaryGuest() != null) {
				guests.set(0, myDiningReservation.getPartyMix()
						.getPrimaryGuest());
			}

			// Gives the entry matching the primary guest's id (compared case-insensitively) the
			// item owner's xid. After the swap above that is normally the first entry.
			for (MyDiningReservationModelGson.Guest guestProfile : guests) {
				if (guestProfile.getGuestId() != null&& myDiningReservation.getPartyMix().getPrimaryGuest() != null
						&& guestProfile.getGuestId().equalsIgnoreCase(
								myDiningReservation.getPartyMix()
										.getPrimaryGuest().getGuestId())) {
					guestProfile.setXid(itineraryItem.getOwnerXId());
					break;
				}
			}

			// The guests are converted to Profiles, and the remove button's visibility is set only
			// now that participation can be checked.
			reloadGuests(transformToProfiles(guests));
			setDiningRemoveButton();
		}
	}

	/**
	 * The three response subscribers below cover removing oneself from a dining party, saving an
	 * item without oneself, and removing an item. All share one outcome handler.
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onResponseRemoveDiningGuest(
			final ReservationApiClient.AssignDiningGuestsEvent event) {
		handleSaveRemoveResponse(event.isSuccess());
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onResponseSaveItineraryItem(
			final MyPlanApiClient.SaveItineraryEvent event) {
		handleSaveRemoveResponse(event.isSuccess());
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onResponseRemoveItineraryItem(
			final MyPlanApiClient.RemoveItineraryEvent event) {
		handleSaveRemoveResponse(event.isSuccess());
	}

	/**
	 * A null query result means the event's facility is unknown, so the menu is rebuilt to hide
	 * the edit item. The activity check guards against a detached fragment.
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onSignleFacilityLoadComplete(final SingleFacilityLoadCompleteEvent event) {
		if (event.getQueryResult() == null) {
			isEventFacilityFound = false;
			if (getActivity() != null) {
				getActivity().invalidateOptionsMenu();
			}
		}
	}

	/**
	 * On success it records the cancellation confirmation, shows the confirmation dialog and
	 * clears the plans cache. It also sets a shared preference flag so the reservation list
	 * reloads. On failure it only shows a toast.
	 */
	private void handleSaveRemoveResponse(boolean success) {
		hideProgressDialog();
		if (success) {
			analyticsHelper.trackStateWithSTEM("tools/dining/reservation/cancel/confirmation", getAnalyticsPageName(),
					analyticsHelper.getDefaultContext());
			showConfirmationDialog();
			// The flag is stored under a fixed key that the reservation list is expected to read.
			apiClientregistry.getMyPlansApiClient().clearCache();
			// Send refresh fragment Reservation List if this option was removed
			SharedPreferenceUtility.putBoolean(baseActivity,
					"com.evtetec.wdpro.android.mdx.fragment.reservation.refresh", true);
		} else {
			ToastAlerts.showLongToastMessage(getActivity(),
					R.string.my_plan_removing_itinerary_item_error);
		}
	}

	/**
	 * Notes get a note-removed text; every other type gets the reservation-cancelled text.
	 */
	private void showConfirmationDialog() {
		String title;
		String message;
		if (isNote) {
			title = getString(R.string.it_item_note_title);
			message = getString(R.string.it_item_note_removed);
		} else {
			title = getString(R.string.my_reservation_cancelled);
			message = getString(R.string.my_reservation_cancelled_desc);
		}

		AlertDialogFragment dialog = AlertDialogFragment.newInstanceOk(title,
				message, new DialogListener() {

					// Closing the dialog clears the cache again and lets the host leave the detail
					// screen.
					@Override
					public void onDialogPositiveAnswer() {
						apiClientregistry.getMyPlansApiClient().clearCache();
						actionListener.finishItemEdition();
					}

					@Override
					public void onDialogNegativeAnswer() {

					}

				});

		showAlertDialog(dialog);
	}

	/**
	 * A null list is ignored. Otherwise the adapter's rows are replaced wholesale, not merged.
	 */
	private void reloadGuests(List<Profile> guests) {
		if (guests != null) {
			mProfileAdapter.clear();
			mProfileAdapter.addAll(guests);
			mProfileAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Named guests keep their names and identifiers (an empty list when none). Nameless guests
	 * become the localized guest word plus a running number. For example, named, nameless,
	 * nameless gives the named guest, then Guest 1, Guest 2.
	 */
	private List<Profile> transformToProfiles(
			List<MyDiningReservationModelGson.Guest> guests) {
		final ArrayList<Profile> guestProfiles = Lists.newArrayList();

		// Counts only nameless guests, so numbering is not shifted by named ones.
		int guestCounter = 1;

		for (MyDiningReservationModelGson.Guest guest : guests) {

			Profile profile = new Profile();
			if (guest.getName() != null) {
				profile.setFirstName(guest.getName().getFirstName());
				profile.setLastName(guest.getName().getLastName());
				List<Profile.GuestIdentifier> guestIdentifiers;
				if (guest.getIdentifiers() != null) {
					guestIdentifiers = guest.getIdentifiers();
				} else {
					guestIdentifiers = Lists.newArrayList();
				}
				profile.setGuestIdentifiers(guestIdentifiers);
			} else {
				profile.setFirstName(getString(R.string.common_guest));
				profile.setLastName(String.valueOf(guestCounter));
				guestCounter++;
			}

			guestProfiles.add(profile);

		}
		return guestProfiles;
	}

	/**
	 * The progress dialog shown here is hidden in onGetDiningReservationDetails.
	 */
	private void getDiningReservationDetails() {
		DiningReservationItem item = (DiningReservationItem) itineraryItem;
		apiClientregistry.getReservationApiClient()
				.getDiningReservationDetails(item.getReservationNumber());
		showProgressDialog();
	}

	private void getResortReservationDetails() {
		ResortReservationItem item = (ResortReservationItem) itineraryItem;
		apiClientregistry.getReservationApiClient()
				.getResortReservationDetails(item.getReservationNumber());
		showProgressDialog();
	}

	/**
	 * Header for events and for any item that is not a note, dining or resort reservation.
	 */
	private void update() {
		setTitle(getString(R.string.it_item_event_title));
		// guests is set before this runs, so the count reflects the deduplicated list.
		if (guests != null) {
			partySizeTextView.setText(getString(
					R.string.it_item_number_of_guests_1, guests.size()));
		}
		nameTextView.setText(itineraryItem.getName());
		parkLocationTextView.setText(itineraryItem.getLocation());
		guestTitleTextView.setText(getString(R.string.it_item_guests_list));
		reminderMessageTextView.setVisibility(View.VISIBLE);
		titleTextView.setVisibility(View.GONE);
		detailImageView.setVisibility(View.GONE);
		checkinPanel.setVisibility(View.GONE);
		editButton.setVisibility(View.GONE);

		// The owner cancels the event for everyone; anyone else can only take themselves off it.
		if (isMine) {
			removeButton.setText(R.string.it_item_cancel_event);
		} else {
			removeButton.setText(R.string.it_item_remove_myself);
		}
	}

	/**
	 * Header for a guest-entered note; the event panel is hidden, and so is the description when
	 * empty.
	 */
	private void updateNote() {
		setTitle(getString(R.string.it_item_note_title));
		TextView shortDescription = (TextView) headerView
				.findViewById(R.id.note_short_description);
		TextView location = (TextView) headerView
				.findViewById(R.id.note_location);
		shortDescription.setText(itineraryItem.getName());
		descriptionTextView.setText(itineraryItem.getDescription());
		location.setText(itineraryItem.getLocation());

		if (isMine) {
			removeButton.setText(R.string.common_cancel);
		} else {
			removeButton.setText(R.string.it_item_remove_myself);
		}

		titleTextView.setVisibility(View.GONE);
		headerView.findViewById(R.id.eventData).setVisibility(View.GONE);
		guestTitleTextView.setText(getString(R.string.it_item_guests_list));
		checkinPanel.setVisibility(View.GONE);
		editButton.setVisibility(View.GONE);

		if (TextUtils.isEmpty(itineraryItem.getDescription())) {
			descriptionTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * The remove button shows only for upcoming reservations where the signed-in user is in the
	 * party; the label depends on ownership.
	 */
	private void setDiningRemoveButton() {
		// Past reservations never offer removal, whatever the details say.
		if (isPast) {
			removeButton.setVisibility(View.GONE);
		} else if (myDiningReservation != null
				&& myDiningReservation.guestParticipateOnDiningReservation(
						session.getSwid(), session.getXid())) {
			removeButton.setVisibility(View.VISIBLE);
		} else {
			removeButton.setVisibility(View.GONE);
		}

		if (isMine) {
			removeButton.setText(R.string.common_cancel);
		} else {
			removeButton.setText(R.string.it_item_remove_myself);
		}
	}

	/**
	 * Fills the dining header and sets up the edit button, which opens the party edit screen for
	 * result.
	 */
	private void updateDiningReservation() {
		setTitle(getString(R.string.it_item_dining_fragment_title));
		final DiningReservationItem diningReservation = (DiningReservationItem) itineraryItem;
		DiningEvent diningEvent = diningReservation.getEventDining();
		final boolean partyInfoAvailable = diningEvent != null
				&& diningEvent.getPartyMix() != null;
		if (partyInfoAvailable) {
			int partySize = diningReservation.getPartySize();
			partySizeTextView.setText(getString(
					R.string.it_item_number_of_guests_2,
					getAdultsAndChildren(diningEvent.getPartyMix())));

			// Pads the list with placeholder rows up to the booked party size. For example, with 2
			// guests and a party of 4, the rows Guest 2 and Guest 3 are added, since numbering
			// starts at the existing count.
			int numberOfGuests = 0;

			if (guests != null) {
				numberOfGuests = guests.size();
			}

			// If the guest count already reaches the party size, no placeholders are added.
			for (int i = numberOfGuests; i < partySize; i++) {
				Profile guest = new Profile();
				guest.setFirstName("Guest");
				guest.setLastName(String.valueOf(i));
				mProfileAdapter.add(guest);
			}
		}

		nameTextView.setText(diningReservation.getFacility().getName());
		parkLocationTextView
				.setText(getString(R.string.my_plan_dining_confirmation_number,
						diningReservation.getReservationNumber()));

		guestTitleTextView.setText(getString(R.string.it_item_dining_title));

		checkinPanel.setVisibility(View.GONE);
		titleTextView.setVisibility(View.GONE);
		reminderMessageTextView.setVisibility(View.GONE);
		// Editing needs an upcoming reservation the user owns, party mix data, and a loaded
		// profile.
		if (!isPast && isMine && partyInfoAvailable && profile != null) {
			editButton.setVisibility(View.VISIBLE);
		} else {
			editButton.setVisibility(View.GONE);
		}
		setDiningRemoveButton();

		// Prepares the edit partymix button
		editButton.setOnClickListener(new View.OnClickListener() {

			// The guest xids come from the itinerary item, not from the loaded reservation
			// details.
			@Override
			public void onClick(View view) {
				List<Profile> guests = itineraryItem.getGuests();
				// An item with an empty owner xid does nothing on click.
				if (!TextUtils.isEmpty(itineraryItem.getOwnerXId())) {

					ArrayList<String> guestXids = Lists.newArrayList();

					for (Profile toConvert : guests) {
						guestXids.add(toConvert.getXid());
					}

					// The edit screen needs the dining event and the profile; without either a
					// generic error is shown.
					if (diningReservation.getEventDining() != null
							&& profile != null) {

						Fragment fragment = ReservationDetailsFragment
								.getEditDiningPartyInstance(diningReservation,
										diningReservation
												.getReservationNumber(),
										guestXids, profile);

						Intent intent = SinglePaneFragmentActivity.getIntent(
								getActivity(),
								ReservationDetailsFragment.class,
								fragment.getArguments());
						// Started for result so a successful edit can close this screen in
						// onActivityResult.
						startActivityForResult(intent,
								ItineraryItemDetailListFragment.EDIT_DINING_REQUEST_CODE);
					} else {
						DLog.d("The event dining is null");
						showGenericErrorDialog();
					}
				}
			}
		});
	}

	/**
	 * After a successful party edit the back stack is popped, leaving this now stale detail
	 * screen.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		if (requestCode == ItineraryItemDetailListFragment.EDIT_DINING_REQUEST_CODE){
			if (resultCode == Activity.RESULT_OK) {
				baseActivity.popBackStack(null, false);
			}
		}
	}

	private void updateResortReservation() {
		setTitle(getString(R.string.my_reservation_reservation_details));
		final ResortReservationItem resortReservation = (ResortReservationItem) itineraryItem;

		partySizeTextView.setText(getString(
				R.string.it_item_number_of_guests_2,
				getAdultsAndChildren(resortReservation
						.getPartymix())));

		nameTextView.setText(resortReservation.getRoom().getDescription());
		titleTextView.setText(itineraryItem.getName());
		// Shows a loading placeholder until onGetResortReservationDetails supplies the real
		// confirmation number.
		parkLocationTextView.setText(getString(R.string.my_plan_dining_confirmation_number, getString(R.string.loading)));
		reminderMessageTextView.setVisibility(View.GONE);
		
		// The facility is read synchronously; its detail image is loaded with Picasso only when a
		// URL exists, and the image stays hidden otherwise.
		if (resortReservation.getResort() != null && !TextUtils.isEmpty(resortReservation.getResort().getId())) {
			Facility facility = apiClientregistry.getFacilityManager().getSingleFacilitySync(resortReservation.getResort().getId());
			if (facility != null) {
				if (facility.getDetailImageUrl()!=null ) {
					Picasso.with(getActivity())
							.load(facility.getDetailImageUrl())
							.into(detailImageView);
					detailImageView.setVisibility(View.VISIBLE);
				} else {
					DLog.e("The facility %s does not have DetailImageUrl defined.", facility.getName());
					detailImageView.setVisibility(View.GONE);
				}
			} 

		}
		
		// Empty or unparsable dates yield an empty string, and the label then keeps its layout
		// text.
		final String checkindate = getFormattedDateTime(resortReservation
				.getArrivalDateTime());
		final String checkoutdate = getFormattedDateTime(resortReservation
				.getDepartureDateTime());
		if (!TextUtils.isEmpty(checkindate)) {
			checkInTextView.setText(checkindate);
		}
		if (!TextUtils.isEmpty(checkoutdate)) {
			checkOutTextView.setText(checkoutdate);
		}
		// none of this applies at this point, hide them
		editButton.setVisibility(View.GONE);
		// Resort reservations can be neither edited nor removed here; the check-in panel replaces
		// the date and time views.
		removeButton.setVisibility(View.GONE);
		checkinPanel.setVisibility(View.VISIBLE);
		
		dateTextView.setVisibility(View.GONE);
		timeTextView.setVisibility(View.GONE);
	}

	/**
	 * Picks confirmation texts for note, dining, or event; confirming calls remove().
	 */
	private void showRemoveDialog() {

		DialogListener listener = new DialogListener() {

			@Override
			public void onDialogPositiveAnswer() {
				remove();
			}

			@Override
			public void onDialogNegativeAnswer() {
				// Nothing to do
			}
		};

		AlertDialogFragment dialog;
		// Resort reservations hide the remove button, so they do not reach this dialog.
		if (isNote) {
			dialog = AlertDialogFragment.newInstanceOkCancel(
					getString(R.string.it_item_note_title),
					getString(R.string.my_plan_remove_note), listener);
		} else if (isDiningReservation) {
			dialog = AlertDialogFragment.newInstanceOkCancel(
					getString(R.string.it_item_reservation_title),
					getString(R.string.my_plan_remove_reservation), listener);
		} else {
			dialog = AlertDialogFragment.newInstanceOkCancel(
					getString(R.string.it_item_event_title),
					getString(R.string.my_plan_remove_event), listener);
		}

		showAlertDialog(dialog);
	}

	private void remove() {
		// Each branch sends one request whose response event reaches handleSaveRemoveResponse,
		// which hides this progress dialog.
		showProgressDialog();
		// Remove dining itinerary item from my plan
		if (isDiningReservation && isMine) {
			// The owner removes the whole dining item from the plan.
			apiClientregistry.getMyPlansApiClient().removeDiningItem(
					itineraryItem.getId());
		}
		// Remove myself from dining reference
		else if (isDiningReservation && !isMine) {
			// A non-owner leaves the dining party by reassigning it without themselves, which
			// needs the loaded party details.
			if (myDiningReservation != null
					&& myDiningReservation.getPartyMix() != null
					&& myDiningReservation.getPartyMix().getGuests() != null) {
				List<Friend> friends = new ArrayList<Friend>();
				List<MyDiningReservationModelGson.Guest> partyGuests = myDiningReservation
						.getPartyMix().getGuests();
				// Keeps one slot per party guest. Nameless guests and the current user get null,
				// so the friend list stays the same length as the party.
				for (MyDiningReservationModelGson.Guest guestProfile : partyGuests) {
					if (guestProfile.getName() != null
							&& !guestProfile.isUser(session.getSwid(),
									session.getXid())) {

						friends.add(guestProfile.asFriend());

					} else {
						friends.add(null);
					}
				}

				DiningReservationItem diningReservation = (DiningReservationItem) itineraryItem;

				// The result arrives as AssignDiningGuestsEvent.
				apiClientregistry.getReservationApiClient()
						.assignDiningGuests(
								diningReservation.getReservationNumber(),
								friends);
			} else {
				showGenericErrorDialog();
			}
		}
		// Remove combine itinerary item from my plan
		else if (isMine) {
			// The owner removes the whole non-dining item; the result arrives as
			// RemoveItineraryEvent.
			apiClientregistry.getMyPlansApiClient().removeItineraryItem(
					itineraryItem);
		}
		// Remove myself from combine itinerary item reference
		else {
			// A non-owner leaves a shared item by saving it with their own xid dropped from the
			// guest ids.
			if (itineraryItem.getGuests() != null) {

				List<Profile> guests = itineraryItem.getGuests();
				List<String> guestIds = new ArrayList<String>();
				for (Profile profile : guests) {
					guestIds.add(profile.getXid());
				}
				// List.remove(Object) drops only the first occurrence of the user's xid.
				guestIds.remove(session.getXid());
				itineraryItem.setGuestIds(guestIds);
				// Keeps the owner as primary guest so the save does not hand ownership to someone
				// else.
				itineraryItem.setPrimaryGuestId(itineraryItem.getOwnerXId());

				// Just a single save API call
				apiClientregistry.getMyPlansApiClient().saveItineraryItem(
						itineraryItem);
			} else {
				showGenericErrorDialog();
			}
		}
	}

	/**
	 * Contract the host activity must fulfil for the edit and close actions.
	 */
	public interface ItineraryItemDetailListActions {
		void showItineraryItemEditScreen(ItineraryItem item);

		void finishItemEdition();
	}

	/**
	 * Builds the party text from the counts, using plural resources. For example, 2 adults and 1
	 * child gives "2" with the adult plural, a space, then "1" with the child plural. Zero of both
	 * gives an empty string.
	 */
	private String getAdultsAndChildren(DiningEvent.PartyMix partyMix) {
		StringBuilder builder = new StringBuilder();
		int adults = partyMix.getNumberOfAdults();
		if (adults > 0) {
			builder.append(adults);
			builder.append(" ");
			builder.append(getResources().getQuantityString(
					R.plurals.common_adult, adults));
		}

		// The separating space is added only when an adult part precedes, so a children-only party
		// has no leading space.
		int children = partyMix.getNumberOfChildren();
		if (children > 0) {

			if (builder.length() != 0) {
				builder.append(" ");
			}

			builder.append(children);
			builder.append(" ");
			builder.append(getResources().getQuantityString(
					R.plurals.common_child, children));
		}
		return builder.toString();
	}

	/**
	 * Parses the value with the timestamp formatter and reformats it with the full long time
	 * formatter. Empty input or a parse failure (which is logged) returns an empty string.
	 */
	private String getFormattedDateTime(String time) {
		if (!TextUtils.isEmpty(time)) {
			SimpleDateFormat formatter = TimeUtility
					.getFullLongTimeFormatter();
			Date date;
			try {
				date = TimeUtility
						.getSFTimeStampFormatter().parse(time);
				return formatter.format(date);
			} catch (ParseException e) {
				DLog.e(e, "Failed to parse "+time);
			}
		}
		return "";
	}
	
	/**
	 * Duplicates are judged by Profile's equals and hashCode. Passing through a HashSet means the
	 * result does not keep the input order. Null input gives an empty list, never null.
	 */
	private List<Profile> removeDuplicates(final List<Profile> profiles){
		List<Profile> list = Lists.newArrayList();
		if (profiles != null){
			list = Lists.newArrayList(Sets.newHashSet(profiles));
		}
		
		return list;
	}

}
