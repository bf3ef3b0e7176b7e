/*
 * Shows one itinerary pass item, read from the arguments, as a header above a list of its guests.
 * The header is filled once in onCreateView, in one of two layouts chosen by
 * isNonStandardFastPass. onResume loads friends, or reuses the cached ones. The friends result
 * builds the guest adapter and then requests the profile, whose result sets the update button and
 * the isCagUser flag. Clicking update requests the itinerary and then the members, and ends in the
 * CagGate screen or the host's manage flow. Results arrive through Otto @Subscribe handlers, each
 * of which hides the progress dialog shown for its request.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.BaseArrayAdapter;
import com.evtetec.wdpro.android.mdx.adapters.BaseRendererArrayAdapter;
import com.evtetec.wdpro.android.mdx.adapters.renderer.CustomStringSpinnerRenderer;
import com.evtetec.wdpro.android.mdx.adapters.renderer.StringSelectionRenderer;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateAnalyticPageName;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateEntryPoint;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassItinerary;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassUserGroup;
import com.evtetec.wdpro.android.mdx.models.my_plan.EnterpriseContent;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.android.mdx.models.user.Avatar;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.util.Utils;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This fragments show information of the FastPass selected on the My Plans itinerary.
 */
public class FastPassDetailFragment extends BaseFragment {

  /**
   * Argument key for the Serializable XPassItem; onCreate reads it with no fallback, so the
   * arguments must carry it.
   */
  public static final String ITEM_ID = "item_id";

  /**
   * Attractions shown before the list is expanded; also the base for the "+N more" count.
   */
  private static final int ATTRACTIONS_TO_SHOW = 4;

  /**
   * The host activity, cast in onActivityCreated; it starts the manage flow once the itinerary and
   * members are loaded.
   */
  private FastPassDetailActions actionListener;
  private XPassItem xPassItem;
  private Button btnUpdate;
  private Profile profile;
  /**
   * Set by the itinerary response; read by the members step and by goToCagGate, both of which run
   * only after that response.
   */
  private FastPassItinerary fastPassItinerary;
  
  private ProfileManager profileManager;
  /**
   * Cached friends; when non-null, onResume skips the network fetch.
   */
  private FriendEntries friendEntries;
  private FriendManager friendManager;
  private FastPassApiClient fastPassApiClient;
  private View header;
  private TextView attractionsList;
  private TextView expandAttractionsListAnchor;
  /**
   * Every experience for the park selected in the spinner; it is set in onItemSelected before any
   * reduced or expanded rendering.
   */
  private List<String> fullAttractionsList;
  /**
   * Kept parallel to the spinner's names, so a spinner position indexes the matching Facility.
   */
  private List<Facility> parksList;
  private ListView guestsList;
  private CagGateAnalyticPageName analyticPageName;
  private CagGateFragment.CagGateActions cagGateActionListener;
  /**
   * True when the profile isMep or isMepPartner; it sends the update flow to the CagGate screen
   * instead of actionListener.
   */
  private boolean isCagUser;


  public interface FastPassDetailActions {
    void startFPManageFlow(Date originalDate, FastPassUserGroup fastPassUserGroup, FastPassItinerary
      fastPassItinerary);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // onCreateView dereferences this item without a null check.
    xPassItem = (XPassItem) bundle.getSerializable(ITEM_ID);
    parksList = Lists.newArrayList();
    fastPassApiClient = apiClientregistry.getFastPassApiClient();
    // May be null when absent; it is only passed on to goToCagGate.
    analyticPageName = (CagGateAnalyticPageName) bundle.getSerializable("analytics_page_name");
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    setTitle(getString(R.string.it_fastpass_detail_title));

    profileManager = apiClientregistry.getProfileManager();
    friendManager = apiClientregistry.getFriendManager();

    // Both casts throw ClassCastException unless the host implements FastPassDetailActions and
    // CagGateFragment.CagGateActions.
    actionListener = (FastPassDetailActions) baseActivity;
    cagGateActionListener = (CagGateFragment.CagGateActions) baseActivity;
  }

