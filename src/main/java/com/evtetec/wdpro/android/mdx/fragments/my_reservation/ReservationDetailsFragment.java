/*
 * Shows the guests of a resort or dining reservation, pairs each guest with someone from the
 * user's family and friends list, and lets the user link the reservation to those people. The
 * arguments are read in onCreate, and onActivityCreated then builds the managers, renderers and
 * adapter. onResume starts a friends fetch, and onRetrieveFriends passes the result to
 * prepareContentsAndShow, which fills mMatchedResult; getList turns that map into list rows. Guest
 * taps open the selector through launchGuestSelectionScreen, and picks come back through onDone.
 * The footer button sends a link or assign request, and the matching bus event opens a
 * confirmation page through pushClaimedPage.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import static com.evtetec.wdpro.commons.utils.CollectionsUtils.isNullOrEmpty;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.collect.Lists.newArrayList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.ReservationsManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseListFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FamilyAndFriendsFilterFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.Guest;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyReservationEvents;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservationAccommodation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservationDetails;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationDetails;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationGuestHeaderListItem;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationGuestListItem;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.AutoMatchedGuestsRenderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.HeaderLayoutRenderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.MatchedLayoutRenderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.ReservationDetailsHelper;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.UnmatchedLayoutRenderer;
import com.evtetec.wdpro.android.mdx.utils.NetworkUtils;
import com.evtetec.wdpro.android.util.FacilityUtils;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This Fragment is to display the detailed information of a resort or dining reservation that has been retrieved from
 * the server. Users can tap on the "Undo" button next to a guest name that has been auto-matched between their family
 * and friends list to manually select a different person to associate to the reservation.
 */
