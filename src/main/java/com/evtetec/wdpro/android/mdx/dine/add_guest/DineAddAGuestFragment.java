/*
 * Lets the user enter a dining guest's first name, last name, age and optional suffix, then asks
 * the friend manager to create a managed friend and invite. On a fresh start with no friend
 * argument, it requests suggested friends for the session's swid. The Otto-subscribed
 * onRetrieveSuggestedFriendsListEvent receives that answer, fills both name fields' auto-complete
 * adapters and feeds picks back into mFriend. Every text watcher and picker writes into the shared
 * mFriend and re-runs validation to enable or disable save. The create result arrives in
 * onCreateFriendAndInvite, which removes the blocker and either navigates on or offers a retry
 * banner.
 */
package com.evtetec.wdpro.android.mdx.dine.add_guest;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;

import com.evtetec.wdpro.android.mdx.adapters.FamilyAndFriendsAutoCompleteAdapter;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.business.rules.MaxLengthRule;
import com.evtetec.wdpro.android.mdx.dine.commons.DineViewUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.SecondLevelDineBaseFragment;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsUtil;
import com.evtetec.wdpro.android.mdx.dine.commons.navigation.DineAddGuestNavigation;
import com.evtetec.wdpro.android.mdx.dine.view_components.AutoCompleteFloatLabelTextField;
import com.evtetec.wdpro.android.mdx.dine.view_components.FloatLabelClickableText;
import com.evtetec.wdpro.android.mdx.utils.AlertHelper;
import com.evtetec.wdpro.android.mdx.views.AlertDialogListFragment;
import com.evtetec.wdpro.android.util.AddDuplicateGuestUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.List;

public class DineAddAGuestFragment extends SecondLevelDineBaseFragment {

    /**
     * Both name fields get adapters only after suggestions exist, in initAutoCompleteTexts; until
     * then they behave as plain inputs.
     */
    private AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter> mFirstNameEditText;
    private AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter> mLastNameEditText;
    private View mSaveChangesButton;
    private FloatLabelClickableText mAgeView;
    FloatLabelClickableText mSuffixView;
    private AlertHelper mAlertHelper;

    /**
     * The guest being built, assigned in onActivityCreated from saved state, the argument or a new
     * Friend; every watcher, picker and suggestion pick writes into it.
     */
    Friend mFriend;
    private FriendManager mFriendManager;
    /**
     * Reset to false at the start of each create request and set true only when the typed names
     * still equal the picked suggestion's names.
     */
    private boolean mSuggested;
    /**
     * Last suggestion picked from either name field's drop-down; stays null until a pick and is
     * kept across recreation.
     */
    private SuggestedFriend mSuggestedFriend;
    /**
     * Retry on the failure banner resends the create request with the current mFriend; dismissing
     * does nothing.
     */
    ErrorBannerFragment.ErrorBannerListener mCreateFriendAndInviteMsgErrorListener = new ErrorBannerFragment.ErrorBannerListener() {

        @Override
        public void onErrorBannerRetry(String tag) {
            createManagedFriendAndInvite();
        }

        @Override
        public void onErrorBannerDismiss(String tag) {}
    };

    /**
     * Suggestions returned by the friend manager; null until a successful retrieve event or a
     * restore, and while null the save action skips the duplicate check.
     */
    private SuggestedFriendEntries mSuggestedFriendEntries;
    private View mRootView;
    /**
     * Made visible while a create request is outstanding and hidden again when its result event
     * arrives.
     */
    private View mBlockerView;
    private DineAddGuestNavigation mAddGuestNavigationListener;

    private static final String KEY_FRIEND_MODEL = "KEY_FRIEND_MODEL";

    private static final String SUGGESTED_FRIEND_ENTRIES = "SUGGESTED_FRIEND_ENTRIES";
    private static final String SUGGESTED_FRIEND = "SUGGESTED_FRIEND";

    /**
     * With no arguments, onActivityCreated starts from a blank Friend and fetches suggestions.
     */
    public static DineAddAGuestFragment newInstance() {
        return new DineAddAGuestFragment();
    }

