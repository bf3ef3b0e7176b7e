/*
 * Lets the signed-in pass holder pick or create the guest who receives a secondary pass, confirm
 * that choice and submit the assignment. onActivityCreated wires up the managers, the alert helper
 * and the host activity. onResume loads the friends list when none is held yet. Otto subscribers
 * then handle the asynchronous results: onRetrieveFriends builds the list adapter,
 * onCreateFriendAndUpdateFriendsList rebuilds it and jumps to confirmation, and
 * onAssignCastEntitlement moves on to the congratulations screen. View visibility holds the
 * screen's step (form, list or confirmation), and both the save handler and onBackPressed branch
 * on it. The castAsGuestBo from the host's affiliation session is shared and is written when a
 * request is built.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.adapters.CagFriendsAdapter;
import com.evtetec.wdpro.android.mdx.adapters.GuestPassAdapter;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.di.MdxManagerComponent;
import com.evtetec.wdpro.android.mdx.business.AffiliationSession;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestBo;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManager;
import com.evtetec.wdpro.android.mdx.utils.AlertHelper;
import com.evtetec.wdpro.android.mdx.utils.BackPressedListener;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.business.cag.AssignCastEntitlement;
import com.evtetec.wdpro.android.mdx.business.rules.MaxLengthRule;
import com.evtetec.wdpro.android.mdx.views.AlertDialogListFragment;
import com.google.common.base.Predicate;

public final class MepSecondaryConfirmPassDetailsFragment extends BaseFragment implements BackPressedListener {
    /**
     * Argument key. newInstance stores false under it, and the save handler reads it to choose
     * between the two entitlement request shapes.
     */
    private static final String LIFE_CHANGE_EVENT_STATUS = "life_change_event_status";
    private TextView primaryName;
    private TextView primaryEntitlementId;
    private TextView secondaryEntitlementId;
    private ImageView mAvatarImage;

    private ListView friendsFamilySelection;

    /**
     * Package-private fields such as this one are read and set by the
     * MepSecondaryConfirmPassDetailsFragment$ listener classes in this package.
     */
    LinearLayout newGuestLayout;
    private TextView addNewGuestAction;
    private Button selectExistingButton;

    EditText mFirstNameEditText;
    EditText mLastNameEditText;
    TextView mAgeTextView;
    private View mAgePanelView;

    /**
     * Numeric age chosen from the age list. showAddNewGuest(true) resets it to -1, and the picker
     * sets it from the values array at the chosen position.
     */
    int mAgeValue;

    TextView secondaryName;
    Button saveButton;

    /**
     * Friend filled from the form and passed to the friend manager. It is created on the first
     * valid submit and reused afterward.
     */
    Friend mFriend;
    Button addFriendButton;

    // used when assigning mep entitlement
    CastAsGuestBo castAsGuestBo;
    /**
     * Friends shown in the list. Null means not yet loaded, which makes onResume fetch them;
     * showAddNewGuest uses emptiness to hide the select-existing button.
     */
    private List<Friend> mFriendsList;
    /**
     * Rebuilt each time the list is set up. It holds the currently selected friend, which the save
     * handler reads.
     */
    CagFriendsAdapter cagFriendsAdapter;
    /** The friend selected from the list of family and friends. */
    Friend selectedFriend;

    // fields for last step guest confirmation
    private ImageView mSecondaryAvatarImage;
    private View asignPassToTitle;
    private CheckBox secondaryConfirmSelection;
    private TextView secondaryConfirmWarningMsg;
    /**
     * Friend returned by the create call. It is used for the entitlement only when the list has no
     * selection, and as the fallback passed to the congratulations screen.
     */
    Friend createdFriend;
    /**
     * GUID of the just-created friend. It stays set until the rebuilt list holds that friend with
     * an XID, so later list setups still preselect it.
     */
    private String newFriendGuid;

    private ImageView infoIcon;

    FriendManager mFriendManager;
    CastAsGuestManager castAsGuestManager;

    AlertHelper alertHelper;

    private ListView guestPassListView;

    /**
     * The host activity, cast to this interface in onActivityCreated; if the activity does not
     * implement it, the cast throws ClassCastException.
     */
    MepSecondaryConfirmPassDetailsActions actionListener;

    /**
     * @return a new instance of MepSecondaryConfirmPassDetailsFragment
     */
    public static MepSecondaryConfirmPassDetailsFragment newInstance() {
        // The flag is false here, so saves from a fragment built by this method use the SWID and
        // partner request shape.
        Bundle bundle = new Bundle();
        bundle.putBoolean(LIFE_CHANGE_EVENT_STATUS, false);
        MepSecondaryConfirmPassDetailsFragment fragment = new MepSecondaryConfirmPassDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This method only finds views and attaches listeners. The managers, alertHelper and
        // castAsGuestBo are set later in onActivityCreated, so the listeners rely on that having
        // run before any tap.
        View view = inflater.inflate(R.layout.mep_generic_add_spouse, container, false);

        primaryName = (TextView) view.findViewById(R.id.spouse_primary_name);
        primaryEntitlementId = (TextView) view.findViewById(R.id.primary_entitlement_id);
        secondaryEntitlementId = (TextView) view.findViewById(R.id.secondary_entitlement_id);
        mAvatarImage = (ImageView) view.findViewById(R.id.avatar);

        friendsFamilySelection = (ListView) view.findViewById(R.id.spouses_friends_family_list);
        newGuestLayout = (LinearLayout) view.findViewById(R.id.add_spouse_guest_layout);
        addNewGuestAction = (TextView) view.findViewById(R.id.spouse_add_new_guest);

        selectExistingButton = (Button) view.findViewById(R.id.spouse_add_select_existing);

        mFirstNameEditText = (EditText) view.findViewById(com.evtetec.wdpro.park.R.id.txt_first_name);
        mLastNameEditText = (EditText) view.findViewById(com.evtetec.wdpro.park.R.id.txt_last_name);
        mAgeTextView = (TextView) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.txt_age);
        mAgePanelView = view.findViewById(R.id.age_selector_panel);
        addFriendButton = (Button) view.findViewById(R.id.spouse_add_friend);

        // Age is picked from a dialog list, not typed, so the label and value always come from the
        // same resource entry.
        // Opens the age list dialog. The chosen item sets the age label and value.
        mAgePanelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] itemsAgeList = getResources().getStringArray(R.array.mep_secondary_age_labels);
                AlertDialogListFragment alertAgeList = AlertDialogListFragment.newInstanceItems(getString(R.string.alert_title_age), itemsAgeList, new AlertDialogListFragment.DialogListListener() {
                            @Override
                            public void onDialogItemSelected(int position) {
                                String[] ageLabels = getResources().getStringArray(R.array.mep_secondary_age_labels);
                                int[] ageValues = getResources().getIntArray(R.array.mep_secondary_age_values);
                                // A position past the end of the values array throws
                                // ArrayIndexOutOfBoundsException, so both arrays need the same
                                // length.
                                mAgeValue = ageValues[position];
                                mAgeTextView.setText(ageLabels[position]);
                            }
                        });
                alertHelper.showAlertDialog(alertAgeList);
            }
        });
        saveButton = (Button) view.findViewById(R.id.spouse_add_guest_save);

        secondaryName = (TextView) view.findViewById(R.id.mep_secondary_name);
        mSecondaryAvatarImage = (ImageView) view.findViewById(R.id.secondary_avatar);

        asignPassToTitle = view.findViewById(R.id.assign_pass_title);
        secondaryConfirmSelection = (CheckBox) view.findViewById(R.id.secondary_confirm_checkbox);
        // The confirmation checkbox and warning start hidden; populateSecondaryPassGuest shows
        // them and onBackPressed hides them again.
        secondaryConfirmSelection.setVisibility(View.GONE);
        secondaryConfirmWarningMsg = (TextView) view.findViewById(R.id.secondary_confirm_msg);
        secondaryConfirmWarningMsg.setVisibility(View.GONE);
        infoIcon = (ImageView) view.findViewById(R.id.info);

        guestPassListView = (ListView) view.findViewById(R.id.guest_passes_list);

        // There is one watcher per field, all running the same check, so addFriendButton is
        // enabled only while first name, last name and age are all non-empty. For example,
        // clearing the last name disables it at once.
        mFirstNameEditText.addTextChangedListener(createTextWatchListener());
        mLastNameEditText.addTextChangedListener(createTextWatchListener());
        mAgeTextView.addTextChangedListener(createTextWatchListener());

        addNewGuestAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNewGuest(true);
            }
        });

        selectExistingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNewGuest(false);
            }
        });

        // Save works in two steps. The first press, while the secondary name is hidden, moves a
        // list selection to the confirmation view. The second press, possible once the checkbox
        // has enabled the button, sends the entitlement request.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read on every press; onBackPressed clears it, so an old choice
                // is not reused.
                selectedFriend = cagFriendsAdapter.currentlySelectedFriend;
                if (secondaryName.getVisibility() == View.VISIBLE) {
                    alertHelper.showProgressDialog();
                    if (selectedFriend != null) {
                        // True sends the friend's GUID with the stored secondary band id and
                        // secondary last name. False sends the user's SWID, with the friend's XID
                        // as partner.
                        if (getArguments() != null && getArguments().getBoolean("life_change_event_status")) {
                            Friend friend = selectedFriend;
                            AssignCastEntitlement entitlement = new AssignCastEntitlement();
                            entitlement.visualId = castAsGuestBo.secondaryXbandId;
                            // This is read before secondaryLastName is replaced below, so the
                            // entitlement gets the previously stored secondary last name.
                            entitlement.lastName = castAsGuestBo.secondaryLastName;
                            castAsGuestBo.secondaryFirstName = friend.getFirstName();
                            castAsGuestBo.secondaryLastName = friend.getLastName();
                            if (friend.getAvatar() != null) {
                                castAsGuestBo.secondaryAvatarUrl = friend.getAvatar().getImageAvatar();
                            }
                            entitlement.atsGuest = String.format("ats-guest/%s", castAsGuestBo.atsGuestId);
                            entitlement.activeGuest = String.format("guest/id;guid=%s/profile", friend.getGuid());
                            castAsGuestManager.assignCastEntitlement(entitlement);
                        } else {
                            Friend friend = selectedFriend;
                            castAsGuestBo.secondaryFirstName = friend.getFirstName();
                            castAsGuestBo.secondaryLastName = friend.getLastName();
                            if (friend.getAvatar() != null) {
                                castAsGuestBo.secondaryAvatarUrl = friend.getAvatar().getImageAvatar();
                            }
                            AssignCastEntitlement entitlement = new AssignCastEntitlement();
                            CastAsGuestBo castAsGuestBo = MepSecondaryConfirmPassDetailsFragment.this.castAsGuestBo;
                            // Hyphens and whitespace are stripped and the rest upper-cased; for
                            // example "ab12-cd 34" becomes "AB12CD34". A null visualId stays null.
                            entitlement.visualId = castAsGuestBo.visualId != null ? castAsGuestBo.visualId.replaceAll("[-\\s]", "").toUpperCase() : null;
                            entitlement.lastName = castAsGuestBo.mepLastName;
                            entitlement.atsGuest = String.format("ats-guest/%s", castAsGuestBo.atsGuestId);
                            entitlement.activeGuest = String.format("guest/id;swid=%s/profile", authenticationManager.getUserSwid());
                            entitlement.partner = String.format("assembly/guest/%s/profile", friend.getXid());
                            castAsGuestManager.assignCastEntitlement(entitlement);
                        }
                    } else if (createdFriend != null) {
                        if (getArguments() != null && getArguments().getBoolean("life_change_event_status")) {
                            Friend friend = createdFriend;
                            AssignCastEntitlement entitlement = new AssignCastEntitlement();
                            entitlement.visualId = castAsGuestBo.secondaryXbandId;
                            entitlement.lastName = castAsGuestBo.secondaryLastName;
                            castAsGuestBo.secondaryFirstName = friend.getFirstName();
                            castAsGuestBo.secondaryLastName = friend.getLastName();
                            if (friend.getAvatar() != null) {
                                castAsGuestBo.secondaryAvatarUrl = friend.getAvatar().getImageAvatar();
                            }
                            entitlement.atsGuest = String.format("ats-guest/%s", castAsGuestBo.atsGuestId);
                            entitlement.activeGuest = String.format("guest/id;guid=%s/profile", friend.getGuid());
                            castAsGuestManager.assignCastEntitlement(entitlement);
                        } else {
                            Friend friend = createdFriend;
                            castAsGuestBo.secondaryFirstName = friend.getFirstName();
                            castAsGuestBo.secondaryLastName = friend.getLastName();
                            if (friend.getAvatar() != null) {
                                castAsGuestBo.secondaryAvatarUrl = friend.getAvatar().getImageAvatar();
                            }
                            AssignCastEntitlement entitlement = new AssignCastEntitlement();
                            CastAsGuestBo castAsGuestBo = MepSecondaryConfirmPassDetailsFragment.this.castAsGuestBo;
                            entitlement.visualId = castAsGuestBo.visualId != null ? castAsGuestBo.visualId.replaceAll("[-\\s]", "").toUpperCase() : null;
                            entitlement.lastName = castAsGuestBo.mepLastName;
                            entitlement.atsGuest = String.format("ats-guest/%s", castAsGuestBo.atsGuestId);
                            entitlement.activeGuest = String.format("guest/id;swid=%s/profile", authenticationManager.getUserSwid());
                            entitlement.partner = String.format("assembly/guest/%s/profile", friend.getXid());
                            castAsGuestManager.assignCastEntitlement(entitlement);
                        }
                    }
                } else if (selectedFriend != null) {
                    // On the first press, the chosen friend is shown for confirmation and nothing
                    // is sent.
                    populateSecondaryPassGuest(selectedFriend);
                } else {
                    alertHelper.showGenericErrorDialog();
                }
            }
        });
        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsHelper.trackAction("Affiliation_AddNewGuest");
                // Validation runs only while the form is visible. The required rules fail empty
                // names, MaxLengthRule limits length, and the regex allows only letters, hyphens,
                // apostrophes and spaces.
                if (newGuestLayout.getVisibility() == View.VISIBLE) {
                    Rules rules = new Rules();
                    rules.addRule(mFirstNameEditText, Rule.required(R.string.common_first_name_is_required));
                    rules.addRule(mFirstNameEditText, new MaxLengthRule());
                    rules.addRule(mFirstNameEditText, Rule.regex("^[A-Za-z-' ]*$", R.string.family_and_friends_specialchar));
                    rules.addRule(mLastNameEditText, Rule.required(R.string.common_last_name_is_required));
                    rules.addRule(mLastNameEditText, new MaxLengthRule());
                    rules.addRule(mLastNameEditText, Rule.regex("^[A-Za-z-' ]*$", R.string.family_and_friends_specialchar));
                    if (rules.validate()) {
                        // The age label is checked only after the name rules pass. If it is empty,
                        // an alert is shown and no request is made.
                        if (TextUtils.isEmpty(mAgeTextView.getText().toString())) {
                            AlertDialogFragment ageAlert = AlertDialogFragment.newInstanceOk(getResources().getString(com.evtetec.wdpro.dine.ui.R.string.family_and_friends_required_info), getResources().getString(com.evtetec.wdpro.dine.ui.R.string.family_and_friends_enter_age_bday));
                            alertHelper.showAlertDialog(ageAlert);
                        } else {
                            // This progress dialog is hidden in
                            // onCreateFriendAndUpdateFriendsList.
                            alertHelper.showProgressDialog();
                            // mFriend is kept between submits, so a second submit overwrites the
                            // same object.
                            if (mFriend == null) {
                                mFriend = new Friend();
                            }
                            mFriend.setFirstName(mFirstNameEditText.getText().toString());
                            mFriend.setLastName(mLastNameEditText.getText().toString());
                            mFriend.setAge(mAgeValue);
                            mFriendManager.createManagedFriendAndUpdateFriendsList(mFriend);
                        }
                    }
                }
            }
        });

        // Save is enabled only while the confirmation box is checked.
        secondaryConfirmSelection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
                if (selected) {
                    analyticsHelper.trackAction("Affiliation_ConfirmSpouse_Check");
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
            }
        });

        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("Affiliation_Spouse_Info");
                actionListener.navigateToMepSecondaryPassInformationFragment();
            }
        });
        // Tapping a row enables save and records the selection; taps made before the adapter
        // exists are ignored.
        friendsFamilySelection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (cagFriendsAdapter != null) {
                    saveButton.setEnabled(true);
                    cagFriendsAdapter.setSelectedFriend(position);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null list means friends were never fetched; the result arrives in onRetrieveFriends,
        // which hides the dialog. Otherwise the held list is reused without a new fetch.
        if (mFriendsList == null) {
            alertHelper.showProgressDialog();
            mFriendManager.retrieveFriends();
        } else {
            setUpFamilyAndFriendsListView();
        }
    }

    /**
     * Rebuilds the adapter from mFriendsList and disables save. If a newly created friend is
     * pending, it preselects that friend in the list.
     */
    private void setUpFamilyAndFriendsListView() {
        cagFriendsAdapter = new CagFriendsAdapter(getActivity(), mFriendsList);
        friendsFamilySelection.setAdapter(cagFriendsAdapter);
        // Save stays disabled until a row is tapped or the confirmation box is checked.
        saveButton.setEnabled(false);

        // Walks the list for the first friend whose GUID equals newFriendGuid. For example, in a
        // list of three where the second matches, that friend's adapter index is selected.
        if (newFriendGuid != null && mFriendsList != null && mFriendsList.size() > 0) {
            for (int i = 0; i < mFriendsList.size(); ++i) {
                Friend thisFriend = mFriendsList.get(i);
                if (thisFriend != null && newFriendGuid.equals(thisFriend.getGuid())) {
                    if (cagFriendsAdapter != null) {
                        // The index is taken from the adapter's own friends list, not from the
                        // loop counter.
                        cagFriendsAdapter.setSelectedFriend(cagFriendsAdapter.friends.indexOf(thisFriend));
                    }

                    // The pending GUID is cleared only once the matched friend has an XID. Without
                    // an XID it stays set, so the next setup tries again.
                    if (thisFriend.getXid() != null) {
                        newFriendGuid = null;
                    } else {
                        DLog.d("xid was null for friend guid: %s", newFriendGuid);
                    }
                    break;
                }
            }
            // This is reached when no friend matched, or when the match had no XID.
            if (newFriendGuid != null) {
                DLog.d("unable to match xid for guid: %s", newFriendGuid);
            }
        }
    }

    /**
     * Listener for retrievals of friends and family list
     * 
     * @param event
     *            the event that contains the list of friends and family
     */
    @Subscribe
    public void onRetrieveFriends(final FriendManager.RetrieveFriendsEvent event) {
        // The dialog is hidden on success and on failure. On failure mFriendsList stays as it was,
        // so a null list is fetched again on the next onResume.
        alertHelper.progressDialogManager.hideProgressDialog();
        if (event.isSuccess()) {
            FriendEntries friends = event.payload;
            mFriendsList = friends.filterFamilyAndFriends();
            setUpFamilyAndFriendsListView();
        }
    }

    /**
     * Each call returns a new watcher. afterTextChanged recomputes the add-friend button state
     * from all three fields, whichever field changed.
     */
    private TextWatcher createTextWatchListener() {
        return new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                addFriendButton.setEnabled(!TextUtils.isEmpty(mFirstNameEditText.getText())
                        && !TextUtils.isEmpty(mLastNameEditText.getText()) && filled(mAgeTextView));
            }
        };
    }

    /**
     * Returns true when the view has at least one character, so a label of only spaces counts as
     * filled.
     */
    static boolean filled(TextView view) {
        return !TextUtils.isEmpty(view.getText());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Obtains the managers from the application component
        MdxManagerComponent mdxManagerComponent = ((MdxApplication) getActivity().getApplication())
                .getMdxManagerComponent();
        // The managers come from the application's component, so the activity's application must
        // be an MdxApplication or the cast throws.
        mFriendManager = mdxManagerComponent.getFriendManager();
        castAsGuestManager = mdxManagerComponent.getCastAsGuestManager();

        alertHelper = new AlertHelper(getFragmentManager(), getContext());
        getActivity().setTitle(getString(R.string.activity_title_guest_pass_details));

        // The host activity must implement MepSecondaryConfirmPassDetailsActions. castAsGuestBo is
        // the same object the session holds, so values written when saving stay on the session.
        actionListener = (MepSecondaryConfirmPassDetailsActions) getActivity();
        castAsGuestBo = actionListener.getAffiliationSession().castAsGuestBo;

        primaryEntitlementId.setText(getString(R.string.mdx_mep_entitlement_visual_id, castAsGuestBo.visualId));
        secondaryEntitlementId.setText(getString(R.string.mdx_mep_entitlement_visual_id,
                castAsGuestBo.spouseVisualId));

        // The user data is cast to UserMinimumProfile; any other type throws ClassCastException.
        UserMinimumProfile userData = (UserMinimumProfile) authenticationManager.getUserData();
        primaryName.setText(StringUtility.concatFnameAndLname(userData.getFirstName(), userData.getLastName()));
        // A user without an avatar gives a null URL, and Picasso then shows only the gray
        // placeholder.
        String imageAvatarUrl = userData.getAvatar() != null ? userData.getAvatar().getImageAvatar() : null;
        Picasso.with(getActivity()).load(imageAvatarUrl).placeholder(R.drawable.user_avatar_icon_gray).into(mAvatarImage);

        // The guest pass list gets an adapter only when the session holds pass entries.
        if (!CollectionsUtils.isNullOrEmpty(castAsGuestBo.guestPassBos)) {
            GuestPassAdapter adapter = new GuestPassAdapter(getActivity());
            adapter.addAll(castAsGuestBo.guestPassBos);
            guestPassListView.setAdapter(adapter);
        }
    }

    /**
     * Switches to the confirmation step. It hides the form, the add actions, the info icon, the
     * list and the title, and shows the friend's name and avatar with the checkbox and warning.
     * Save is left visible but disabled until the box is checked.
     */
    final void populateSecondaryPassGuest(Friend secondaryPassGuest) {
        analyticsHelper.trackAction("Affiliation_Spouse_Save");
        addFriendButton.setVisibility(View.GONE);
        addNewGuestAction.setVisibility(View.GONE);
        newGuestLayout.setVisibility(View.GONE);
        infoIcon.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        setSecondaryNameVisivility(View.VISIBLE);
        // Without an avatar, the secondary image is not reloaded and keeps whatever it showed
        // before.
        if (secondaryPassGuest.getAvatar() != null) {
            Picasso.with(getActivity()).load(secondaryPassGuest.getAvatar().getImageAvatar())
                    .into(mSecondaryAvatarImage);
        }
        secondaryName.setText(secondaryPassGuest.getName());
        secondaryConfirmSelection.setVisibility(View.VISIBLE);
        secondaryConfirmWarningMsg.setVisibility(View.VISIBLE);

        asignPassToTitle.setVisibility(View.GONE);
        friendsFamilySelection.setVisibility(View.GONE);

    }

    /**
     * Listener for assign cast entitlement response
     * 
     * @param event
     *            the result of the assign cast entitlement request
     */
    @Subscribe
    public void onAssignCastEntitlement(final CastAsGuestManager.AssignCastEntitlementEvent event) {
        // Hides the progress dialog shown by the save handler, whatever the result.
        alertHelper.progressDialogManager.hideProgressDialog();
        if (event.isSuccess()) {
            analyticsHelper.trackAction("Affiliation_ConfirmSpouse_Save");
            // A list selection wins over a created friend, in the same order the save handler used
            // to build the request.
            final Friend result = selectedFriend != null ? selectedFriend : createdFriend;
            actionListener.navigateToMepSecondaryPassCongratulationsFragment(result);
        } else {
            alertHelper.showGenericErrorDialog();
        }
    }

    /**
     * True shows an emptied form and hides the list and save. False restores the list, title, save
     * and add action, and hides the form.
     */
    void showAddNewGuest(boolean addNewGuest) {
        if (addNewGuest) {
            saveButton.setVisibility(View.GONE);
            addNewGuestAction.setVisibility(View.GONE);
            friendsFamilySelection.setVisibility(View.GONE);
            newGuestLayout.setVisibility(View.VISIBLE);
            // Select-existing is offered only when there are friends to go back to.
            selectExistingButton.setVisibility(!CollectionsUtils.isNullOrEmpty(mFriendsList) ? View.VISIBLE : View.GONE);
            addFriendButton.setVisibility(View.VISIBLE);

            mFirstNameEditText.setText("");
            mLastNameEditText.setText("");
            // -1 marks that no age has been picked. Clearing the label also runs the watchers,
            // which disable addFriendButton.
            mAgeValue = -1;
            mAgeTextView.setText("");

        } else {
            saveButton.setVisibility(View.VISIBLE);
            addNewGuestAction.setVisibility(View.VISIBLE);
            friendsFamilySelection.setVisibility(View.VISIBLE);
            asignPassToTitle.setVisibility(View.VISIBLE);
            newGuestLayout.setVisibility(View.GONE);
            selectExistingButton.setVisibility(View.GONE);
            addFriendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Listener for CreateFriendAndUpdateFriendsListEvent
     */
    @Subscribe
    public void onCreateFriendAndUpdateFriendsList(final FriendManager.CreateFriendAndUpdateFriendsListEvent event) {
        alertHelper.progressDialogManager.hideProgressDialog();
        if (event.isSuccess()) {
            analyticsHelper.trackAction("Affiliation_AddNewGuest_Save");
            // The created friend's GUID is kept so setUpFamilyAndFriendsListView can preselect
            // that friend in the rebuilt list.
            createdFriend = event.payload;
            newFriendGuid = createdFriend.getGuid();
            // Tertiary friends are dropped from the returned list before it replaces mFriendsList.
            mFriendsList = Lists.newArrayList(Collections2.filter(event.friendsList,
                    new Predicate() {
                        @Override
                        public boolean apply(Object input) {
                            return !((Friend) input).isTertiary();
                        }
                    }));

            // hide the select existing button
            selectExistingButton.setVisibility(View.GONE);
            // The list is rebuilt first; populateSecondaryPassGuest then hides it and shows the
            // new friend for confirmation.
            setUpFamilyAndFriendsListView();
            populateSecondaryPassGuest(createdFriend);
        } else {
            alertHelper.progressDialogManager.hideProgressDialog();
            DLog.e("friend returned null from onCreateFriend");
            AlertDialogFragment alert = AlertDialogFragment.newInstanceOk(
                    getString(com.evtetec.wdpro.apcommerce.R.string.common_we_are_sorry),
                    getString(R.string.general_error_message));
            alertHelper.showAlertDialog(alert);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/addaffiliation/confirmdetails";
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when a step was undone here, and false so the host handles the press.
        boolean backPressHandled = true;
        // Any list selection is cleared first, so the save handler sees no selection until a row
        // is tapped again.
        if (cagFriendsAdapter != null) {
            cagFriendsAdapter.currentlySelectedFriend = null;
            cagFriendsAdapter.notifyDataSetChanged();
        }
        // With the form open, this goes back to the list. With the confirmation step open, it
        // hides the name, avatar, checkbox and warning, unchecks and disables save, then shows the
        // list.
        if (newGuestLayout.getVisibility() == View.VISIBLE) {
            showAddNewGuest(false);
        } else if (secondaryConfirmSelection.getVisibility() == View.VISIBLE) {
            saveButton.setVisibility(View.GONE);
            setSecondaryNameVisivility(View.GONE);
            secondaryConfirmSelection.setVisibility(View.GONE);
            secondaryConfirmSelection.setChecked(false);
            saveButton.setEnabled(false);
            secondaryConfirmWarningMsg.setVisibility(View.GONE);
            showAddNewGuest(false);
        } else {
            backPressHandled = false;
        }
        return backPressHandled;
    }

    /**
     * The name and avatar always share one visibility; the save handler reads the name's
     * visibility to tell the two save steps apart.
     */
    private void setSecondaryNameVisivility(int visivility) {
        secondaryName.setVisibility(visivility);
        mSecondaryAvatarImage.setVisibility(visivility);
    }

    /**
     * Implemented by the host activity. It provides navigation after a successful assignment or an
     * info tap, and the session that holds castAsGuestBo.
     */
    public interface MepSecondaryConfirmPassDetailsActions {
        void navigateToMepSecondaryPassCongratulationsFragment(Friend secondaryPassGuest);

        void navigateToMepSecondaryPassInformationFragment();

        AffiliationSession getAffiliationSession();
    }
}