@Deprecated
public class ReservationDetailsFragment extends BaseListFragment<ReservationGuestListItem> implements
    FamilyAndFriendsFilterFragment.OnRespondListener {
  /**
   * Bundle keys written by getInstance and read in onCreate; the type and profile keys are written
   * as inline literals instead.
   */
  public static final String DETAILS = "com.evtetec.wdpro.android.mdx.fragments.my_reservation.details";
  public static final String LASTNAME = "com.evtetec.wdpro.android.mdx.fragments.my_reservation.lastname";
  public static final String RESERVATION_NUMBER = "com.evtetec.wdpro.android.mdx.fragments.my_reservation.reservationnumber";
  /**
   * Key under which onSaveInstanceState stores the guest-to-friend map that onCreateView restores.
   */
  private static final String MATCHED_RESULTS = "matched_results";
  /**
   * XIDS and DINING_EDITING are only read in onCreate; getInstance never sets them, so its bundles
   * yield null party XIDs and a false editing flag.
   */
  private static final String XIDS = "xids";
  private static final String DINING_EDITING = "diningediting";

  /**
   * Picks the dining or resort path in nearly every method, from the title to list building and
   * linking.
   */
  private Constants.ReservationType mType;
  private String mReservationNumber;
  /**
   * Required unless a dining party is being edited; sent with both link requests.
   */
  private String mLastName;
  /**
   * The signed-in user; getProfileAsFriend wraps it, and its XID is compared with selected IDs.
   */
  private Profile profile;
  /**
   * Built in onActivityCreated and shared by the matched and auto-matched renderers; it also
   * builds the resort rows.
   */
  private ReservationDetailsHelper mHelper;

  /**
   * Created in onActivityCreated, so onResume and prepareContentsAndShow depend on that step
   * having run first.
   */
  private ReservationDetailsAdapter mListAdapter;

  /**
   * The list of friends that were auto-matched between family and friends list.
   */
  private List<Friend> mAutoMatchedFriendsList;

  /**
   * The list of friends of the current account holder.
   */
  private List<Friend> mFamilyAndFriendsList;

  /**
   * The details of the reservation to display.
   */
  private ReservationDetails mReservationDetails;

  private FriendManager friendManager;
  private ReservationsManager mReservationsManager;

  /**
   * The auto-matched renderer also serves as the fragment's default item renderer through
   * getItemRenderer.
   */
  private AutoMatchedGuestsRenderer mAutoMatchedGuestRenderer;
  private MatchedLayoutRenderer mMatchedGuestRenderer;
  private UnmatchedLayoutRenderer mUnmatchedGuestRenderer;
  private HeaderLayoutRenderer mHeaderLayoutRenderer;

  /**
   * The matched result between the guest in the reservation and those from the user's family and friends.
   */
  private Map<Guest, Friend> mMatchedResult;

  /**
   * The XIDs of the friends selected for the party.
   */
  private List<String> mPartyXids;
  /**
   * Set by onDone and used by the resort branch of prepareContentsAndShow, which clears it once
   * applied; while it is non-empty, onResume fetches friends again instead of reusing them.
   */
  private List<String> lastSelectedFriendIds;

  /**
   * Last successful friends payload; the dining confirmation page receives all of it, not just the
   * chosen friends.
   */
  private FriendEntries friendEntriesResponse;

  /**
   * Seeded in onCreate and then changed by onNetworkReachabilityChangedEvent; the footer button
   * checks the network itself at click time.
   */
  private boolean isNetworkAvailable = true;

  /**
   * Flag to decide if should launch family and friends selector when the activity is created.
   */
  private boolean shouldShowFamilyAndFriendsSelector = false;

  /**
   * Read from DINING_EDITING; it makes the footer a save button that calls assignDiningGuests
   * instead of a link request.
   */
  private boolean mIsEditingDiningParty = false;

  /**
   * The footer holding the link button.
   */
  private View mLinkFooter;

  /**
   * Internal list of the contents to display.
   */
  private List<ReservationGuestListItem> mContents;

  /**
   * The user as a Friend, set lazily in launchGuestSelectionScreen and again on each dining pass
   * of prepareContentsAndShow; the dining link and confirmation send its XID.
   */
  private Friend mPrimaryGuest;

  @Override
  public final String getAnalyticsPageName() {
    // Constant page name reported for this screen.
    return "my_reservation/ReservationDetailsFragment";
  }

  /**
   * Return a newly created ReservationDetailsFragment instance with the given parameters.
   *
   * @param details
   *          The reservation details to display.
   * @param type
   *          The type of {@link ReservationDetails} (Dining or Resort).
   * @param reservationNumber
   *          The reservation number.
   * @param lastName
   *          The last name of one of the guests on the reservation.
   * @param profile
   *          The profile of the current user.
   * @return A new instance of ReservationDetailsFragment, adjusted to receive the given type.
   */
  public static ReservationDetailsFragment getInstance(ReservationDetails details, Constants.ReservationType type,
      String reservationNumber, String lastName, Profile profile) {
    // Each checkNotNull throws NullPointerException with its message before any bundle is built,
    // so no fragment is created with partial data.
    checkNotNull(details, "ReservationDetails cannot be null.");
    checkNotNull(type, "Type cannot be null.");
    checkNotNull(reservationNumber, "ReservationNumber cannot be null.");
    checkNotNull(lastName, "LastName cannot be null.");
    checkNotNull(profile, "Profile cannot be null.");

    // Values go into the arguments bundle so that a fragment recreated by the framework can read
    // them again in onCreate.
    ReservationDetailsFragment frag = new ReservationDetailsFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(DETAILS, details);
    bundle.putSerializable("com.evtetec.wdpro.android.mdx.fragment.type", type);
    bundle.putString(LASTNAME, lastName);
    bundle.putString(RESERVATION_NUMBER, reservationNumber);
    bundle.putSerializable("profile", profile);
    frag.setArguments(bundle);

    return frag;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without arguments there is nothing to show, so the fragment fails fast instead of crashing
    // later on null fields.
    if (getArguments() == null) {
      throw new IllegalArgumentException("Missing arguments. ");
    }

    Bundle args = getArguments();

    mType = (Constants.ReservationType) args.getSerializable("com.evtetec.wdpro.android.mdx.fragment.type");
    mReservationNumber = args.getString(RESERVATION_NUMBER);
    mReservationDetails = (ReservationDetails) args.getSerializable(DETAILS);
    mLastName = args.getString(LASTNAME);
    mIsEditingDiningParty = args.getBoolean(DINING_EDITING);
    // In edit mode the selector opens at once; onActivityCreated clears this flag when it pushes
    // the selector.
    shouldShowFamilyAndFriendsSelector = mIsEditingDiningParty;

    mPartyXids = args.getStringArrayList(XIDS);
    profile = (Profile) args.getSerializable("profile");

    // Checked again here because the bundle may come from somewhere other than getInstance.
    checkNotNull(mType);
    checkNotNull(mReservationNumber);
    checkNotNull(mReservationDetails);

    // Editing a dining party needs the chosen XIDs. Otherwise the last name is needed, since the
    // link requests send it.
    if (mIsEditingDiningParty) {
      checkNotNull(mPartyXids);
    } else {
      checkNotNull(mLastName);
    }

    // Initial value only; reachability events keep it current after this.
    isNetworkAvailable = NetworkUtils.isAnyNetworkAvailable();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // The footer is inflated again when the cached one is still attached to an earlier list. The listener
    // reads the fields at click time, not at inflation.
    if (mLinkFooter == null || mLinkFooter.getParent() != null) {
      // Inflated without a parent because beforeSettingAdapter attaches it to the list as a
      // footer.
      mLinkFooter = inflater.inflate(R.layout.claim_loginfooter, null);
      Button linkButton = (Button) mLinkFooter.findViewById(R.id.link_button);
      linkButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Connectivity is checked on each tap rather than trusting the cached flag.
          if (NetworkUtils.isAnyNetworkAvailable()) {
            // Saving an edited dining party sends every matched friend, in map order; the reply
            // comes to onDiningGuestsAssigned.
            if (mIsEditingDiningParty) {
              showProgressDialog();
              mReservationsManager.assignDiningGuests(mReservationNumber, newArrayList(mMatchedResult.values()));
            } else {
              // A null value is a guest slot with no friend yet, and linking is blocked until
              // every guest has one. For example, a three-guest dining party with one friend
              // chosen maps me, the friend and one null slot, so this dialog appears.
              if (mMatchedResult.containsValue(null)) {
                showErrorDialog(R.string.mymagicplans_incorrect_party_mix_title,
                    R.string.mymagicplans_incorrect_party_mix_message);
              } else {
                if (mType == Constants.ReservationType.RESORT) {
                  analyticsHelper.trackStateWithSTEM("tools/claim/resort/friendsandfamily/manualmatch/noremainingunmatched",
                      ReservationDetailsFragment.class.getSimpleName(), analyticsHelper.getDefaultContext());
                  // Maps each reservation guest's self link to the chosen friend's XID, skipping
                  // entries where either one is empty. Values cannot be null here because of the
                  // check above.
                  Map<String, String> selectedFriends = Maps.newHashMap();
                  for (Map.Entry<Guest, Friend> entry : mMatchedResult.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue().getXid())
                        && !TextUtils.isEmpty(entry.getKey().getLinkSelfHref())) {
                      selectedFriends.put(entry.getKey().getLinkSelfHref(), entry.getValue().getXid());
                    }
                  }
                  // The first ten characters of arrivalDateTime are sent as the arrival date, so
                  // that string must be at least ten characters long. The reply comes to
                  // onResortReservationLinked.
                  mReservationsManager.linkResortReservation(mReservationNumber,
                      FacilityUtils.splitFacilityId(mReservationDetails.resortReservation.getFacilityId()),
                      mReservationDetails.resortReservation.arrivalDateTime.substring(0, 10), mLastName,
                      selectedFriends);
                } else if (mType == Constants.ReservationType.DINING) {
                  // mPrimaryGuest was set by the dining branch of prepareContentsAndShow; the
                  // first reservation guest's link is sent with all matched friends, and the reply
                  // comes to onDiningReservationLinked.
                  mReservationsManager.linkDiningReservation(mReservationNumber, mLastName,
                      mPrimaryGuest.getXid(),
                      mReservationDetails.diningReservation.mGuests.get(0).getLinkSelfHref(),
                      newArrayList(mMatchedResult.values()));
                }
                // Shown after the request is sent; each result handler hides it.
                showProgressDialog();
              }
            }
          } else {
            // Offline taps only show a dialog and send nothing.
            showConfirmDialog(R.string.title_no_connection, R.string.message_no_connection, null);
          }
        }
      });
      if (mIsEditingDiningParty) {
        // Edit mode relabels the link button as save; the click handler branches on the same flag.
        linkButton.setText(R.string.alert_button_save);
      }
    }

    if (savedInstanceState != null) {
      // Only fully matched maps are saved, so a restored map never holds a null friend.
      mMatchedResult = (Map<Guest, Friend>) savedInstanceState.getSerializable(MATCHED_RESULTS);
    }

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    if (mType == Constants.ReservationType.DINING) {
      // The title follows the reservation type; any type other than dining gets the resort title.
      setTitle(getString(R.string.mymagicplans_reserved_dining_confirmation_title));
    } else {
      setTitle(getString(R.string.mymagicplans_reserved_resort_room_confirmation_title));
    }

    // Reuses the loaded friends when no selection is waiting. If onDone ran while the fragment was
    // hidden, lastSelectedFriendIds is still set, so the list is cleared and friends are fetched
    // again without the cache; onRetrieveFriends then applies the selection.
    if (friendEntriesResponse != null && mFamilyAndFriendsList != null && isNullOrEmpty(lastSelectedFriendIds)) {
      prepareContentsAndShow();
    } else {
      mListAdapter.clear();
      forceSetupListView(mListAdapter);

      showProgressDialog();
      friendManager.noCache().retrieveFriends();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    friendManager = apiClientComponent.getFriendManager();
    mReservationsManager = apiClientComponent.getReservationsManager();

    mHelper = new ReservationDetailsHelper(application);
    // The flag is cleared before launching so the selector is pushed only once for it.
    if (mIsEditingDiningParty && shouldShowFamilyAndFriendsSelector) {
      shouldShowFamilyAndFriendsSelector = false;
      launchGuestSelectionScreen();
    }

    // Only the matched and unmatched renderers receive the event bus; the header renderer is bound
    // to this reservation's type and details.
    mMatchedGuestRenderer = new MatchedLayoutRenderer(bus, mHelper);
    mUnmatchedGuestRenderer = new UnmatchedLayoutRenderer(bus);
    mAutoMatchedGuestRenderer = new AutoMatchedGuestsRenderer(mHelper);
    mHeaderLayoutRenderer = new HeaderLayoutRenderer(mType, mReservationDetails);
    mListAdapter =
        new ReservationDetailsAdapter(baseActivity, mType, mAutoMatchedGuestRenderer, mUnmatchedGuestRenderer,
            mMatchedGuestRenderer, mHeaderLayoutRenderer);
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    // A map with an unmatched guest is not saved. The copy into a HashMap gives a Serializable
    // container for the bundle.
    if (mMatchedResult != null && !mMatchedResult.containsValue(null)) {
      bundle.putSerializable(MATCHED_RESULTS, new HashMap<>(mMatchedResult));
    }

    super.onSaveInstanceState(bundle);
  }

  @Override
  public final List<ReservationGuestListItem> getList() {
    // Returns an empty list until a match exists, and whenever the user is signed out.
    if (mMatchedResult == null || !session.authenticationManager.isUserAuthenticated()) {
      mContents = new ArrayList<>();
    } else {
      checkNotNull(mType);
      checkNotNull(mMatchedResult);
      switch (mType) {
        // Dining rows are: summary header, primary header, primary guest, party header (only when
        // there are two or more entries), the other guests, then a bottom note. A three-entry map
        // gives seven rows.
        case DINING: {
          List<ReservationGuestListItem> list = new ArrayList<>();

          ReservationGuestHeaderListItem topHeader = new ReservationGuestHeaderListItem();
          topHeader.mMessageHeaderResourceId = R.layout.item_reservation_details_summary_header;
          topHeader.isSelectable = false;
          list.add(topHeader);

          // Header above the primary guest
          ReservationGuestHeaderListItem primaryHeader = new ReservationGuestHeaderListItem();
          primaryHeader.mMessageHeaderResourceId = R.layout.item_reservation_details_guest_header;
          primaryHeader.addHeaderText(R.id.reservation_details_fragment_get_list_6, R.string.reservation_details_primary_guest_title);
          primaryHeader.addHeaderText(R.id.reservation_details_fragment_get_list_7, R.string.reservation_details_primary_guest_description);
          primaryHeader.isSelectable = false;
          list.add(primaryHeader);

          int i = 0;
          for (Map.Entry<Guest, Friend> entry : mMatchedResult.entrySet()) {
            // This depends on map order: the dining branch of prepareContentsAndShow inserts the
            // user first into a LinkedHashMap.
            if (i == 0) {
              // The first entry is always the primary guest
              if (entry.getValue() == null) {
                // The primary row needs a friend to render, so a missing one is treated as a hard
                // error.
                throw new RuntimeException("Unable to find matched primary guest. ");
              }
              ReservationGuestListItem primaryItem = new ReservationGuestListItem(entry.getValue());
              primaryItem.isSelectable = false;
              primaryItem.mGuest = entry.getKey();
              list.add(primaryItem);
            } else {
              if (i == 1) {
                // Header above the rest of the party
                ReservationGuestHeaderListItem partyHeader = new ReservationGuestHeaderListItem();
                partyHeader.mMessageHeaderResourceId = R.layout.item_reservation_details_guest_header;
                partyHeader.addHeaderText(R.id.reservation_details_fragment_get_list_6, R.string.reservation_details_party_title);
                partyHeader.addHeaderText(R.id.reservation_details_fragment_get_list_7, R.string.reservation_details_party_description);
                partyHeader.isSelectable = false;
                list.add(partyHeader);
              }
              // Party rows are built from the Guest and get the friend only when one is matched,
              // so unmatched slots render as unmatched.
              ReservationGuestListItem guestItem = new ReservationGuestListItem(entry.getKey());
              if (entry.getValue() != null) {
                guestItem.mFriend = entry.getValue();
              }
              list.add(guestItem);
            }
            i++;
          }

          ReservationGuestHeaderListItem bottomHeader = new ReservationGuestHeaderListItem();
          bottomHeader.mMessageHeaderResourceId = R.layout.item_reservation_details_bottom_header;
          bottomHeader.addHeaderText(R.id.reservation_details_fragment_get_list_8, R.string.reservation_details_matched_guests_note);
          bottomHeader.isSelectable = false;
          list.add(bottomHeader);

          mContents = list;
          break;
        }
        case RESORT:
          // The resort rows come from the helper, which gets the auto-matched list so it can tell
          // auto matches from manual ones.
          mContents = mHelper.getResortContents(mMatchedResult, mAutoMatchedFriendsList,
              mReservationDetails.resortReservation);
          break;
        default:
          // Any other reservation type yields null instead of a list.
          mContents = null;
          break;
      }
    }

    return mContents;
  }

  @Override
  protected final void beforeSettingAdapter(View view, Bundle savedInstanceState) {
    // _ensureList makes sure mList exists, so the footer can be added here, before the adapter is
    // attached.
    _ensureList();
    mList.addFooterView(mLinkFooter);
  }

  @Override
  public final Renderer<ReservationGuestListItem> getItemRenderer() {
    // Default renderer for list items.
    return mAutoMatchedGuestRenderer;
  }

  @Override
  public final int getListItemResId() {
    return R.layout.reservation_details_automatchedguest_listitem;
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.reservation_details_fragment;
  }

  /**
   * This function is to launch the friend selection screen. The contents will be updated when the friend is
   * selected and sends the result back.
   */
  private void launchGuestSelectionScreen() {
    int maxSelection;
    boolean includeMySelf;
    boolean dimMySelf;
    String title;
    List<String> selectedId;
    List<String> excludeId;
    boolean excludeGuestPass = false;

    // Dining allows up to the party size when it is known, otherwise one pick; for example, a
    // party mix of four allows four selections. The user's own XID, or the current party XIDs,
    // start out selected.
    if (mType == Constants.ReservationType.DINING) {
      // dining reservation allows one selection, or as many as the party size when it is known
      maxSelection = 1;

      if (mReservationDetails.diningReservation != null) {
        if (mReservationDetails.diningReservation.mPartyMix != null) {
          maxSelection = mReservationDetails.diningReservation.mPartyMix.getNumberOfGuests();
        }
      }

      Set<String> reservationIds;
      if (mPartyXids == null) {
        reservationIds = new HashSet<>();
        if (mPrimaryGuest == null) {
          // Created lazily when the selector opens before any dining pass of
          // prepareContentsAndShow has run.
          mPrimaryGuest = getProfileAsFriend();
        }
        reservationIds.add(mPrimaryGuest.getXid());
      } else {
        reservationIds = Sets.newHashSet(mPartyXids);
      }

      selectedId = newArrayList(reservationIds);
      excludeId = null;
      includeMySelf = true;
      dimMySelf = false;
      // Dining hides guest pass entries and shows the user as an ordinary choice.
      excludeGuestPass = true;
      title = getString(R.string.mymagicplans_select_name_connection_title);
    } else {
      // For resort, each launch fills one guest: nothing is preselected, and party and
      // auto-matched XIDs are excluded.
      Set<String> reservationIds;
      if (mPartyXids == null) {
        reservationIds = new HashSet<>();
      } else {
        reservationIds = Sets.newHashSet(mPartyXids);
      }

      Set<String> toExcludeIds = new HashSet<>();
      if (mAutoMatchedFriendsList != null && !mAutoMatchedFriendsList.isEmpty()) {
        for (Friend matched : mAutoMatchedFriendsList) {
          // Null entries are skipped; this list holds the raw values of the match result.
          if (matched != null && !toExcludeIds.contains(matched.getXid())) {
            toExcludeIds.add(matched.getXid());
          }
        }
      }

      // Already chosen and auto-matched guests should not be selectable.
      reservationIds.addAll(toExcludeIds);
      // If the user is already in the party or auto-matched, they are left out of the list.
      // Otherwise they are included, and both of the last two bundle flags are set to true.
      if (reservationIds.contains(profile.getXid()) || toExcludeIds.contains(profile.getXid())) {
        includeMySelf = false;
        dimMySelf = false;
      } else {
        includeMySelf = true;
        dimMySelf = true;
      }
      selectedId = null;
      excludeId = Lists.newArrayList(reservationIds);
      title = getString(R.string.mymagicplans_select_name_connection_title);
      maxSelection = 1;

      if (mType == Constants.ReservationType.RESORT) {
        // Only resort reservations hide guest passes in this branch.
        excludeGuestPass = true;
      }
    }

    MyReservationFamilyAndFriendsFilterFragment frg = new MyReservationFamilyAndFriendsFilterFragment();
    // Set the arguments
    Bundle bundle = new Bundle();
    bundle.putBoolean("includeMySelf", includeMySelf);
    bundle.putBoolean("enableMySelf", dimMySelf);
    bundle.putBoolean("selectManagedAndFamily", false);
    bundle.putString("com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.title", title);
    // The casts hold because newArrayList returns an ArrayList, and a null list passes the cast
    // unchanged.
    bundle.putStringArrayList("selectedIds", (ArrayList<String>) selectedId);
    bundle.putStringArrayList("excludeIds", (ArrayList<String>) excludeId);
    bundle.putInt("maxSelections", maxSelection);
    bundle.putBoolean("enableSelectAll", false);
    bundle.putBoolean("excludeGuestPass", excludeGuestPass);
    frg.setArguments(bundle);
    // The target fragment links the selector back to this fragment; its choice arrives through
    // onDone.
    frg.setTargetFragment(this, 0);
    baseActivity.pushFragment(frg);
  }

  /**
   * Call {@link ReservationsManager#match} to match the guests and show the result via {@link #forceSetupListView}.
   */
  private void prepareContentsAndShow() {
    // The resort branch has two cases: a pending manual pick is applied to the guest stored in the
    // session, or, on the first pass, the guests are auto-matched.
    if (mType == Constants.ReservationType.RESORT) {
      // If there is any guest that has been selected by the user.
      if (!isNullOrEmpty(lastSelectedFriendIds) && mMatchedResult != null) {
        Guest guest =
            (Guest) session.getSharedData(SharedData.LAST_SELECTED_RESERVATION_GUEST);
        if (guest != null) {
          // The stored guest is cleared before the pick is applied so a later pass cannot apply it
          // again.
          session.setLastSelectedReservationGuest(null);
          // Only the first ID is used; the resort selector allows one pick.
          String friendId = lastSelectedFriendIds.get(0);
          if (!TextUtils.isEmpty(friendId)) {
            // The user's own XID maps to a Friend built from the profile; any other ID is looked
            // up in the friends list, and an unknown ID leaves the map as it was.
            if (!profile.getXid().equals(friendId)) {
              for (Friend friend : mFamilyAndFriendsList) {
                if (friend != null && !TextUtils.isEmpty(friend.getXid()) && friend.getXid().equals(friendId)) {
                  mMatchedResult.put(guest, friend);
                  break;
                }
              }
            } else {
              mMatchedResult.put(guest, new Friend(profile));
            }
          }
          // The pending IDs are consumed only when a target guest was found in the session.
          lastSelectedFriendIds = null;
        }
      } else if (mMatchedResult == null) { // Show the list with auto-matched result
        ReservationsManager manager = this.mReservationsManager;
        MyResortReservationDetails resortReservation = mReservationDetails.resortReservation;

        List<Guest> guests = new ArrayList<>();
        // Guests from all accommodations go into one list; accommodations with no guest list are
        // skipped.
        for (MyResortReservationAccommodation accommodation : resortReservation.accommodations) {
          if (accommodation.guests != null) {
            guests.addAll(accommodation.guests);
          }
        }

        mMatchedResult = manager.match(guests, mFamilyAndFriendsList, getProfileAsFriend());
        // A snapshot of the auto matches, used later to exclude them from selection and to mark
        // their rows.
        mAutoMatchedFriendsList = Lists.newArrayList(mMatchedResult.values());
      }
    } else {
      // Dining rebuilds the map from scratch on every pass; the LinkedHashMap keeps the user
      // first, as getList needs.
      mMatchedResult = Maps.newLinkedHashMap();
      mPrimaryGuest = getProfileAsFriend();
      Iterable<Friend> selectedFriends = null;
      if (mFamilyAndFriendsList != null && mPartyXids != null) {
        Predicate<Friend> p = new Predicate<Friend>() {
          public boolean apply(Friend friend) {
            return !TextUtils.isEmpty(friend.getXid()) && mPartyXids.contains(friend.getXid());
          }
        };

        // Keeps friends whose XID is in the party list, in the order of the friends list.
        selectedFriends = Iterables.filter(mFamilyAndFriendsList, p);
      }

      List<Friend> friendList;
      if (selectedFriends != null) {
        friendList = Lists.newArrayList(selectedFriends);
      } else {
        friendList = new ArrayList<>();
      }

      int numberOfGuests;
      if (mReservationDetails.diningReservation == null || mReservationDetails.diningReservation.mPartyMix == null) {
        // Without a party mix the map stays empty, so getList shows only the header and note rows.
        showGenericErrorDialog();
      } else {
        numberOfGuests = mReservationDetails.diningReservation.mPartyMix.getNumberOfGuests();
        // The user takes the first slot, and the remaining slots get the chosen friends in order,
        // or null. For example, a party of three with one chosen friend F gives me→user, me 1→F,
        // me 2→null.
        if (numberOfGuests > 0) {
          Guest primaryGuest = new Guest();
          primaryGuest.setFirstName(getString(R.string.mymagicplans_me));
          mMatchedResult.put(primaryGuest, mPrimaryGuest);

          numberOfGuests -= 1;
          for (int i = 0; i < numberOfGuests; i++) {
            Guest guest = new Guest();
            guest.setFirstName(getString(R.string.mymagicplans_me));
            guest.setLastName(String.valueOf(i + 1));
            if (friendList != null && friendList.size() > i) {
              mMatchedResult.put(guest, friendList.get(i));
            } else {
              mMatchedResult.put(guest, null);
            }
          }
        }

      }
    }

    // The adapter is refreshed only while a view exists.
    if (getView() != null) {
      mListAdapter.clear();
      mListAdapter.addAll(getList());
      forceSetupListView(mListAdapter);
    }
    // if the fragment is not visible, wait until it is displayed on screen to display it.
  }

  private void pushClaimedPage() {
    // Checked again because this runs after a success event, and a map with a null friend cannot
    // be shown as claimed.
    if (mMatchedResult == null || mMatchedResult.containsValue(null)) {
      showErrorDialog(R.string.mymagicplans_incorrect_party_mix_title,
          R.string.mymagicplans_incorrect_party_mix_message);
    } else {
      Collection<Friend> selectedFriends = mMatchedResult.values();
      FriendEntries selectedGuests = new FriendEntries(Lists.newArrayList(selectedFriends));

      // Nulls are excluded by the guard above, so every slot in the array is filled in map order.
      String[] ids = new String[selectedFriends.size()];
      int i = 0;
      for (Friend guest : selectedFriends) {
        if (guest != null) {
          ids[i] = guest.getXid();
          i++;
        }
      }

      if (mType == Constants.ReservationType.RESORT) {
        // The resort confirmation receives the facility name, the raw arrival and departure
        // strings, the friend IDs and the chosen friends.
        String resortName = mReservationDetails.resortReservation.getFacilityName();
        String checkInDate = mReservationDetails.resortReservation.arrivalDateTime;
        String checkOutDate = mReservationDetails.resortReservation.departureDateTime;

        MyResortReservationClaimedFragment frg = new MyResortReservationClaimedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.evtetec.wdpro.android.dmx.fragments.my_reservation.resortname", resortName);
        bundle.putString("com.evtetec.wdpro.android.mdx.fragments.my_reservation.checkindate", checkInDate);
        bundle.putString("com.evtetec.wdpro.android.mdx.fragments.my_reseration.checkoutdate", checkOutDate);
        bundle.putStringArray("com.evtetec.wdpro.android.mdx.fragments.my_reservation.friendids", ids);
        bundle.putSerializable("friendEntries", selectedGuests);
        frg.setArguments(bundle);
        baseActivity.pushFragmentNoBackStack(frg);
      } else if (mType == Constants.ReservationType.DINING) {
        // The claimed reservation shows in the plans without a refresh here: linking evicts the
        // cached itineraries (see ReservationApiClient.linkDiningReservation).
        String diningName = mReservationDetails.diningReservation.getFacilityName();
        Date reservationTime = mReservationDetails.diningReservation.mStartDateTime;
        String primaryId = mPrimaryGuest.getXid();
        // The dining confirmation receives the whole friends payload and the primary XID along
        // with the party IDs.
        FriendEntries allFriends = friendEntriesResponse;

        MyClaimedDiningReservationConfirmationFragment frg = new MyClaimedDiningReservationConfirmationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.evtetec.wdpro.android.mdx.fragments.my_reservation.dining_name", diningName);
        bundle.putSerializable("com.evtetec.wdpro.android.mdx.fragments.my_reservation.starttime", reservationTime);
        bundle.putString("com.evtetec.wdpro.android.mdx.fragments.my_reservation.primaryid", primaryId);
        bundle.putStringArray("com.evtetec.wdpro.android.mdx.fragments.my_reservation.friendsid", ids);
        bundle.putSerializable("com.evtetec.wdpro.android.mdx.fragments.my_reservation.FriendEntries", allFriends);
        frg.setArguments(bundle);
        baseActivity.pushFragmentNoBackStack(frg);
      }
    }
  }

  private Friend getProfileAsFriend() {
    // Returns a new Friend on each call, so calls do not share an instance.
    return new Friend(profile);
  }

  @Subscribe
  public void onDiningGuestsAssigned(ReservationsManager.AssignDiningGuestsEvent event) {
    // Hides the progress that the footer click started; a failure leaves the user on this screen
    // with an error.
    progressManager.hideProgressDialog();
    if (event.success) {
      pushClaimedPage();
    } else {
      showGenericErrorDialog();
    }
  }

  @Subscribe
  public void onResortReservationLinked(ReservationsManager.LinkResortReservationEvent event) {
    progressManager.hideProgressDialog();
    if (event.success) {
      pushClaimedPage();

      analyticsHelper.trackStateWithSTEM("tools/claim/resort/verifyreservation",
          ReservationDetailsFragment.class.getSimpleName(), analyticsHelper.getDefaultContext());

      // A successful resort link also resets the session's stored MagicBand order count.
      session.setNumberOfCustomizableMagicBandOrders(-1);
    } else {
      analyticsHelper.trackStateWithSTEM("tools/claim/resort/error/verifyreservation",
          ReservationDetailsFragment.class.getSimpleName(), analyticsHelper.getDefaultContext());

      showGenericErrorDialog();
    }
  }

  @Subscribe
  public void onDiningReservationLinked(ReservationsManager.LinkDiningReservationEvent event) {
    progressManager.hideProgressDialog();
    if (event.success) {
      pushClaimedPage();

      analyticsHelper.trackStateWithSTEM("tools/claim/dining/verifyreservation",
          ReservationDetailsFragment.class.getSimpleName(), analyticsHelper.getDefaultContext());
    } else {
      analyticsHelper.trackStateWithSTEM("tools/claim/dining/error/verifyreservation",
          ReservationDetailsFragment.class.getSimpleName(), analyticsHelper.getDefaultContext());
      showGenericErrorDialog();
    }
  }

  @Subscribe
  public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {
    // On success, the friends list is replaced and the rows rebuilt; on failure, earlier data
    // stays and an error is shown.
    progressManager.hideProgressDialog();
    if (event.success) {
      friendEntriesResponse = event.payload;
      mFamilyAndFriendsList = friendEntriesResponse.friends;

      prepareContentsAndShow();
    } else {
      showGenericErrorDialog();
    }
  }

  @Subscribe
  public void onNetworkReachabilityChangedEvent(ReachabilityMonitor.NetworkReachabilityEvent reachabilityEvent) {
    // The flag changes only when reachability actually flips.
    if (reachabilityEvent.reachable && !isNetworkAvailable) {
      isNetworkAvailable = true;
    } else if (!reachabilityEvent.reachable && isNetworkAvailable) {
      isNetworkAvailable = false;
    }
  }

  @Subscribe
  public void onShouldMatchFamilyFriends(MyReservationEvents.ShouldMatchFamilyFriendsEvent event) {
    // The tapped guest is stored in the session so the resort branch of prepareContentsAndShow
    // knows which guest gets the next pick.
    if (event.listItem != null && event.listItem.mGuest != null) {
      session.setLastSelectedReservationGuest(event.listItem.mGuest);
      launchGuestSelectionScreen();
    }
  }

  @Subscribe
  public void onShouldUndoMatchFriend(MyReservationEvents.ShouldUndoMatchFriendEvent event) {
    ReservationGuestListItem listItem = event.listItem;
    if (listItem != null) {
      // Removing the XID lets that friend be picked again, and keeps the dining rebuild, which
      // reads mPartyXids, from placing them again.
      if (mPartyXids != null && listItem.mFriend != null && listItem.mFriend.getXid() != null) {
        mPartyXids.remove(listItem.mFriend.getXid());
      }

      if (mMatchedResult != null && listItem.mGuest != null && mMatchedResult.containsKey(listItem.mGuest)) {
        // The value is set to null rather than the key removed, so the guest stays listed as
        // unmatched.
        mMatchedResult.put(listItem.mGuest, null);
        prepareContentsAndShow();
      }
    }
  }

  @Override
  public final void onDone(Map<String, String> selected) {
    // A null selection changes nothing but still refreshes the list when visible.
    if (selected != null && selected.keySet() != null) {
      // Update the selected guests (only the ones that have not been auto-matched)
      if (!mIsEditingDiningParty && mType != Constants.ReservationType.DINING) {
        if (mPartyXids == null) {
          mPartyXids = new ArrayList<>();
        }

        for (String id : selected.keySet()) {
          if (!mPartyXids.contains(id)) {
            mPartyXids.add(id);
          }
        }
      } else {
        mPartyXids = Lists.newArrayList(selected.keySet());
      }
      // The full selection is kept for the resort branch, which applies its first ID.
      lastSelectedFriendIds = Lists.newArrayList(selected.keySet());
    }

    // When hidden, the update waits: onResume sees the pending IDs, fetches friends again, and
    // applies them.
    if (isVisible()) {
      prepareContentsAndShow();
    }
  }
}