    /**
     * A null friend throws at once. With a friend, onActivityCreated fills the fields from it and
     * sends the create request immediately, without fetching suggestions.
     */
    public static DineAddAGuestFragment newInstance(Friend friend) {
        Preconditions.checkNotNull(friend);
        Bundle args = new Bundle();
        args.putSerializable(KEY_FRIEND_MODEL, friend);
        DineAddAGuestFragment dineAddAGuestFragment = new DineAddAGuestFragment();
        dineAddAGuestFragment.setArguments(args);
        return dineAddAGuestFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_dine_add_a_guest, container, false);
        mFirstNameEditText = (AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter>) mRootView.findViewById(R.id.dine_first_name_input);
        mLastNameEditText = (AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter>) mRootView.findViewById(R.id.dine_last_name_input);
        mSaveChangesButton = mRootView.findViewById(R.id.dine_button_save_guest);
        mAgeView = (FloatLabelClickableText)mRootView.findViewById(R.id.dine_age_input);
        mSuffixView = (FloatLabelClickableText)mRootView.findViewById(R.id.dine_suffix_input);
        mBlockerView = mRootView.findViewById(R.id.fl_blocker_view);
        // Listeners are attached here, before mFriend is assigned in onActivityCreated; they touch
        // mFriend only when they fire.
        initializeViewClickListeners();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAlertHelper = new AlertHelper(getFragmentManager());
        try {
            // The host activity must implement DineAddGuestNavigation; a failed cast is rethrown
            // with a message that says so.
            mAddGuestNavigationListener = (DineAddGuestNavigation) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement DineAddGuestNavigation interface");
        }
        mFriendManager = mApiClientRegistry.getFriendManager();

