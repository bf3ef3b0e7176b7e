/*
 * Lets the user add guests either by picking from a fetched list of suggested friends or by
 * filling in a form for one managed guest. A single button's action, label and enabled state
 * follow the option selected in the adapter. On click, the suggestions path hands the picks to
 * FriendManager and shows a footer loader. The form path first checks the given friends list for a
 * matching name, then either reports a duplicate to the host activity or creates the guest.
 * FriendManager results arrive as Otto @Subscribe events that dismiss loaders and either notify
 * the host through OnGuestAddedListener or show a retry banner, whose tag routes back through
 * onErrorBannerRetry. The selected option, form data, validity and suggestion lists are written to
 * the instance state bundle and rebuilt from it.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.adapter.AddGuestAdapter;
import com.evtetec.wdpro.family_and_friends_ui.adapter.ManagedGuestFormAdapter;
import com.evtetec.wdpro.family_and_friends_ui.adapter.RadioButtonAdapter;
import com.evtetec.wdpro.family_and_friends_ui.adapter.RadioButtonAdapter.OptionSelectedListener;
import com.evtetec.wdpro.family_and_friends_ui.analytics.AddAGuestAnalyticsHelper;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.FriendBaseSecondLevelFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.AlphaLoader;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment used to add guests. It offers two options: connecting with suggested friends, shown as a selectable list,
 * or entering the details of a single managed guest in a form. The add button text and state follow the selected
 * option.
 * <p/>
 * This fragment communicates with its parent through the {@link OnGuestAddedListener} interface.
 */
