/*
 * Shows one ticket entitlement in a header view and lets the user pick a family member or friend
 * to assign it to, then sends the assignment and moves the claim flow on. The entitlement comes
 * from the fragment arguments in the will-call case, or else from a session-retrieval request
 * whose result arrives in onRetrieveSessionEntitlement. An assign click either warns about a
 * duplicate through a dialog or goes straight to getEntitlementCount; assignEntitlement sends the
 * request and onAssignTicketEvent records the result in the shared ticket order. In the FGE flow,
 * a known xid starts the count check by itself, once, from whichever of populateTicketView and
 * onFetchFriendsAndProfile runs with friends loaded, guarded by setFgeShownYet.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassAssignEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassOrder;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.mdx.views.TicketPassDetailView;
import com.evtetec.wdpro.android.util.TicketsAndPassesUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class is the view controller for ticket detail & assignments
 */
public final class TicketsAndPassesAssignTicketFragment extends BaseTicketsAndPassesAssignFragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Created either by getFamilyAndFriendAdapter or lazily in autoMatchFriend;
	 * onAssignTicketEvent only updates the entitlement's assignee when it is non-null.
	 */
	private FamilyAndFriendsListAdapter myFamilyFriendsAdapter;
	/**
	 * Set on every assign click; passed to setStackedStatus and sent to analytics as
	 * tktstack.multiple (1 or 0).
	 */
	private boolean duplicateEntitlement;
	/**
	 * Read from the arguments in getFragmentView; selects the will-call path (entitlement from
	 * arguments, Next button, no Up) over the session-retrieval path in onResume and
	 * onAssignTicketEvent.
	 */
	private boolean isWillCall;

	/**
	 * The serializable is stored only when non-null, and getFragmentView reads it back only when
	 * isWillCall is true, casting it to TicketPassEntitlement.
	 */
	public static TicketsAndPassesAssignTicketFragment getInstance(final Serializable ticketSessionObject,
			final boolean isWillCall) {
		final TicketsAndPassesAssignTicketFragment f = new TicketsAndPassesAssignTicketFragment();
		// Supply data input as an argument.
		final Bundle args = new Bundle();
		args.putBoolean("is_will_call_extra", isWillCall);
		if (ticketSessionObject != null) {
			args.putSerializable("ticket_session_extra", ticketSessionObject);
		}
		f.setArguments(args);

		return f;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Forward user if coming from FGE
		if (activityIF.isFromFGE()) {
			if (activityIF.isAddNewGuest()) {
				showAddNewFriend();
			} else {
				// Runs before xid is refreshed from activityIF below, so this test sees whatever
				// value the field already held.
				if (!Strings.isNullOrEmpty(xid) && !activityIF.isFgeShownYet()) {
					manuallyAssignTicketLayout.setVisibility(View.GONE);
					fgeAssignTicketLayout.setVisibility(View.VISIBLE);
				}
			}
		}

		// The FGE checks in populateTicketView and onFetchFriendsAndProfile use this refreshed
		// value.
		xid = activityIF.getXid();
	}

	@Override
	protected ViewGroup getHeaderView() {
		ticketDetail = new TicketPassDetailView(baseActivity);
		return ticketDetail;
	}

	@Override
	protected BaseAdapter getFamilyAndFriendAdapter() {
		// Passes the active tickets found in the session's ticket map; the listener hands the
		// adapter, per friend, a click handler that opens that friend's tickets screen.
		myFamilyFriendsAdapter = new FamilyAndFriendsListAdapter(getActivity(), usersForAssign,
				TicketsAndPassesUtility.findAllActiveTickets(session.getMapOfActiveTickets()),
				new FamilyAndFriendsListAdapter.TicketsClickListener() {
					@Override
					public View.OnClickListener performOnTicketTextClickListener(final Friend selectedFriend) {
						return new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								showFriendsTicketFragment(selectedFriend);
							}
						};
					}
				});
		return myFamilyFriendsAdapter;
	}

	@Override
	protected String getAssignButtonText() {
		return getString(R.string.mdx_button_assign_ticket);
	}

	@Override
	protected void onAssignButtonClick(final View view) {
		// Without a ticket session nothing is tracked or sent; the click is only logged.
		if (activityIF.getTicketSession() != null) {
			analyticsHelper.trackAction("TktsClaim_AssignTktSave", analyticsHelper.getDefaultContext());

			showProgressDialog();
			Friend selectedFriend = this.getCurrentlySelectedFriend();
			if (selectedFriend != null) {
				// Disabled so further taps are ignored while this assignment proceeds.
				view.setEnabled(false);
				String xid = selectedFriend.getXid();

				// Check if duplicate entitlement
				if (duplicateEntitlement(xid)) {
					// Remembered so the later stacked status and analytics report the duplicate;
					// the dialog listener gets the xid so its buttons can act on this friend.
					duplicateEntitlement = true;
					progressManager.hideProgressDialog();
					ValidationReasonInfo validationReasonInfo = getValidationReasonInfo(ValidationReasonType.DUPLICATE_ENTITLEMENT);
					showAlertDialog(AlertDialogFragment.newInstanceCustomButtons(validationReasonInfo.titleString,
							validationReasonInfo.messageString, android.R.string.ok, android.R.string.cancel,
							new DuplicateDialogListener(xid)));
				} else {
					this.duplicateEntitlement = false;
					// No duplicate: clear the flag left by any earlier click and go straight to
					// the entitlement-count check for this friend.
					getEntitlementCount(xid);
				}

			}
		} else {
			DLog.e("could not find view for ticketEntitlementId / ticketSession was null");
		}
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/ticketsandpasses/claim/assignticket/familyandfriends";
	}

	@Override
	public void onClick(final View view) {
		if (view != null) {

			switch (view.getId()) {
			case R.id.add_new_friend_button:
				showAddNewFriend();
				break;
			}
		} else {
			DLog.e("onClickView was null - tickets passes");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// only when the ticket session has started
		if (checkSessionStarted()) {
			// Posted to the view's queue, so the dialog is shown later on the UI thread instead of
			// inside onResume.
			getView().post(new Runnable() {
				@Override
				public void run() {
					showProgressDialog();
				}
			});

			// get users
			loadFriendsData(false);

			// if this is a will call
			if (isWillCall) {
				// Will-call: Up is disabled, the button reads Next, and the header is filled from
				// the entitlement taken from the arguments with no network call.
				activityIF.getTicketNavigationIF().setDisplayHomeAsUpEnabled(false);
				saveAssignTicketButton.setText(getString(R.string.mdx_button_next));
				if (retrieveSessionEntitlement != null) {
					// Populate ticket detail bar
					ticketDetail.setEntitlement(retrieveSessionEntitlement, TicketPassDetailView.TicketScreen.ASSIGN,
							new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showVisualIdTicketFragment(retrieveSessionEntitlement);
						}
					});
				}
			} else {
				activityIF.getTicketNavigationIF().setDisplayHomeAsUpEnabled(true);
				// No entitlement yet: request it by session id and swid; the result arrives in
				// onRetrieveSessionEntitlement, which then calls populateTicketView.
				if (retrieveSessionEntitlement == null) {
					showProgressDialog();
					NewTicketsAndPassesManager ticketsAndPassesManager = apiClientregistry.getNewTicketsAndPassesManager();
					checkSessionStarted();
					ticketsAndPassesManager.retrieveSessionEntitlement(activityIF.getTicketSession().getSessionId(),
							session.getSwid());
				} else {
					populateTicketView();
				}
			}

		}
		// The title is set whether or not the session has started.
		setTitle(getString(R.string.tools_tickets_and_passes_assign_tab_title));
	}

	/**
	 * Fills the header, whose click opens the visual id screen for this entitlement. With friends
	 * loaded and an FGE xid not yet handled, it starts the count check for that xid once; while
	 * usersForAssign is null it keeps the spinner up so onFetchFriendsAndProfile can do the same
	 * step.
	 */
	private void populateTicketView() {
		if (retrieveSessionEntitlement != null) {
			// Populate ticket detail bar
			ticketDetail.setEntitlement(retrieveSessionEntitlement, TicketPassDetailView.TicketScreen.ASSIGN,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showVisualIdTicketFragment(retrieveSessionEntitlement);
						}

					});

			if (usersForAssign != null) {
				if (activityIF.isFromFGE() && !Strings.isNullOrEmpty(xid) && !activityIF.isFgeShownYet()) {
					getEntitlementCount(xid);
					activityIF.setFgeShownYet();
				}
			} else {
				showProgressDialog();
			}
		} else {
			// A null entitlement leaves the header showing this fixed warning text.
			ticketDetail.showWarning("Unable to get ticket information");
			DLog.e("retrieveSessionEntitlement was null");
		}
	}

	@Override
	public void onPause() {
		// Hidden here so a dialog shown by onResume or a pending request is not left on screen
		// after the fragment pauses.
		progressManager.hideProgressDialog();
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		outState.putString("xid_extra", xid);
		// Uses the same key as the will-call argument.
		outState.putSerializable("ticket_session_extra", retrieveSessionEntitlement);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View getFragmentView(final LayoutInflater inflater, final ViewGroup container) {

		// Only a will-call reads the entitlement from the bundle; otherwise it stays as it is
		// until retrieved.
		if (bundle != null) {
			isWillCall = bundle.getBoolean("is_will_call_extra");
			if (isWillCall) {
				retrieveSessionEntitlement = (TicketPassEntitlement) bundle.getSerializable("ticket_session_extra");
			}
		}
		return initViews(inflater, container);
	}

	@Override
	protected void autoMatchFriend() {
		// Skipped in the FGE flow. The adapter is built here if getFamilyAndFriendAdapter has not
		// run yet, with the same data and listener.
		if (retrieveSessionEntitlement != null && !activityIF.isFromFGE()) {
			final String firstName = retrieveSessionEntitlement.getFirstName();
			final String lastName = retrieveSessionEntitlement.getLastName();
			if (myFamilyFriendsAdapter == null) {
				myFamilyFriendsAdapter = new FamilyAndFriendsListAdapter(getActivity(), usersForAssign,
						TicketsAndPassesUtility.findAllActiveTickets(session.getMapOfActiveTickets()),
						new FamilyAndFriendsListAdapter.TicketsClickListener() {
							@Override
							public View.OnClickListener performOnTicketTextClickListener(final Friend selectedFriend) {
								return new View.OnClickListener() {
									@Override
									public void onClick(final View v) {
										showFriendsTicketFragment(selectedFriend);
									}
								};
							}
						});
			}
			// Both names must be non-empty; for example, an entitlement with a first name but an
			// empty last name selects no one and leaves the button as it was.
			if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
				myFamilyFriendsAdapter.setAutoSelectedFriend(firstName, lastName);
				// a friend is selected now, so enable the button
				saveAssignTicketButton.setEnabled(true);
			}
		}
	}

	/**
	 * On success the order is stored and its entitlement at index 0 becomes the session
	 * entitlement; on failure only a warning is shown.
	 */
	@Subscribe
	public void onRetrieveSessionEntitlement(NewTicketsAndPassesManager.RetrieveSessionEvent event) {
		progressManager.hideProgressDialog();

		if (event != null && event.success) {

			final TicketPassOrder payload = event.payload;

			setTicketOrder(payload);
			retrieveSessionEntitlement = payload.getEntitlement(0);

			populateTicketView();
		} else {
			ticketDetail.showWarning(getString(R.string.tp_ticket_error_retrieve_entitlement));
			DLog.e("Error getting entitlement session");
		}
	}

	@Override
	@Subscribe
	public void onEntitlementCountEvent(TicketsAndPassesManager.GetEntitlementCountEvent event) {
		super.onEntitlementCountEvent(event);
	}

	@Override
	@Subscribe
	public void onAgeCheckEvent(TicketsAndPassesManager.TicketAgeMismatchEvent event) {
		super.onAgeCheckEvent(event);
	}

	@Override
	@Subscribe
	public void onFetchFriendsAndProfile(MdxProfileManager.FetchFriendsAndProfile event) {
		super.onFetchFriendsAndProfile(event);
		// Friends are now available, so the FGE xid can start its count check; setFgeShownYet
		// stops populateTicketView from repeating it.
		if (event != null && event.success) {
			// forward the FGE guest once the friends are loaded
			if (activityIF.isFromFGE() && !Strings.isNullOrEmpty(xid) && !activityIF.isFgeShownYet()) {
				progressManager.hideProgressDialog();
				getEntitlementCount(xid);
				activityIF.setFgeShownYet();
			}
		}
	}

	@Override
	@Subscribe
	public void onCreateFriendAndUpdateFriendsList(final FriendManager.CreateFriendAndUpdateFriendsListEvent event) {
		super.onCreateFriendAndUpdateFriendsList(event);
		if (event.success) {
			// Only a successful friend creation records the add-guest confirmation page.
			analyticsHelper.trackStateWithSTEM(
					"tools/ticketsandpasses/claim/addguest/confirmation", getClass()
							.getSimpleName(), analyticsHelper.getDefaultContext());
		}
	}

	@Subscribe
	public void onAssignTicketEvent(final NewTicketsAndPassesManager.AssignEntitlementEvent event) {
		progressManager.hideProgressDialog();
		// Success with a null payload is treated as the completed assignment; success with a
		// non-null payload does nothing.
		if (event.success) {
			final TicketPassAssignEntitlement ticket = event.payload;
			if (ticket == null) {
				if (isWillCall) {
					TicketPassOrder currentOrder = getTicketOrder();
					if (myFamilyFriendsAdapter != null) {
						// The selected friend and the duplicate and age-mismatch flags are stored
						// on the entitlement before its id is marked assigned in the order.
						retrieveSessionEntitlement.setTicketAssignedTo(getCurrentlySelectedFriend());
						retrieveSessionEntitlement.setStackedStatus(duplicateEntitlement, ageMismatch);
					}
					currentOrder.setAssignedEntitlement(retrieveSessionEntitlement.getEntitlementId());
					setTicketOrder(currentOrder);
					// With two entitlements in the order, assigning the first leaves one
					// unassigned and pops back to the will-call list; assigning the second leaves
					// none and pushes the confirmation screen.
					if (currentOrder != null && currentOrder.getUnAssignedEntitlements() != null
							&& currentOrder.getUnAssignedEntitlements().isEmpty()) {
						// done assigning, move forward
						activityIF.getTicketNavigationIF().pushConfirmationScreen();
					} else {
						// there are other tickets unassigned go back to will call.
						baseActivity.popBackStack(null, true);
					}
				} else {
					// Clears any earlier warning in the header.
					ticketDetail.showWarning(null);

					Friend selectedFriend = getCurrentlySelectedFriend();
					TicketPassOrder currentOrder = getTicketOrder();
					if (myFamilyFriendsAdapter != null) {
						retrieveSessionEntitlement.setTicketAssignedTo(selectedFriend);
						retrieveSessionEntitlement.setStackedStatus(duplicateEntitlement, ageMismatch);
					}
					if (retrieveSessionEntitlement != null) {
						currentOrder.setAssignedEntitlement(retrieveSessionEntitlement.getEntitlementId());
						setTicketOrder(currentOrder);
						activityIF.getTicketNavigationIF().pushConfirmationScreen();
					} else {
						DLog.e("Entitlement was null for session, Cannot proceed any further: "
								+ activityIF.getTicketSession().getSessionId());
						showGenericErrorDialog();
					}
				}
			}

		} else {
			// error
			if (event != null && event.payload != null) {
				final TicketPassAssignEntitlement ticket = event.payload;
				// A failed call with a payload shows its status and reason, e.g. "status: reason".
				ticketDetail.showWarning(ticket.getStatus() + ": " + ticket.getReason());
				DLog.w("error assigning ticket %s: %s", ticket.getStatus(), ticket.getReason());
			} else {
				ticketDetail.showWarning("Unable to assign ticket");
				// unknown error
				DLog.e("unable to assign ticket , call was unsuccessful");
			}
		}
	}

	@Override
	@Subscribe
	public void onTicketCallComplete(TicketsAndPassesManager.TicketsCallCompleteEvent event) {
		super.onTicketCallComplete(event);
	}

	@Override
	@Subscribe
	public void onRetrieveSuggestedFriendListEvent(final FriendManager.RetrieveSuggestedFriendsListEvent event) {
		super.onRetrieveSuggestedFriendListEvent(event);
	}

	@Override
	@Subscribe
	public void onInviteRegisteredGuest(final FriendManager.InviteRegisteredGuestEvent event) {
		super.onInviteRegisteredGuest(event);
	}

	@Override
	@Subscribe
	public void onInviteManagedGuest(final FriendManager.InviteManagedGuestEvent event) {
		super.onInviteManagedGuest(event);
	}

	@Override
	protected int getAssignedTicketCountForCurrentOrder(String xid) {
		// Returns 0 when there is no ticket order yet.
		return getTicketOrder() != null ? getTicketOrder().getTicketCountAssignedToAnXid(xid) : 0;
	}

	@Override
	protected boolean dupeEntitlementInFlow(String xid) {
		// The order decides whether this entitlement is already being given to the same xid within
		// the current flow.
		return getTicketOrder().isDuplicateTicketBeingAssigned(xid, retrieveSessionEntitlement);
	}

	@Override
	protected void assignEntitlement(Friend selectedFriend) {
		if (retrieveSessionEntitlement != null) {

			// Age mismatch and duplicate flags are sent as 1 or 0 before the request.
			HashMap<String, Object> cdata = new HashMap<String, Object>();
			cdata.put("tktstack.age", ageMismatch ? 1 : 0);
			cdata.put("tktstack.multiple", duplicateEntitlement ? 1 : 0);
			analyticsHelper.trackAction("TktStacking", cdata);

			showProgressDialog();

			try {
				// Sends the session id, the id type "xid", the friend's xid, the entitlement id
				// and the user's swid; a NullPointerException from any of these lookups is logged
				// and ends in the generic error dialog.
				apiClientregistry.getNewTicketsAndPassesManager().assignEntitlement(
						activityIF.getTicketSession().getSessionId(),
						"xid", selectedFriend.getXid(),
						retrieveSessionEntitlement.getEntitlementId(),
						apiClientComponent.getAuthenticationManager().getUserSwid());
			} catch (NullPointerException ex) {
				DLog.e("error assigning entitlement ");
				showGenericErrorDialog();
			}

		} else {
			DLog.e("Entitlement was null for session, Cannot proceed any further: "
					+ activityIF.getTicketSession().getSessionId());
			showGenericErrorDialog();
		}
	}

	@Override
	protected String getTicketAtsCode() {
		// Returns an empty string when no entitlement is held.
		return retrieveSessionEntitlement != null ? retrieveSessionEntitlement.getTicketCode() : "";
	}
}