        // After recreation, saved suggestions rebuild the adapters and pick listener without a new
        // request; if none were saved they are requested again. In both cases the views are
        // refilled from the restored friend.
        if (savedInstanceState != null) {
            // Restore state
            mFriend = (Friend) savedInstanceState.getSerializable(KEY_FRIEND_MODEL);
            mSuggestedFriend = (SuggestedFriend) savedInstanceState.getSerializable(SUGGESTED_FRIEND);
            mSuggestedFriendEntries = (SuggestedFriendEntries) savedInstanceState.getSerializable(SUGGESTED_FRIEND_ENTRIES);

            if (mSuggestedFriendEntries != null) {
                initAutoCompleteTexts();
                initializeViewClickListeners();
                setSuggestFriendClickListener();
            } else {
                fetchSuggestedFriends();
            }
            updateUI();
        } else {
            // First start: a friend passed as argument is shown and submitted straight away;
            // otherwise a blank Friend is created and suggestions are requested.
            if (getArguments() != null && getArguments().containsKey(KEY_FRIEND_MODEL)) {
                mFriend = (Friend) getArguments().getSerializable(KEY_FRIEND_MODEL);
                updateUI();
                createManagedFriendAndInvite();
            } else {
                mFriend = new Friend();
                fetchSuggestedFriends();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each value is stored only when set, so on restore a missing key reads back as null.
        if (mFriend != null) {
            outState.putSerializable(KEY_FRIEND_MODEL, mFriend);
        }
        if (mSuggestedFriend != null) {
            outState.putSerializable(SUGGESTED_FRIEND, mSuggestedFriend);
        }
        if (mSuggestedFriendEntries != null) {
            outState.putSerializable(SUGGESTED_FRIEND_ENTRIES, mSuggestedFriendEntries);
        }
    }

    /**
     * Builds two adapters over the same suggestion list that differ only in the boolean handed to
     * FriendFilterAutoComplete, one for each name field. Does nothing while
     * mSuggestedFriendEntries is null.
     */
    private void initAutoCompleteTexts() {
        if (mSuggestedFriendEntries != null) {
            List<SuggestedFriend> allSuggestionsFriends = mSuggestedFriendEntries.suggestedFriendList;
            FamilyAndFriendsAutoCompleteAdapter adapterFirstName = new FamilyAndFriendsAutoCompleteAdapter(getActivity(),
                    R.layout.dine_family_and_friends_list_item, allSuggestionsFriends) {
                @Override
                public Filter getFilter() {
                    return new FriendFilterAutoComplete(true);
                }
            };

            mFirstNameEditText.setAdapter(adapterFirstName);

            FamilyAndFriendsAutoCompleteAdapter adapterLastName = new FamilyAndFriendsAutoCompleteAdapter(getActivity(),
                    R.layout.dine_family_and_friends_list_item, allSuggestionsFriends) {
                @Override
                public Filter getFilter() {
                    return new FriendFilterAutoComplete(false);
                }
            };

            mLastNameEditText.setAdapter(adapterLastName);
        }
    }

    /**
     * Both pickers hide the keyboard and clear focus from the name fields before opening their
     * list dialog, then re-validate after a pick.
     */
    private void initializeViewClickListeners() {

        mAgeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DineViewUtils.hideSoftKeyboard(getActivity());
                mFirstNameEditText.clearFocus();
                mLastNameEditText.clearFocus();
                // Labels and values are parallel arrays: the label at the picked position is shown
                // and the int at the same position stored as the age, so both arrays must keep the
                // same length and order.
                final String[] ageLabels = getResources().getStringArray(R.array.guest_entry_age_selector_list);
                final int[] ageValues = getResources().getIntArray(R.array.guest_entry_age_selector_values);
                AlertDialogListFragment alertAgeList = AlertDialogListFragment.newInstanceItems(
                        getString(R.string.alert_title_age), ageLabels, new AlertDialogListFragment.DialogListListener() {

                    @Override
                    public void onDialogItemSelected(int position) {
                        mAgeView.setText(ageLabels[position]);
                        mFriend.setAge(ageValues[position]);
                        enableSaveNewFriendButton(allRequiredFieldsFilled());
                    }
                });

                mAlertHelper.showAlertDialog(alertAgeList);

            }
        });

        mSuffixView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DineViewUtils.hideSoftKeyboard(getActivity());
                mFirstNameEditText.clearFocus();
                mLastNameEditText.clearFocus();
                // Suffixes come from another module's string array; the picked string is both
                // displayed and stored unchanged.
                final String[] suffixValues = getResources().getStringArray(
                        com.evtetec.wdpro.ticket_sales_ui.R.array.suffix);
                AlertDialogListFragment alertAgeList = AlertDialogListFragment.newInstanceItems(getString(R.string.alert_title_suffix), suffixValues, new AlertDialogListFragment.DialogListListener() {

                    @Override
                    public void onDialogItemSelected(int position) {
                        String suffixValue = suffixValues[position];
                        mSuffixView.setText(suffixValue);
                        mFriend.setSuffix(suffixValue);
                        enableSaveNewFriendButton(allRequiredFieldsFilled());
                    }
                });

                mAlertHelper.showAlertDialog(alertAgeList);
            }
        });

        mSaveChangesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation is re-run on click, so the save action never proceeds with input that
                // fails the rules.
                if (allRequiredFieldsFilled()) {
                    List<Friend> duplicateNameList = Collections.emptyList();
                    // Duplicates are sought only when suggestions exist; a non-empty match list is
                    // handed to the activity with the friend instead of creating here.
                    if(mSuggestedFriendEntries!=null) {
                        duplicateNameList = AddDuplicateGuestUtility.filterDuplicateSuggestedFriends(mFriend, mSuggestedFriendEntries.suggestedFriendList, mSession.getSwid());
                    }
                    if (!duplicateNameList.isEmpty()) {
                        mAddGuestNavigationListener.onDuplicateFriendFound(mFriend, duplicateNameList);
                    } else {
                        createManagedFriendAndInvite();
                    }
                    // Tracked for both outcomes, duplicate handoff or create request.
                    DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper,
                            DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_SAVE_GUEST);
                }
            }
        });

        mFirstNameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit copies the field's whole text into mFriend and re-runs every rule to
                // set the save button.
                mFriend.setFirstName(mFirstNameEditText.getText());
                enableSaveNewFriendButton(allRequiredFieldsFilled());
            }
        });

        mLastNameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Same as the first-name watcher, for the last name.
                mFriend.setLastName(mLastNameEditText.getText());
                enableSaveNewFriendButton(allRequiredFieldsFilled());
            }
        });
    }

    @Override
    protected boolean showHeaderView() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.dine_add_a_guest_fragment_name);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_add_a_guest;
    }

    /**
     * Pushes mFriend's names, age text and suffix into the views, then re-evaluates the save
     * button.
     */
    private void updateUI() {
        mFirstNameEditText.setText(mFriend.getFirstName());
        mLastNameEditText.setText(mFriend.getLastName());
        mAgeView.setText(DineViewUtils.getFriendAge(mFriend, getActivity()));
        mSuffixView.setText(mFriend.getSuffix());
        enableSaveNewFriendButton(allRequiredFieldsFilled());
    }

    protected void enableSaveNewFriendButton(boolean show) {
        mSaveChangesButton.setEnabled(show);
    }

    private void fetchSuggestedFriends() {
        // The answer comes back asynchronously as a RetrieveSuggestedFriendsListEvent to the
        // subscriber below.
        mFriendManager.retrieveSuggestedFriendsList(mSession.getSwid());
    }

    private void createManagedFriendAndInvite() {
        // Blocks the screen and hides tap-to-dismiss; onCreateFriendAndInvite undoes both whatever
        // the outcome.
        mTapToDismissListener.hideTapToDismiss();
        mBlockerView.setVisibility(View.VISIBLE);
        Friend friendToBeUpdated = mFriend;
        mSuggested = false;
        if (mSuggestedFriend != null) {
            String suggestedFirstName = mSuggestedFriend.personName.getFirstName();
            String suggestedLastName = mSuggestedFriend.personName.getLastName();
            String suggestedYXid = mSuggestedFriend.xid;
            String suggestedAge = mSuggestedFriend.age;
            String suggestedTitle = mSuggestedFriend.personName.getTitle();
            String suggestedSuffix = mSuggestedFriend.personName.getSuffix();
            String suggestedMiddleName = mSuggestedFriend.personName.getMiddleName();
            // The suggestion is used only if both its first and last names are non-empty and equal
            // the typed ones; editing either name after a pick makes this fail, so
            // friendToBeUpdated stays mFriend and mSuggested stays false.
            if (!TextUtils.isEmpty(suggestedFirstName)
                    && suggestedFirstName.equals(mFriend.getFirstName())
                    && !TextUtils.isEmpty(suggestedLastName)
                    && suggestedLastName.equals(mFriend.getLastName())) {
                mSuggested = true;
                // A fresh Friend carries the suggestion's full data, including title, middle name
                // and xid, which the form never edits.
                friendToBeUpdated = new Friend();
                friendToBeUpdated.setFirstName(suggestedFirstName);
                friendToBeUpdated.setLastName(suggestedLastName);
                friendToBeUpdated.setAge(suggestedAgeToInt(suggestedAge));
                friendToBeUpdated.setXid(suggestedYXid);
                friendToBeUpdated.setTitle(suggestedTitle);
                friendToBeUpdated.setSuffix(suggestedSuffix);
                friendToBeUpdated.setMiddleName(suggestedMiddleName);
                // Identity goes by swid when present, else guid; with neither, the friend is sent
                // without one and only a debug log notes it.
                if(!TextUtils.isEmpty(mSuggestedFriend.swid)) {
                    friendToBeUpdated.setSwid(mSuggestedFriend.swid);
                } else if (!TextUtils.isEmpty(mSuggestedFriend.guid)) {
                    friendToBeUpdated.setGuid(mSuggestedFriend.guid);
                }else {
                    DLog.d("This Suggested Friend  has come with no SWID and GUID.");
                }
            } else {
                DLog.d("The guest selected a suggested friend but changed some information.");
            }
        }
        // Sends the typed friend, the flag and the friend to update; when no suggestion matched,
        // the first and last arguments are the same object.
        mFriendManager.createManagedFriendAndInvite(mFriend, mSuggested, friendToBeUpdated);
    }

    /**
     * Maps a suggestion's age text to a number: "7" gives 7, the infant label 0 and the
     * more-than-eighteen label 18; empty or any other text gives -1.
     */
    private int suggestedAgeToInt(String age) {
        int ageInt = -1;
        if (!TextUtils.isEmpty(age)) {
            // Only unsigned digit strings are parsed, so "-3" or " 7" fail here and fall through
            // to the label checks, ending at -1.
            if (age.matches("[0-9]+")) {
                ageInt = Integer.parseInt(age);
            } else if (age.equals(getResources().getString(R.string.dine_add_guest_infant))) {
                ageInt = 0;
            } else if (age.equals(getResources().getString(R.string.dine_add_guest_more_than_eighteen))) {
                ageInt = 18;
            }
        }
        return ageInt;
    }

    /**
     * Builds a fresh rule set on every call: both names required, within MaxLengthRule and
     * matching the character class, and the age text required. The suffix has no rule. For
     * example, a first name "Anne2" fails because digits are outside the class.
     */
    boolean allRequiredFieldsFilled() {
        final Rules rules = new Rules();
        rules.addRule(mFirstNameEditText.getEditText(), Rule.required(R.string.common_first_name_is_required));
        rules.addRule(mFirstNameEditText.getEditText(), new MaxLengthRule());
        rules.addRule(mFirstNameEditText.getEditText(), Rule.regex("^[A-Za-z-' ]*$", R.string.family_and_friends_specialchar));
        rules.addRule(mLastNameEditText.getEditText(), Rule.required(R.string.common_last_name_is_required));
        rules.addRule(mLastNameEditText.getEditText(), new MaxLengthRule());
        rules.addRule(mLastNameEditText.getEditText(), Rule.regex("^[A-Za-z-' ]*$", R.string.family_and_friends_specialchar));
        rules.addRule(mAgeView.getEditText(), Rule.required(R.string.dine_add_a_guest_age_required));
        return rules.validate();
    }

    @Subscribe
    public void onRetrieveSuggestedFriendsListEvent(
            FriendManager.RetrieveSuggestedFriendsListEvent event) {

        // On failure the adapters stay unset, so no drop-down appears, yet the item-click listener
        // is still attached.
        if (event.success) {
            mSuggestedFriendEntries = event.payload;
            initAutoCompleteTexts();
        }
        setSuggestFriendClickListener();
    }

    private void setSuggestFriendClickListener() {
        AdapterView.OnItemClickListener suggestFriendClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick is remembered for the name comparison in createManagedFriendAndInvite;
                // its names, suffix and mapped age overwrite mFriend, so an infant label stores
                // age 0, before the views refresh.
                mSuggestedFriend = (SuggestedFriend) parent.getAdapter()
                        .getItem(position);
                mFriend.setFirstName(mSuggestedFriend.personName.getFirstName());
                mFriend.setLastName(mSuggestedFriend.personName.getLastName());
                mFriend.setSuffix(mSuggestedFriend.personName.getSuffix());
                mFriend.setAge(suggestedAgeToInt(mSuggestedFriend.age));
                updateUI();
            }
        };

        // One shared listener serves both fields, so a pick from either fills the whole form.
        mFirstNameEditText.setOnItemClickListener(suggestFriendClickListener);
        mLastNameEditText.setOnItemClickListener(suggestFriendClickListener);
    }

    @Subscribe
    public void onCreateFriendAndInvite(FriendManager.CreateFriendAndInviteEvent event) {
        mTapToDismissListener.showTapToDismiss();
        mBlockerView.setVisibility(View.GONE);
        // On success the activity is told first, then the screen state is tracked.
        if (event.success) {
                   mAddGuestNavigationListener.onGuestSuccessfullyCreated();
                    // Track State using STEM
                   mAnalyticsHelper.trackStateWithSTEM(
                            "tools/dining/addguest", DineAddAGuestFragment.class.getSimpleName());
        } else {
            getString(R.string.common_error_message);
            // The retry option is wired to mCreateFriendAndInviteMsgErrorListener, which repeats
            // the request and blocks the screen again.
            showBlueErrorBanner(getString(R.string.dine_guest_added_retry_failure),
                    getString(R.string.retry), mCreateFriendAndInviteMsgErrorListener, ENABLE_REFRESH_OPTION);
        }
    }
}