public class AddGuestFragment extends FriendBaseSecondLevelFragment implements AddGuestAdapter.OnAnnounceAddAGuest,
        AddGuestAdapter.OnCheckOptionListener, AddGuestAdapter.OnSaveGuestsListener, ManagedGuestFormAdapter.ManagedGuestOnValidationListener,
        ErrorBannerFragment.ErrorBannerListener, KeyboardUtil.OnKeyboardVisibilityChangedListener {

    /**
     * Count used on the managed-guest path, both for analytics and for picking the plural form of
     * the loader message.
     */
    private static final int SINGLE_QUANTITY = 1;
    /**
     * Upper bound on suggested friends sent in one add; with 11 selected, addSuggestedFriends
     * shows an error banner and sends nothing.
     */
    private static final int MAX_SUGGESTED_FRIENDS_TO_ADD = 10;

    /**
     * Arguments key for the friends list given to newInstance; that list is the one searched for
     * duplicate names.
     */
    private static final String FRIENDS_LIST_KEY = "FRIENDS_LIST";

    /**
     * Saved-state keys. The form data key is written only when the second option is selected, and
     * the suggestion list keys are skipped when the empty section is showing.
     */
    private static final String MANAGED_GUEST_FORM_DATA_KEY = "MANAGED_GUEST_FORM_DATA";
    private static final String OPTION_ADD_GUEST_SELECTED_KEY = "OPTION_ADD_GUEST_SELECTED";
    private static final String FORM_VALID_KEY = "FORM_VALID_KEY";
    private static final String SELECTED_SUGGESTIONS_LIST_KEY = "SELECTED_SUGGESTIONS_LIST";
    private static final String LEFT_OUT_SUGGESTIONS_LIST_KEY = "LEFT_OUT_SUGGESTIONS_LIST";
    private static final String EMPTY_SECTION_IS_SHOWING_KEY = "EMPTY_SECTION_IS_SHOWING";

    @Inject
    protected AuthenticationManager authenticationManager;
    @Inject
    protected FriendManager friendManager;
    @Inject
    protected AddAGuestAnalyticsHelper addAGuestAnalyticsHelper;

    /**
     * Existing guests that new form names are compared against; onCreate replaces this with the
     * argument list.
     */
    private ArrayList<UIPerson> friendsList = new ArrayList<>();
    /**
     * Created once in onActivityCreated and kept while this instance lives, so a recreated view
     * reuses its state instead of refetching.
     */
    private AddGuestAdapter addGuestAdapter;
    private Button addGuestButton;
    /**
     * Set only in addSuggestedFriends and dismissed in onAddSuggestedFriendsEvent.
     */
    private AlphaLoader footerLoader;
    /**
     * Last validity reported by the managed guest form; restored in onCreate so the button state
     * is right before the form reports again.
     */
    private boolean formValid;
    /**
     * True while a managed guest is being created; button state updates are skipped meanwhile.
     */
    private boolean addingGuest;

    private RecyclerView friendLandingRecyclerView;
    private KeyboardUtil keyboardUtil;
    private View rootView;
    /**
     * Host activity, cast in onActivityCreated; it receives success and duplicate notices.
     */
    private OnGuestAddedListener onGuestAddedListener;

    /**
     * Puts the current friends list into the arguments, so the list is still there when the
     * framework re-creates the fragment.
     */
    public static AddGuestFragment newInstance(ArrayList<UIPerson> friends) {
        AddGuestFragment addGuestFragment = new AddGuestFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FRIENDS_LIST_KEY, friends);
        addGuestFragment.setArguments(bundle);
        return addGuestFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The bundle needs this class loader to unmarshal the UIPerson parcelables.
            arguments.setClassLoader(getClass().getClassLoader());
            friendsList = arguments.getParcelableArrayList(FRIENDS_LIST_KEY);
        }
        if (savedInstanceState != null) {
            formValid = savedInstanceState.getBoolean(FORM_VALID_KEY, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_guest, container, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        friendLandingRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_add_a_guest);
        friendLandingRecyclerView.setLayoutManager(layoutManager);
        addGuestButton = (Button) rootView.findViewById(R.id.add_guest_btn);
        // Which action runs depends on the option selected in the adapter at click time.
        addGuestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First option sends the selected suggestions; otherwise the form guest is checked
                // for duplicates before it is created.
                if (OptionSelectedListener.SelectedOption.FIRST_OPTION == addGuestAdapter.getHowToAddFriendSelectedOption()) {
                    addSuggestedFriends();
                } else {
                    final UIManagedFriend managedFriendToCreate = addGuestAdapter.getManagedFriendToCreate();
                    // Collects every existing guest whose first and last names both match the
                    // form's, ignoring case and surrounding spaces; for example "Ana " and "ana"
                    // match.
                    Collection<UIPerson> duplicatedGuests = Collections2.filter(friendsList,
                            new Predicate<UIPerson>() {
                                /**
                                 * We check duplicates comparing trimmed toLowerCase first and last names.
                                 */
                                @Override
                                public boolean apply(UIPerson input) {
                                    return input.firstName.toLowerCase().trim()
                                            .equals(managedFriendToCreate.firstName.toLowerCase().trim())
                                            && input.lastName.toLowerCase().trim()
                                            .equals(managedFriendToCreate.lastName.toLowerCase().trim());
                                }
                            });
                    // On any match, setUiManagedFriendForm runs and the host gets the form guest
                    // with all matches; nothing is created here.
                    if (!duplicatedGuests.isEmpty()) {
                        addGuestAdapter.setUiManagedFriendForm();
                        onGuestAddedListener.onDuplicatedGuest(addGuestAdapter.getManagedFriendToCreate(), Lists.newArrayList(duplicatedGuests));
                    } else {
                        addManagedFriend();
                    }
                }
            }
        });
        // Created here but registered only between onResume and onPause.
        keyboardUtil = new KeyboardUtil(getActivity(), this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        accessibilityListener.announceScreenName(getString(R.string.fnf_add_a_guest_fragment_screen));

        try {
            // The host activity must implement OnGuestAddedListener; if it does not, the cast
            // fails with a message naming the activity.
            onGuestAddedListener = (OnGuestAddedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnGuestAddedListener");
        }

        // Injection must come before the adapter is built and before fetchSuggestedFriends uses
        // friendManager and authenticationManager.
        FriendsUIComponentProvider provider = (FriendsUIComponentProvider) getActivity().getApplication();
        provider.getFriendsComponent().inject(this);
        // This will be the case of opening add guest for first time or reconstruct it without save instance state.
        OptionSelectedListener.SelectedOption optionsFriendsToAdd = OptionSelectedListener.SelectedOption.FIRST_OPTION;
        // The adapter is built and filled only when none exists; when only the view was recreated,
        // the existing adapter is reattached below as is.
        if (addGuestAdapter == null) {
            addGuestAdapter = new AddGuestAdapter(getContext(), this, this, this, this);
            if (savedInstanceState != null) {
                int optionAddGuestSelected = savedInstanceState.getInt(OPTION_ADD_GUEST_SELECTED_KEY);
                // The saved number is an index into the enum values, matching the ordinal written
                // in onSaveInstanceState.
                optionsFriendsToAdd = OptionSelectedListener.SelectedOption.values()[optionAddGuestSelected];
                if (OptionSelectedListener.SelectedOption.FIRST_OPTION == optionsFriendsToAdd) {
                    // In the suggestions option, either the saved lists are shown again or, if the
                    // empty section was showing, the empty screen is shown.
                    if (!savedInstanceState.getBoolean(EMPTY_SECTION_IS_SHOWING_KEY)) {
                        List<UIPerson> selectedSuggestions = savedInstanceState.getParcelableArrayList(SELECTED_SUGGESTIONS_LIST_KEY);
                        List<UIPerson> leftOutSuggestions = savedInstanceState.getParcelableArrayList(LEFT_OUT_SUGGESTIONS_LIST_KEY);
                        addGuestAdapter.setFriendsSuggestions(selectedSuggestions, leftOutSuggestions);
                        addGuestAdapter.showFriendsSuggestions();
                    } else {
                        addGuestAdapter.showEmptyScreen();
                    }
                } else {
                    // In the form option, both the form data and the suggestion lists are
                    // restored, so the suggestions are still there without a fetch.
                    UIManagedFriend uiManagedFriend = savedInstanceState.getParcelable(MANAGED_GUEST_FORM_DATA_KEY);
                    List<UIPerson> selectedSuggestions = savedInstanceState.getParcelableArrayList(SELECTED_SUGGESTIONS_LIST_KEY);
                    List<UIPerson> leftOutSuggestions = savedInstanceState.getParcelableArrayList(LEFT_OUT_SUGGESTIONS_LIST_KEY);
                    addGuestAdapter.setFriendsSuggestions(selectedSuggestions, leftOutSuggestions);
                    addGuestAdapter.showCreateManagedGuestForm(uiManagedFriend);
                }
            } else {
                // Fresh start: show a loader and request suggestions; the result arrives in
                // onFriendsSuggestionsEvent.
                fetchSuggestedFriends();
            }
            ((RadioButtonAdapter.RadioButtonViewType) addGuestAdapter.optionsAddGuest).setSelectedOption(optionsFriendsToAdd);
            // The button is refreshed only after a restore, because formValid and the lists then
            // come from the saved bundle.
            if (savedInstanceState != null) {
                updateButtonState();
            }
        }
        friendLandingRecyclerView.setAdapter(addGuestAdapter);
        // onCreateView builds a new recycler view each time, so the decoration is added to each
        // new one.
        friendLandingRecyclerView.addItemDecoration(new StickyHeadersItemDecoration(addGuestAdapter));
    }

    @Override
    public void onPause() {
        // Keyboard callbacks stop while the fragment is paused; onResume registers them again.
        keyboardUtil.unregister();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardUtil.register();
    }

    @Override
    public void onSaveInstanceState(Bundle parcelable) {
        // formValid and the option ordinal are always written; the lists and form data depend on
        // the option, mirroring the restore in onActivityCreated.
        parcelable.putBoolean(FORM_VALID_KEY, formValid);
        OptionSelectedListener.SelectedOption optionSelected = addGuestAdapter.getHowToAddFriendSelectedOption();
        parcelable.putInt(OPTION_ADD_GUEST_SELECTED_KEY, optionSelected.ordinal());
        if (OptionSelectedListener.SelectedOption.SECOND_OPTION == optionSelected) {
            parcelable.putParcelable(MANAGED_GUEST_FORM_DATA_KEY, addGuestAdapter.getManagedFriendToCreate());
            parcelable.putParcelableArrayList(SELECTED_SUGGESTIONS_LIST_KEY, addGuestAdapter.getSuggestedFriendsToAdd());
            parcelable.putParcelableArrayList(LEFT_OUT_SUGGESTIONS_LIST_KEY, addGuestAdapter.getSuggestedFriendsLeftOut());
        } else {
            if (!addGuestAdapter.isEmptySectionAdded()) {
                parcelable.putParcelableArrayList(SELECTED_SUGGESTIONS_LIST_KEY, addGuestAdapter.getSuggestedFriendsToAdd());
                parcelable.putParcelableArrayList(LEFT_OUT_SUGGESTIONS_LIST_KEY, addGuestAdapter.getSuggestedFriendsLeftOut());
            } else {
                // When the empty section shows, only this flag is written, so the restore shows
                // the empty screen and reads no lists.
                parcelable.putBoolean(EMPTY_SECTION_IS_SHOWING_KEY, true);
            }
        }

        super.onSaveInstanceState(parcelable);
    }

    @Override
    protected final int getHeaderTitle() {
        return R.string.fnf_add_a_guest_title;
    }

    @Override
    protected final int getHeaderContentDescription() {
        return R.string.fnf_add_a_guest_title;
    }

    @Override
    public final String getAnalyticsPageName() {
        // Page name reported to analytics for this screen.
        return "tools/account/profile/familyandfriends/addguest";
    }

    private void fetchSuggestedFriends() {
        // Skips adding a second loader row when a retry happens while one is already shown.
        if (!addGuestAdapter.isLoaderAdded()) {
            addGuestAdapter.showLoadingScreen();
        }
        // The request uses the value of getUserSwid; the result comes back later as a
        // SuggestedFriendsEvent.
        friendManager.fetchSuggestedFriends(authenticationManager.getUserSwid());
    }

    /**
     * Adds the selected suggested friends and shows an <b>Alpha Loader</b> at the bottom of the screen with a message
     * based on the quantity of friends to add. If more than {@link AddGuestFragment#MAX_SUGGESTED_FRIENDS_TO_ADD} are
     * selected, an error banner is shown instead. An analytics event is sent for the added friends.
     */
    private void addSuggestedFriends() {
        ArrayList<UIPerson> friendsToAdd = addGuestAdapter.getSuggestedFriendsToAdd();
        int friendsToAddSize = friendsToAdd.size();
        // Over the limit nothing is sent, and this banner's tag matches none of the retry cases in
        // onErrorBannerRetry.
        if (friendsToAddSize > MAX_SUGGESTED_FRIENDS_TO_ADD) {
            Banner.from(
                    getString(R.string.banner_error_above_suggested_friends_limit),
                    "SUGGESTED_FRIENDS_MAX_INVITATIONS_LIMIT_FAILED",
                    getActivity()).show();
        } else {
            // The plural message is chosen by count; for example, 1 picks the singular form and 3
            // the plural.
            String loaderMessage = getResources().getQuantityString(R.plurals.fnf_add_guests_footer_loader_msg, friendsToAddSize);
            friendManager.addSuggestedFriends(friendsToAdd);
            footerLoader = new AlphaLoader(getActivity(), loaderMessage, AlphaLoader.Alignment.BOTTOM);
            footerLoader.show();
            // Analytics records the contact type derived from the selected friends, the
            // "connected" method and the count.
            addAGuestAnalyticsHelper.sendAddGuestClickedEvent(
                    addAGuestAnalyticsHelper.getContactType(friendsToAdd),
                    "connected",
                    friendsToAddSize);
        }
    }

    private void addManagedFriend() {

        UIManagedFriend uiManagedFriend = addGuestAdapter.getManagedFriendToCreate();
        // With a null or empty email the guest is only created; with one it is also invited, and
        // the result comes back through a different event.
        if (Strings.isNullOrEmpty(uiManagedFriend.email)) {
            friendManager.createManagedFriend(uiManagedFriend);
        } else {
            friendManager.createManagedFriendAndInvite(uiManagedFriend);
        }
        addAGuestAnalyticsHelper.sendAddGuestClickedEvent(
                "managed",
                "manual",
                SINGLE_QUANTITY);
        String loaderMessage = getResources().getQuantityString(R.plurals.fnf_add_guests_footer_loader_msg, SINGLE_QUANTITY);
        // addingGuest freezes updateButtonState until hideInlineLoader clears it; the header and
        // button stay hidden while the inline loader shows.
        addingGuest = true;
        addGuestAdapter.showAddingGuestLoader(friendLandingRecyclerView, loaderMessage);
        snowballHeaderActionsListener.hideHeader();
        addGuestButton.setVisibility(View.GONE);
    }

    /**
     * Undoes the loader step of addManagedFriend: clears the flag, removes the loader, and shows
     * the header and button again.
     */
    private void hideInlineLoader() {
        addingGuest = false;
        addGuestAdapter.hideAddingGuestLoader();
        snowballHeaderActionsListener.showHeader();
        addGuestButton.setVisibility(View.VISIBLE);
    }

    private void updateButtonState() {
        // While a guest is being created the button is hidden, so its state is left unchanged.
        if (!addingGuest) {
            if (OptionSelectedListener.SelectedOption.FIRST_OPTION == addGuestAdapter.getHowToAddFriendSelectedOption()) {
                // Suggestions option: enabled only when the connect-with section is in the
                // adapter; the label is plural for two or more picked friends and singular for
                // zero or one.
                addGuestButton.setEnabled(addGuestAdapter.isConnectWithSectionAdded());
                int addGuestButtonTextId = addGuestAdapter.getSuggestedFriendsToAdd().size() > 1 ?
                        R.string.fnf_add_multiple_guests_btn_text : R.string.fnf_add_single_guest_btn_text;
                addGuestButton.setText(addGuestButtonTextId);
            } else {
                // Form option: enabled by the last validation result.
                addGuestButton.setEnabled(formValid);
                addGuestButton.setText(R.string.fnf_add_single_guest_btn_text);
            }
        }
    }

    @Override
    public final void onCheckOptionSelected(OptionSelectedListener.SelectedOption selectedOption) {
        // Tracks the option picked, sending the first option as "connected" and any other as
        // "manual".
        addAGuestAnalyticsHelper.analyticsHelper.trackAction("ConnectionMethod",
                AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY,
                Maps.immutableEntry("fnf.entry", selectedOption == OptionSelectedListener.SelectedOption.FIRST_OPTION ?
                        "connected" : "manual"));
    }

    @Override
    public final void onSaveStatusChanged() {
        // A selection change clears any shown banner and refreshes the button label and state.
        Banner.dismissCurrentBanner();
        updateButtonState();
    }

    @Override
    public final void onFormValidationListener(boolean isFormValid) {
        formValid = isFormValid;
        updateButtonState();
    }

    @Override
    public final void onErrorBannerRetry(String specificBannerTag) {
        // Retry routes by the tag given where each failure banner is shown; any other tag does
        // nothing.
        switch (specificBannerTag) {
            case "LOADING_FRIEND_LANDING_FAILED":
                fetchSuggestedFriends();
                break;
            case "ADDING_FRIEND_FAILED":
                addManagedFriend();
                break;
            case "ADDING_FRIENDS_FAILED":
                addSuggestedFriends();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onErrorBannerDismiss(String specificBannerTag) {
        // Nothing to do on dismiss.
    }

    @Override
    public final void onKeyboardVisibilityChanged(boolean visible) {
        // The button hides while the keyboard is up; when the keyboard goes away the button shows
        // again and its state is refreshed.
        if (visible) {
            addGuestButton.setVisibility(View.GONE);
        } else {
            addGuestButton.setVisibility(View.VISIBLE);
            updateButtonState();
        }
    }

    @Override
    public final void onSelectedGuest(UIFriend guest) {
        // Announces the guest's full name followed by the selected text to accessibility services.
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
        contentDescriptionBuilder.append(FriendUtils.getGuestFullNameForAccessibility(getContext(), guest));
        contentDescriptionBuilder.append(R.string.accessibility_selected);
        rootView.announceForAccessibility(contentDescriptionBuilder.builder.toString());
    }

    @Override
    public final void onUnselectedGuest(UIFriend guest) {
        // Same announcement as onSelectedGuest, ending with the unselected text.
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
        contentDescriptionBuilder.append(FriendUtils.getGuestFullNameForAccessibility(getContext(), guest));
        contentDescriptionBuilder.append(R.string.accessibility_unselected);
        rootView.announceForAccessibility(contentDescriptionBuilder.builder.toString());
    }

    /**
     * Result of adding the selected suggested friends.
     *
     * @param event true if success, false in other case
     */
    @Subscribe
    public void onAddSuggestedFriendsEvent(FriendManager.AddSuggestedFriendsEvent event) {
        DLog.d(AddGuestFragment.class.getSimpleName(), "Service only supports adding 10 guests per request right now");
        // Hide the loader before reporting the result.
        footerLoader.dismiss();
        // Success notifies the host. Failure shows a cancelable retry banner whose tag makes retry
        // call addSuggestedFriends again, which re-reads the current selection.
        if (event.success) {
            onGuestAddedListener.onGuestAdded();
        } else {
            Banner.Builder builder = Banner.from(getString(R.string.banner_error_adding_guest), "ADDING_FRIENDS_FAILED", getActivity())
                    .withRetry().addListener(this);
            builder.isCancelable = true;
            builder.show();
        }
    }

    /**
     * Result of creating a managed friend.
     *
     * @param event true if success, false in other case
     */
    @Subscribe
    public void onManagedGuestCreated(FriendManager.ManagedFriendCreatedEvent event) {
        // Hide the inline loader before reporting the result.
        hideInlineLoader();
        // The failure tag routes retry to addManagedFriend, which re-reads the form guest from the
        // adapter.
        if (event.success) {
            onGuestAddedListener.onGuestAdded();
        } else {
            Banner.Builder builder = Banner.from(getString(R.string.banner_error_adding_guest), "ADDING_FRIEND_FAILED", getActivity())
                    .withRetry().addListener(this);
            builder.isCancelable = true;
            builder.show();
        }
    }

    /**
     * Result of creating a managed friend and sending the invitation.
     *
     * @param event true if success, false in other case
     */
    @Subscribe
    public void onManagedGuestCreatedAndInvited(FriendManager.ManagedFriendCreatedAndInvitedEvent event) {
        // Unlike onManagedGuestCreated, hideInlineLoader runs here only in the failure branch,
        // before the retry banner.
        if (event.success) {
            onGuestAddedListener.onGuestAdded();
        } else {
            // Hide the inline loader before showing the error banner.
            hideInlineLoader();
            Banner.Builder builder = Banner.from(getString(R.string.banner_error_adding_guest), "ADDING_FRIEND_FAILED", getActivity())
                    .withRetry().addListener(this);
            builder.isCancelable = true;
            builder.show();
        }
    }

    /**
     * Result of fetching the suggested friends. On success the friends suggestions list is set, otherwise the empty
     * screen and an error banner are shown.
     *
     * @param event template event with payload
     */
    @Subscribe
    public void onFriendsSuggestionsEvent(FriendManager.SuggestedFriendsEvent event) {
        if (event.success) {
            // If the form option is showing when suggestions arrive, they are all stored as left
            // out with none selected; otherwise the single-list overload is used.
            if (OptionSelectedListener.SelectedOption.SECOND_OPTION == addGuestAdapter.getHowToAddFriendSelectedOption()) {
                addGuestAdapter.setFriendsSuggestions(new ArrayList<UIPerson>(), event.payload);
            } else {
                addGuestAdapter.setFriendsSuggestions(event.payload);
            }
        } else {
            // On failure the empty screen takes the loader's place, and the retry banner calls
            // fetchSuggestedFriends again.
            addGuestAdapter.showEmptyScreen();
            Banner.Builder builder = Banner.from(getString(R.string.banner_error_getting_friend_of_friends), "LOADING_FRIEND_LANDING_FAILED",
                    getActivity()).withRetry().addListener(this);
            builder.isCancelable = true;
            builder.show();
        }
    }

    /**
     * It allows to communicate {@link AddGuestFragment} with his parent through this interface methods.
     */
    public interface OnGuestAddedListener {
        /**
         * Called after a guest add succeeds.
         */
        void onGuestAdded();

        /**
         * Called instead of creating the guest, with the form guest and every existing guest
         * matching its name.
         */
        void onDuplicatedGuest(UIManagedFriend uiManagedFriend, ArrayList<UIPerson> uiFriendsList);
    }
}