  @Override
  public void onResume() {
    super.onResume();

    // It means that fetchFamilyAndFriends() was already called and we can just setupAdapter
    if (friendEntries == null) {
      fetchFamilyAndFriends();
    } else {
      // The views are rebuilt on each resume, so the cached friends are rebound, and the profile
      // is fetched again to refresh the button and isCagUser.
      setupAdapter(friendEntries);
      fetchProfileAndGuestAffiliations();
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_fastpass_detail, container, false);
    // Inflated with no parent because the ListView owns it; it is added here, before setupAdapter
    // sets an adapter, which older ListView versions require.
    header = inflater.inflate(R.layout.fragment_fastpass_detail_header, null, false);
    guestsList = (ListView) view.findViewById(android.R.id.list);
    guestsList.addHeaderView(header);

    if (xPassItem.isNonStandardFastPass()) {
      initWithNonStandardFastPass(header);
    } else {
      initWithStandardFastPass(header);
    }

    btnUpdate = (Button) view.findViewById(R.id.edit_button);
    btnUpdate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Starts the chain: itinerary, then members, then the CagGate screen or the manage flow.
        fetchFastPassItinerary();
      }
    });

    return view;
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    inflater.inflate(R.menu.my_plan_itinerary_item_detail_menu, menu);
  }

  private void initWithStandardFastPass(View headerView) {

    // get references
    TextView date = (TextView) headerView.findViewById(R.id.date);
    TextView time = (TextView) headerView.findViewById(R.id.time);
    TextView name = (TextView) headerView.findViewById(R.id.name);
    TextView location = (TextView) headerView.findViewById(R.id.location);
    TextView park = (TextView) headerView.findViewById(R.id.park);
    TextView validDate = (TextView) headerView.findViewById(R.id.valid_date);

    name.setText(xPassItem.getName());

    // The full formatter is used for the start and, across days, for the end.
    SimpleDateFormat formatter = TimeUtility.getFullLongDateTimeFormatter();
    Date startDate = xPassItem.getStartDateTime();
    Date endDate = xPassItem.getEndDateTime();
    String start = formatter.format(startDate);

    time.setText(TimeUtility.getShortTimeFormatter().format(startDate));
    date.setText(TimeUtility.getShortDate(startDate));
    location.setText(xPassItem.getLocation());

    // Stays "not available" unless there is a location name other than that same text. The park
    // then comes from the first enterprise content location when hasViewingArea, else from the
    // parent's location parent name, and may end up empty.
    park.setText(getString(R.string.my_plan_not_available));
    if (xPassItem.getLocationName() != null && !xPassItem.getLocationName().equals(
      getString(R.string.my_plan_not_available))) {
      String parkName = "";
      if (xPassItem.hasViewingArea()) {
        EnterpriseContent.EnterpriseContentLocation enterpriseContentLocation = xPassItem.getEnterpriseContents().get(0)
                .getEnterpriseContentLocation();
        if (enterpriseContentLocation != null) {
          parkName = enterpriseContentLocation.getName();
        }
      }

      if (TextUtils.isEmpty(parkName) && xPassItem.getItineraryItemParent() != null) {
        parkName = xPassItem.getItineraryItemParent().getLocationParentName();
      }
      park.setText(parkName);
    }

    String end;
    // Example: 10:00 to 11:00 on one day gives the full start and only "11:00" for the end; an end
    // on the next day gets the full format too.
    if (TimeUtility.isSameDay(startDate, endDate)) {
      end = TimeUtility.getShortTimeFormatter().format(endDate);
    } else {
      end = formatter.format(endDate);
    }

    validDate.setText(getString(R.string.it_fastpass_valid_date, start, end));
  }

  private void initWithNonStandardFastPass(View headerView) {

    // get references
    TextView date = (TextView) headerView.findViewById(R.id.date);
    TextView time = (TextView) headerView.findViewById(R.id.time);
    TextView name = (TextView) headerView.findViewById(R.id.name);
    TextView location = (TextView) headerView.findViewById(R.id.location);
    TextView park = (TextView) headerView.findViewById(R.id.park);
    TextView validDate = (TextView) headerView.findViewById(R.id.valid_date);
    View attractionsLayout = headerView.findViewById(R.id.attractions);
    Spinner attractionsLocation = (Spinner) headerView.findViewById(R.id.park_picker);
    attractionsList = (TextView) headerView.findViewById(R.id.attractions_list);
    expandAttractionsListAnchor = (TextView) headerView.findViewById(R.id.expand_attractions_list_anchor);

    name.setText(getString(R.string.choice_of_experiences));
    time.setText(getString(R.string.starts_at, TimeUtility.getShortTimeFormatter().format(xPassItem.getStartDateTime())));
    date.setText(TimeUtility.getShortDate(xPassItem.getStartDateTime()));

    List<String> parksNames = Lists.newArrayList();
    // parksNames is built in the same order, so the two lists stay index-aligned.
    parksList = xPassItem.getParksForNonFPExperiences();
    for (Facility parkFacility : parksList) {
      parksNames.add(parkFacility.getName());
    }

    // No parks show "not available", one shows its name, and more show the multiple-locations
    // text.
    if (parksList.size() > 1) {
      location.setText(getString(R.string.multiple_locations));
    } else if (parksList.size() == 1) {
      location.setText(parksNames.get(0));
    } else {
      location.setText(R.string.my_plan_not_available);
    }

    BaseRendererArrayAdapter<String> partySizeAdapter = new BaseRendererArrayAdapter<String>(getActivity(),
        R.layout.custom_picker,
            new CustomStringSpinnerRenderer(R.string.options_at), parksNames);
    partySizeAdapter.setDropDownViewResource(R.layout.custom_picker_one_item);
    partySizeAdapter.setDropDownRenderer(new StringSelectionRenderer());

    attractionsLocation.setAdapter(partySizeAdapter);

    attractionsLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The anchor is shown first; setReducedAttractionList hides it again when the park has no
        // more than ATTRACTIONS_TO_SHOW experiences.
        fullAttractionsList = xPassItem.getExperienciesForPark(parksList.get(position));
        expandAttractionsListAnchor.setVisibility(View.VISIBLE);
        setReducedAttractionList();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    // With no choice to make, the picker is disabled.
    if (parksNames.size() <= 1) {
      attractionsLocation.setEnabled(false);
    }

    expandAttractionsListAnchor.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The anchor stays hidden after expanding, because setAttractionsList only changes its
        // text when the list is long.
        expandAttractionsListAnchor.setVisibility(View.GONE);
        setExpandedAttractionList();
      }

    });

    attractionsLayout.setVisibility(View.VISIBLE);

    park.setVisibility(View.GONE);
    validDate.setVisibility(View.GONE);
  }

  private void setExpandedAttractionList() {
    setAttractionsList(fullAttractionsList);
  }

  /**
   * Takes the first min(size, 4) entries; from 6 experiences it shows 4.
   */
  private void setReducedAttractionList() {
    List<String> reducedAttractionsList = Lists.newArrayList();
    for (int i = 0; i < fullAttractionsList.size() && i < ATTRACTIONS_TO_SHOW; i++) {
      reducedAttractionsList.add(fullAttractionsList.get(i));
    }
    setAttractionsList(reducedAttractionsList);
  }

  private void setAttractionsList(List<String> attractions) {
    // The count comes from the full list, not the argument, so reduced and expanded calls give the
    // same text; 6 experiences give "+2".
    if (fullAttractionsList.size() > ATTRACTIONS_TO_SHOW) {
      int collapsedAttractionsCount = fullAttractionsList.size() - ATTRACTIONS_TO_SHOW;
      expandAttractionsListAnchor.setText(getString(R.string.plus_more_experiences, collapsedAttractionsCount));
    } else {
      expandAttractionsListAnchor.setVisibility(View.GONE);
    }
    // Each entry gets a bullet prefix, one per line, and nulls are skipped: ["A", "B"] becomes "•
    // A\n• B"; an empty list leaves just "• ".
    attractionsList.setText("\u2022 " + Joiner.on("\n\u2022 ").skipNulls().join(attractions));
  }

  @Override
  public String getAnalyticsPageName() {

    return "tools/myplans/fastpassdetails";
  }

  /**
   * The swid comes from profile, so without a loaded profile no request is made and an error is
   * shown.
   */
  private void fetchFastPassItinerary() {
    if (profile != null) {
      showProgressDialog();
      fastPassApiClient.fetchXPassItinerary(profile.getSwid());
    } else {
      showGenericErrorDialog();
    }
  }

  @Subscribe
  public void onResponseXPassItinerary(FastPassApiClient.XPassItineraryEvent event) {
    if (event.isSuccess()) {
      // The progress dialog stays open here and is closed by the members response.
      fastPassItinerary = event.getPayload();
      // Members are requested for the item's start date, in the service date format.
      fastPassApiClient.fetchXPassMembers(profile.getSwid(), 
          TimeUtility.getServiceDateFormatter().format(xPassItem.getStartDateTime()));
    } else {
      hideProgressDialog();
      showConfirmDialog(R.string.common_error_title, R.string.common_error_message);
    }
  }

  @Subscribe
  public void onResponseXPassMembers(FastPassApiClient.XPassMembersEvent event) {
    // Closes the dialog opened in fetchFastPassItinerary.
    hideProgressDialog();
    if (event.isSuccess()) {
      if (isCagUser) {
        goToCagGate(CagGateEntryPoint.MODIFY_FASTPASS, analyticPageName);
      } else {
        actionListener.startFPManageFlow(xPassItem.getStartDateTime(), event.getPayload(), fastPassItinerary);
      }
    } else {
      showConfirmDialog(R.string.common_error_title, R.string.common_error_message);
    }
  }

  private void fetchFamilyAndFriends() {
    showProgressDialog();
    friendManager.retrieveFriends();
  }

  @Subscribe
  public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {
    hideProgressDialog();

    if (event.isSuccess()) {
      // Cached so later resumes skip the fetch; the adapter is built before the profile request
      // starts.
      friendEntries = event.getPayload();
      setupAdapter(friendEntries);
      fetchProfileAndGuestAffiliations();
    } else {
      showGenericErrorDialog();
    }
  }

  /**
   * Does nothing when the item has no guest list. Guests are deduplicated through a HashSet, which
   * relies on Profile equality, so the shown count and rows can be fewer than the source and order
   * is not kept. The primary is whatever profile the field holds when this runs.
   */
  private void setupAdapter(FriendEntries friendEntries) {
    List<Profile> guests = xPassItem.getParticipatingGuests();

    if (guests != null) {
      TextView numberOfGuests = (TextView) header.findViewById(R.id.number_of_guests);

      Set<Profile> profiles = new HashSet<Profile>();
      for (Profile profie : guests) {
        profiles.add(profie);
      }

      if (profiles.size() > 0) {
        numberOfGuests.setText(getString(R.string.it_fastpass_number_of_guests, Integer.valueOf(profiles.size())));
      } else {
        // An empty set clears the count text.
        numberOfGuests.setText(null);
      }

      // Set adapter
      guestsList.setAdapter(new ProfileFastPassAdapter(Lists.newArrayList(profiles), xPassItem.isNonStandardFastPass(),
          profile, friendEntries));
    }
  }

  private void fetchProfileAndGuestAffiliations() {
    showProgressDialog();
    profileManager.fetchProfileAndGuestAffiliations();
  }

  @Subscribe
  public void onResponseProfileAndGuestAffiliations(ProfileManager.ProfileAndGuestAffiliationsEvent event) {
    hideProgressDialog();
    // On failure nothing changes: profile, isCagUser and the button keep their previous state.
    if (event.isSuccess()) {
      profile = event.getProfile();
      isCagUser = event.getProfile().isMep() || event.getProfile().isMepPartner();
      enableUpdateButton();
    }
  }

  private void enableUpdateButton() {
    // Only standard FastPasses owned by the current user can be updated
    if (profile != null && xPassItem.getFastPassType() == FastPassType.STD
        && TextUtils.equals(profile.getXid(), xPassItem.getOwnerXId())) {
      // The manage flow depends on profile, which this check guarantees is set.
      btnUpdate.setVisibility(View.VISIBLE);
    } else {
      btnUpdate.setVisibility(View.GONE);
    }
  }

  private void goToCagGate(CagGateEntryPoint cagGateEntryPoint, CagGateAnalyticPageName analyticPageName) {
    final Bundle data = new Bundle();
    // The CagGate screen receives the itinerary under this key.
    data.putSerializable("data_fastpass_itinerary", fastPassItinerary);

    cagGateActionListener.showCagGateScreen(cagGateEntryPoint, analyticPageName, data);
  }

  /**
   * Read-only guest rows. The standard or non-standard mode is fixed per adapter, so recycled rows
   * always get the same visibility pattern.
   */
  private class ProfileFastPassAdapter extends BaseArrayAdapter<Profile> {
    private boolean isNonStandard;
    private Profile primary;
    private FriendEntries friends;

    public ProfileFastPassAdapter(final List<Profile> data, final boolean isNonStandard, final Profile primary,
        FriendEntries friends) {
      super(getActivity(), 0, data);
      this.isNonStandard = isNonStandard;
      this.primary = primary;
      this.friends = friends;
    }

    @Override
    public boolean isEnabled(final int position) {
      // Prevent list item from being pressed!
      return false;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
      View view = convertView;
      final ProfileViewHolder viewHolder;
      // Rows are inflated once and then reused, with their views cached in a ProfileViewHolder
      // tag.
      if (view == null) {
        view = View.inflate(getContext(), R.layout.fragment_fastpass_detail_item, null);
        viewHolder = new ProfileViewHolder();
        viewHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
        viewHolder.firstName = (TextView) view.findViewById(R.id.guest_first_name);
        viewHolder.lastName = (TextView) view.findViewById(R.id.guest_last_name);
        viewHolder.redemptionsUsed = (TextView) view.findViewById(R.id.guest_redemptions_used);
        viewHolder.redemptionsLeft = (TextView) view.findViewById(R.id.guest_redemptions_left);
        viewHolder.age = (TextView) view.findViewById(R.id.guest_age);
        view.setTag(viewHolder);
      } else {
        viewHolder = (ProfileViewHolder) convertView.getTag();
      }

      Profile profile = getItem(position);
      // Whether this guest is the primary profile
      final boolean isPrimary = (primary != null) && (primary.getXid() != null)
          && (TextUtils.equals(primary.getXid(), profile.getXid()));
      Friend friend = null;

      viewHolder.firstName.setText(profile.getFirstName());
      viewHolder.lastName.setText(profile.getLastName());

      if (isNonStandard) {
        // Used is allowed minus remaining: 3 allowed with 1 remaining shows 2 used.
        viewHolder.redemptionsUsed.setText(getString(R.string.redemptions_used, profile.getRedemptionsAllowed()
            - profile.getRedemptionsRemaining()));
        viewHolder.redemptionsLeft.setText(getString(R.string.redemptions_left, profile.getRedemptionsRemaining()));
        viewHolder.age.setVisibility(View.GONE);
      } else {
        viewHolder.redemptionsUsed.setVisibility(View.GONE);
        viewHolder.redemptionsLeft.setVisibility(View.GONE);

        String ageToShow = null;
        // Only non-primary guests found among the friends get an age label; the others get null
        // text, though the view stays visible.
        if (!isPrimary) {
          if (friends != null) {
            friend = Utils.getFriend(profile, friends);
            if (friend != null) {
              int age;
              // Uses the stated age when present, else calculateAge. 18 or more reads as adult, 0
              // as infant, and any other value as the formatted age, such as 7.
              if (TextUtils.isEmpty(friend.getAge())) {
                age = friend.calculateAge();
              } else {
                age = Integer.parseInt(friend.getAge());
              }
              if (age >= 18) {
                ageToShow = getString(R.string.common_adult);
              } else if (age == 0) {
                ageToShow = getString(R.string.common_infant);
              } else {
                ageToShow = String.format(getString(R.string.common_age_colon), age);
              }
            }
          }
        }
        viewHolder.age.setText(ageToShow);
        viewHolder.age.setVisibility(View.VISIBLE);
      }

      Avatar avatar = profile.getAvatar();

      // The avatar comes from the profile first, else from primary on the primary row, else from
      // the matched friend. The friend is only looked up in the standard branch, so other rows
      // fall back to no image.
      String avatarUrl = "";
      if (avatar != null) {
        avatarUrl = avatar.getImageAvatar();
      } else {
        if (isPrimary) {
          if ((primary.getAvatar() != null) && (primary.getAvatar().getImageAvatar() != null)) {
            avatarUrl = primary.getAvatar().getImageAvatar();
          }
        } else {
          if ((friend != null) && (friend.getAvatar() != null) && (friend.getAvatar().getImageAvatar() != null)) {
            avatarUrl = friend.getAvatar().getImageAvatar();
          }
        }
      }

      // TextUtils.isEmpty also covers a null URL. On a recycled row, the pending Picasso load is
      // cancelled and the image cleared so the previous guest's avatar does not remain.
      if (!TextUtils.isEmpty(avatarUrl)) {
        Picasso.with(getContext()).load(avatarUrl).into(viewHolder.avatar);
      } else {
        Picasso.with(getContext()).cancelRequest(viewHolder.avatar);
        viewHolder.avatar.setImageDrawable(null);
      }

      return view;
    }

    private class ProfileViewHolder {
      ImageView avatar;
      TextView firstName;
      TextView lastName;
      TextView redemptionsUsed;
      TextView redemptionsLeft;
      TextView age;
    }
  }
}
