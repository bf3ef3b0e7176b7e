/*
 * Base screen for adding a guest: it loads the user's suggested friends through FriendManager,
 * shows a loader in the meantime, then shows a form with first and last name auto-complete fields
 * plus age and suffix pickers. Every edit is written into the shared AddedFriendModel and re-runs
 * validation to enable or disable the save button. Saving first checks the suggestions for a
 * duplicate name, then asks FriendManager to create a managed friend. onCreateFriend and the two
 * invite handlers take the resulting events and report the outcome to the host activity, which
 * must implement both nested interfaces. The model, the chosen suggestion and the suggestion list
 * survive recreation through the saved-state Bundle.
 */
package com.evtetec.wdpro.android.mdx.fragments.add_guest;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.android.mdx.adapters.FamilyAndFriendsAutoCompleteAdapter;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.business.rules.MaxLengthRule;
import com.evtetec.wdpro.android.mdx.business.rules.MinLengthRule;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.add_guest.AddedFriendModel;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.BasePartyMemberGroupByRelationship;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassStringUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.AutoCompleteFloatLabelTextField;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FloatLabelClickableText;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.ViewUtils;
import com.evtetec.wdpro.android.mdx.utils.AlertHelper;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogListFragment;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.widget.Loader;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract; subclasses supply the save analytics call and the header content description, and
 * everything else runs here.
 */
public abstract class AddAGuestFragment extends BaseFragment {

    /**
     * Age text shown when the model's age is INVALID_AGE; the age field is the one checked by the
     * last required rule in allRequiredFieldsFilled.
     */
    private static final String EMPTY_AGE = "";

    // Alert Dialog Tags used for the Banner errors.
    private static final String ERROR_BANNER_TAG = "BannerAlertDialog";

    /**
     * Created in onCreateView and used only by showAlertDialog, so pickers can't be opened before
     * the view exists.
     */
    private AlertHelper alertHelper;
    /**
     * When accessibility is enabled, showAddGuestContainer skips auto-focusing the first name and
     * popping the keyboard.
     */
    private AccessibilityManager manager;

    /**
     * Obtained in onViewCreated by casting the application context; a different application class
     * would throw ClassCastException there.
     */
    protected MdxApplication mdxApplication;

    /**
     * The guest being added.
     */
    protected AddedFriendModel friend;

    /**
     * These view fields are bound in onViewCreated and stay null before it, so no method that
     * touches them may run earlier.
     */
    private RelativeLayout container;
    private Loader loader;
    private AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter> firstNameEditText;
    private AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter> lastNameEditText;
    FloatLabelClickableText ageView;
    FloatLabelClickableText suffixView;
    private View saveChangesButton;

    /**
     * Bundle keys shared by onSaveInstanceState and the restore path in onActivityCreated.
     */
    private static final String SUGGESTED_FRIEND_ENTRIES = "SUGGESTED_FRIEND_ENTRIES";
    private static final String SUGGESTED_FRIEND = "SUGGESTED_FRIEND";
    private static final String FRIEND_MODEL = "FRIEND_MODEL";
    /**
     * The suggestion list from a successful retrieve event; a non-null value after restore lets
     * the form be shown without reloading.
     */
    private SuggestedFriendEntries suggestedFriendEntries;
    /**
     * The last suggestion picked from either auto-complete list; it is not cleared when the names
     * are edited afterwards, which is why onCreateFriend re-checks that the names still match.
     */
    private SuggestedFriend suggestedFriend;

    /**
     * Last picker dialog shown, kept so onPause can dismiss it.
     */
    private DialogFragment fragDialog;

    private FriendManager friendManager;

    /**
     * Informs the activity about the outcome of adding a guest.
     */
    protected AddAGuestActions addAGuestActions;

    /**
     * The host activity cast to the toolbar interface; null until onActivityCreated, hence the
     * null check in the onResume runnable.
     */
    AddGuestToolbarActions addGuestToolbarActions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built before inflation so the helper is ready when listeners later open dialogs.
        alertHelper = new AlertHelper(getFragmentManager(), getContext());
        return inflater.inflate(com.evtetec.wdpro.my_plans_ui.R.layout.fp_add_a_guest_fragment, container, false);
    }

    /**
     * Returns analytics page name for the screen; "ignore" skips page tracking.
     *
     * @return "ignore"
     */
    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mdxApplication = (MdxApplication) getActivity().getApplicationContext();
        friendManager = mdxApplication.getMdxManagerComponent().getFriendManager();
        container = (RelativeLayout) view.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_add_a_guest_container);
        loader = (Loader) view.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_loader_loading_friends_and_family);
        firstNameEditText = (AutoCompleteFloatLabelTextField)
                view.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_first_name_input);
        lastNameEditText = (AutoCompleteFloatLabelTextField)
                view.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_last_name_input);
        saveChangesButton = view.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_button_save_guest);
        ageView = (FloatLabelClickableText) view.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_age_input);
        suffixView = (FloatLabelClickableText) view
                .findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_suffix_input);
        manager = (AccessibilityManager) getActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both checks throw IllegalStateException before the casts below, so a host that lacks
        // either interface fails with a clear message instead of a ClassCastException.
        Preconditions.checkState(getActivity() instanceof AddAGuestActions,
                " must implement AddAGuestActions.");
        Preconditions.checkState(getActivity() instanceof AddGuestToolbarActions,
                "your activity must implement AddGuestToolbarActions");
        addAGuestActions = (AddAGuestActions) getActivity();
        addGuestToolbarActions = (AddGuestToolbarActions) getActivity();
        addGuestToolbarActions.setTitle(getString(com.evtetec.wdpro.my_plans_ui.R.string.fastpass_add_a_guest_title));
        addGuestToolbarActions.getSnowballHeader().getHeaderViewTitle().setContentDescription(
                getHeaderContentDescription());

        // Restore path: values come back only if they were non-null when saved, so each may be
        // null here.
        if (savedInstanceState != null) {
            friend = (AddedFriendModel) savedInstanceState.getParcelable(FRIEND_MODEL);
            suggestedFriend = (SuggestedFriend) savedInstanceState
                    .getSerializable(SUGGESTED_FRIEND);
            suggestedFriendEntries = (SuggestedFriendEntries) savedInstanceState
                    .getSerializable(SUGGESTED_FRIEND_ENTRIES);
            // With the list already restored, the form is shown at once and updateUI writes the
            // restored model into the fields.
            if (suggestedFriendEntries != null) {
                showAddGuestContainer();
                initAutoCompleteTexts();
                setClickListenersForViews();
                updateUI();
            } else {
                showLoading(com.evtetec.wdpro.apcommerce.R.string.choose_party_loading);
                friendManager.retrieveSuggestedFriendsList(authenticationManager.getUserSwid());
                updateUI();
            }
        } else {
            // Fresh start: an empty model and a loader until the suggestion list event arrives.
            friend = new AddedFriendModel();
            showLoading(com.evtetec.wdpro.apcommerce.R.string.choose_party_loading);
            friendManager.retrieveSuggestedFriendsList(authenticationManager.getUserSwid());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the slide-up animation has ended, move accessibility focus and announce the title.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    View view = getActivity().findViewById(com.evtetec.wdpro.park.R.id.img_pulldown_button);
                    if (view != null) {
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }
                if (addGuestToolbarActions != null) {
                    addGuestToolbarActions.getSnowballHeader().announceTitleContentDescription();
                }
            }
        }, ViewUtils.getSlideUpAnimationEndTimeWithDelay(getContext()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes an open age or suffix picker so it does not outlive the paused screen.
        if (fragDialog != null) {
            fragDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each value is stored only when non-null, so a missing key reads back as null on restore.
        if (friend != null) {
            outState.putParcelable(FRIEND_MODEL, friend);
        }
        if (suggestedFriend != null) {
            outState.putSerializable(SUGGESTED_FRIEND, suggestedFriend);
        }
        if (suggestedFriendEntries != null) {
            outState.putSerializable(SUGGESTED_FRIEND_ENTRIES, suggestedFriendEntries);
        }
    }

    /**
     * Handles the suggested friends list once it has been retrieved.
     */
    public void onRetrieveSuggestedFriendsListEvent(
            FriendManager.RetrieveSuggestedFriendsListEvent event) {
        // The form is shown on success and failure alike so the guest can still be typed in; on
        // failure no adapters are set, so there is no auto-complete, but the listeners are still
        // attached.
        showAddGuestContainer();
        if (event.isSuccess()) {
            suggestedFriendEntries = event.payload;
            initAutoCompleteTexts();
        } else {
            new Banner.Builder(getString(com.evtetec.wdpro.apcommerce.R.string.error_banner_general_message),
                    ERROR_BANNER_TAG, getActivity()).show();
        }
        setClickListenersForViews();
    }

    public void onCreateFriend(FriendManager.CreateManagedFriendEvent createFriendEvent) {
        // On success the guest counts as a chosen suggestion only if a suggestion was picked and
        // its first and last names are non-empty and equal, case-sensitively, to the current
        // model. Example: picking "Ann Lee" then editing the last name to "Li" fails the check, so
        // the guest is treated as new and takes the guid from the service response.
        if (createFriendEvent.isSuccess()) {
            Friend friendsServiceResponse = createFriendEvent.payload;
            AddedFriendModel newFriend = this.friend;
            SuggestedFriend originSuggestion = this.suggestedFriend;
            boolean isValidOriginSuggestion = originSuggestion != null
                    && originSuggestion.personName != null
                    && !TextUtils.isEmpty(originSuggestion.personName.getFirstName())
                    && originSuggestion.personName.getFirstName().equals(newFriend.firstName)
                    && !TextUtils.isEmpty(originSuggestion.personName.getLastName())
                    && originSuggestion.personName.getLastName().equals(newFriend.lastName);
            if (isValidOriginSuggestion) {
                // A matching suggestion's guid replaces the model's; a swid means a registered
                // guest to invite, a guid alone means a managed guest to invite, and neither ends
                // in the generic error.
                this.friend.guid = suggestedFriend.guid;
                if (!TextUtils.isEmpty(suggestedFriend.swid)) {
                    // take swid from the selected suggestion
                    friendsServiceResponse.setSwid(suggestedFriend.swid);
                    // This is a pre-existing guest that we want to connect with, send an invite.
                    friendManager.inviteRegisteredGuest(friendsServiceResponse);
                } else if (!TextUtils.isEmpty(suggestedFriend.guid)) {
                    // Invite the suggested managed guest by its guid.
                    createFriendEvent.theirFriend.setGuid(suggestedFriend.guid);
                    friendManager.inviteManagedGuest(createFriendEvent.myFriend, createFriendEvent.theirFriend);
                } else {
                    showAddGuestContainer();
                    showGenericErrorDialog();
                }
            } else {
                // New guest: the model takes the guid the friends service returned.
                this.friend.guid = friendsServiceResponse.getGuid();
                retrieveAllPartyMembers();
            }
        } else {
            showAddGuestContainer();
            showGenericErrorDialog();
        }
    }

    /**
     * Handles the result of inviting a registered guest.
     */
    public void onInviteRegisteredGuest(FriendManager.InviteRegisteredGuestEvent event) {
        // Success moves to loading the party; failure still reports the guest as created, so a
        // failed invite never blocks the flow.
        if (event.isSuccess()) {
            retrieveAllPartyMembers();
        } else {
            // Inviting failed; carry on without showing an error.
            addAGuestActions.guestCreated(friend);
        }
    }

    /**
     * Handles the result of inviting a managed guest.
     */
    public void onInviteManagedGuest(FriendManager.InviteManagedGuestEvent event) {
        // Same handling as the registered invite: success loads the party, failure reports
        // creation without an error.
        if (event.isSuccess()) {
            retrieveAllPartyMembers();
        } else {
            // Inviting failed; carry on without showing an error.
            addAGuestActions.guestCreated(friend);
        }
    }

    /**
     * Show the loading animation and text.
     */
    private void showLoading(int resourceId) {
        // The loader and the form container swap visibility; showAddGuestContainer performs the
        // reverse swap.
        loader.setVisibility(View.VISIBLE);
        loader.setMessage(getString(resourceId));
        container.setVisibility(View.GONE);
    }

    /**
     * Show the add guest UI.
     */
    private void showAddGuestContainer() {
        container.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);

        // Auto-focus and the soft keyboard only without accessibility, so a screen reader's own
        // focus handling is left alone.
        if (!manager.isEnabled()) {
            firstNameEditText.focus();

            View editText = firstNameEditText.getEditText();
            // The keyboard is requested only if the edit text actually took focus.
            if (editText.requestFocus()) {
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Init the auto-complete variables and set their values.
     */
    private void initAutoCompleteTexts() {
        // A null list, after a failed retrieve, leaves both fields without adapters.
        if (suggestedFriendEntries != null) {
            List<SuggestedFriend> allSuggestionsFriends = suggestedFriendEntries
                    .suggestedFriendList;
            // Both adapters wrap the same suggestion list and differ only in the filter they
            // return.
            FamilyAndFriendsAutoCompleteAdapter firstNameAdapter = new FamilyAndFriendsAutoCompleteAdapter(
                    getActivity(), allSuggestionsFriends) {
                @Override
                public Filter getFilter() {
                    // Because the filtering is for firstName.
                    return new FriendFilterAutoComplete(true);
                }
            };
            firstNameEditText.setAdapter(firstNameAdapter);

            FamilyAndFriendsAutoCompleteAdapter lastNameAdapter = new FamilyAndFriendsAutoCompleteAdapter(
                    getActivity(), allSuggestionsFriends) {
                @Override
                public Filter getFilter() {
                    // Because the filtering is for lastName.
                    return new FriendFilterAutoComplete(false);
                }
            };
            lastNameEditText.setAdapter(lastNameAdapter);
        }
    }

    /**
     * Updates the UI with model values.
     */
    private void updateUI() {
        firstNameEditText.setText(friend.firstName);
        lastNameEditText.setText(friend.lastName);

        int age = friend.age;
        // Age text mapping: INVALID_AGE gives the empty text, INFANT the infant label, values at
        // or above EIGHTEEN_OR_OLDER the adult label, and anything else its digits, for example 7
        // becomes "7". INFANT is tested before the range check.
        if (age != AddedFriendModel.INVALID_AGE) {
            if (age == AddedFriendModel.INFANT) {
                ageView.setText(getResources().getString(com.evtetec.wdpro.apcommerce.R.string.add_guest_infant));
            } else if (age >= AddedFriendModel.EIGHTEEN_OR_OLDER) {
                ageView.setText(
                        getResources().getString(com.evtetec.wdpro.apcommerce.R.string.add_guest_more_than_eighteen));
            } else {
                ageView.setText(Integer.toString(age));
            }
        } else {
            ageView.setText(EMPTY_AGE);
        }
        suffixView.setText(friend.suffix);

        // The button state is recomputed from the field contents just written.
        enableSaveNewFriendButton(allRequiredFieldsFilled());
    }

    /**
     * Hides the software keyboard.
     */
    final void hideSoftKeyboard() {
        // With no focused view there is no window token to use, so nothing is hidden.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sets the listeners for the age/suffix fields, the save button and the name fields.
     */
    private void setClickListenersForViews() {
        // The age picker opens on a click and also when the field gains focus; both paths clear
        // focus from the name fields and hide the keyboard first.
        ageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hideSoftKeyboard();
                firstNameEditText.clearFocus();
                lastNameEditText.clearFocus();
                // Labels and values are parallel arrays: the picked index selects both the shown
                // text and the stored age, so the two resources must have the same length and
                // order.
                final String[] stringArray = getResources().getStringArray(R.array.guest_age_labels);
                final int[] intArray = getResources().getIntArray(R.array.guest_age_values);
                showAlertDialog(AlertDialogListFragment.newInstanceItems(
                        getString(com.evtetec.wdpro.my_plans_ui.R.string.alert_title_age), stringArray,
                        new AlertDialogListFragment.DialogListListener() {
                            @Override
                            public void onDialogItemSelected(int which) {
                                ageView.setText(stringArray[which]);
                                AddAGuestFragment.this.friend.age = intArray[which];
                                enableSaveNewFriendButton(allRequiredFieldsFilled());
                                hideSoftKeyboard();
                            }
                        }));
            }
        });

        ageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideSoftKeyboard();
                    firstNameEditText.clearFocus();
                    lastNameEditText.clearFocus();
                    final String[] stringArray = getResources().getStringArray(R.array.guest_age_labels);
                    final int[] intArray = getResources().getIntArray(R.array.guest_age_values);
                    showAlertDialog(AlertDialogListFragment.newInstanceItems(
                            getString(com.evtetec.wdpro.my_plans_ui.R.string.alert_title_age), stringArray,
                            new AlertDialogListFragment.DialogListListener() {
                                @Override
                                public void onDialogItemSelected(int which) {
                                    ageView.setText(stringArray[which]);
                                    friend.age = intArray[which];
                                    enableSaveNewFriendButton(allRequiredFieldsFilled());
                                    hideSoftKeyboard();
                                }
                            }));
                }
            }
        });

        suffixView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hideSoftKeyboard();
                firstNameEditText.clearFocus();
                lastNameEditText.clearFocus();
                // Only labels exist for suffixes; the picked label text itself becomes the model's
                // suffix.
                final String[] stringArray = getResources().getStringArray(R.array.guest_suffix_labels);
                showAlertDialog(AlertDialogListFragment.newInstanceItems(
                        getString(com.evtetec.wdpro.apcommerce.R.string.alert_title_suffix), stringArray,
                        new AlertDialogListFragment.DialogListListener() {
                            @Override
                            public void onDialogItemSelected(int item) {
                                String selectedItem = stringArray[item];
                                suffixView.setText(selectedItem);
                                friend.suffix = selectedItem;
                                enableSaveNewFriendButton(allRequiredFieldsFilled());
                                hideSoftKeyboard();
                            }
                        }));
            }
        });

        suffixView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideSoftKeyboard();
                    firstNameEditText.clearFocus();
                    lastNameEditText.clearFocus();
                    final String[] stringArray = getResources().getStringArray(R.array.guest_suffix_labels);
                    showAlertDialog(AlertDialogListFragment.newInstanceItems(
                            getString(com.evtetec.wdpro.apcommerce.R.string.alert_title_suffix), stringArray,
                            new AlertDialogListFragment.DialogListListener() {
                                @Override
                                public void onDialogItemSelected(int item) {
                                    String selectedItem = stringArray[item];
                                    suffixView.setText(selectedItem);
                                    friend.suffix = selectedItem;
                                    enableSaveNewFriendButton(allRequiredFieldsFilled());
                                    hideSoftKeyboard();
                                }
                            }));
                }
            }
        });

        saveChangesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Validation is repeated on click, so nothing is sent unless every rule passes at
                // that moment.
                if (allRequiredFieldsFilled()) {
                    sendSaveChangesAnalyticTrack();
                    // Duplicate check: trimmed first and last names are joined and compared
                    // ignoring case, so "ann " and "LEE" match a suggestion "Ann" "Lee".
                    // Suggestions with a missing name part are skipped, and any match hands all
                    // matches to the activity and stops before creation.
                    List<SuggestedFriend> friendsDuplicated = new ArrayList<>();
                    if (suggestedFriendEntries != null) {
                        for (SuggestedFriend suggestedFriend : suggestedFriendEntries.suggestedFriendList) {
                            if (suggestedFriend.personName == null
                                    || suggestedFriend.personName.getFirstName() == null
                                    || suggestedFriend.personName.getLastName() == null) {
                                continue;
                            }
                            String nameInList = StringUtility.concatFnameAndLname(suggestedFriend.personName.getFirstName().trim(), suggestedFriend.personName.getLastName().trim());
                            String nameNewFriend = StringUtility.concatFnameAndLname(friend.firstName.trim(), friend.lastName.trim());
                            if (nameInList.equalsIgnoreCase(nameNewFriend)) {
                                friendsDuplicated.add(suggestedFriend);
                            }
                        }
                        if (!friendsDuplicated.isEmpty()) {
                            addAGuestActions.guestDuplicated(friend, friendsDuplicated);
                            return;
                        }
                    }
                    // The loader hides the form while the create request runs; its result comes
                    // back through onCreateFriend.
                    showLoading(com.evtetec.wdpro.apcommerce.R.string.add_guest_adding_this_guest); // Create Managed Guest
                    friendManager.createManagedFriend(friend.transformToFriend());
                }
            }
        });

        // Making sure to trigger enabling/disabling the Save Changes button on first/last name
        // changes.
        firstNameEditText.addTextChangedListener(new FastPassStringUtils.DefaultTextWatcher() {
            public void afterTextChanged(Editable editable) {
                // The text watchers keep the model's names in step with the fields and refresh the
                // button state on every change.
                friend.firstName = firstNameEditText.getText();
                enableSaveNewFriendButton(allRequiredFieldsFilled());
            }});
        lastNameEditText.addTextChangedListener(new FastPassStringUtils.DefaultTextWatcher() {
            public void afterTextChanged(Editable editable) {
                friend.lastName = lastNameEditText.getText();
                enableSaveNewFriendButton(allRequiredFieldsFilled());
            }});

        // Manages suggestions for first and last names.
        AdapterView.OnItemClickListener selectedFriendItemClickListener =
                new AdapterView.OnItemClickListener() {
                    /**
                     * If a suggestion is selected, we set the values to the UI components.
                     *
                     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
                     * android.view.View, int, long)
                     */
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view,
                                            final int position, final long id) {
                        // Picking a suggestion in either field remembers it and copies its name
                        // and suffix. The age text maps like this: empty gives INVALID_AGE, all
                        // digits parse, so "12" gives 12, the infant label gives INFANT, the adult
                        // label gives EIGHTEEN_OR_OLDER, and any other text gives INVALID_AGE. A
                        // digit string beyond int range makes parseInt throw.
                        suggestedFriend = (SuggestedFriend) parent.getAdapter().getItem(position);

                        final AddedFriendModel newFriend = friend;
                        String ageStr = suggestedFriend.age;
                        // Copy the suggestion's name and suffix.
                        newFriend.firstName = suggestedFriend.personName.getFirstName();
                        newFriend.lastName = suggestedFriend.personName.getLastName();
                        newFriend.suffix = suggestedFriend.personName.getSuffix();

                        // Map the suggestion's age text to an age value.
                        newFriend.age = TextUtils.isEmpty(ageStr) ? AddedFriendModel.INVALID_AGE :
                                ageStr.matches("[0-9]+") ? Integer.parseInt(ageStr) :
                                        ageStr.equals(
                                                getResources().getString(com.evtetec.wdpro.apcommerce.R.string.add_guest_infant))
                                                ? AddedFriendModel.INFANT :
                                                ageStr.equals(getResources().getString(com.evtetec.wdpro.apcommerce.R.string.add_guest_more_than_eighteen))
                                                        ? AddedFriendModel.EIGHTEEN_OR_OLDER :
                                                        AddedFriendModel.INVALID_AGE;
                        // updateUI pushes the copied values into all four fields and recomputes
                        // the button state.
                        updateUI();
                    }

                };
        // One listener serves both fields, so a choice from either list fills the whole form.
        firstNameEditText.setOnItemClickListener(selectedFriendItemClickListener);
        lastNameEditText.setOnItemClickListener(selectedFriendItemClickListener);
    }

    /**
     * Ensures that the required fields for a new party member have a value.
     *
     * @return true if all the fields have a value, else false
     */
    final boolean allRequiredFieldsFilled() {
        // A fresh rule set is built on every call. Each name must be present, pass the max and min
        // length rules, and use only ASCII letters, hyphen, apostrophe and space, so
        // "O'Neil-Smith" passes while "José" fails. The age field must have text.
        Rules rules = new Rules();
        rules.addRule(firstNameEditText.getEditText(),
                Rule.required(com.evtetec.wdpro.apcommerce.R.string.common_first_name_is_required));
        rules.addRule(firstNameEditText.getEditText(), new MaxLengthRule());
        rules.addRule(firstNameEditText.getEditText(), new MinLengthRule());
		 // The character class allows A–Z, a–z, hyphen, apostrophe and space; the * alone accepts
		 // empty text, which the required rule rejects instead.
		 rules.addRule(firstNameEditText.getEditText(), Rule.regex("^[A-Za-z-' ]*$",
                com.evtetec.wdpro.apcommerce.R.string.family_and_friends_specialchar));
        rules.addRule(lastNameEditText.getEditText(),
                Rule.required(com.evtetec.wdpro.apcommerce.R.string.common_last_name_is_required));
        rules.addRule(lastNameEditText.getEditText(), new MaxLengthRule());
        rules.addRule(lastNameEditText.getEditText(), new MinLengthRule());
		rules.addRule(lastNameEditText.getEditText(), Rule.regex("^[A-Za-z-' ]*$",
                com.evtetec.wdpro.apcommerce.R.string.family_and_friends_specialchar));
        rules.addRule(ageView.getEditText(), Rule.required(com.evtetec.wdpro.apcommerce.R.string.add_a_guest_age_required));
        return rules.validate();
    }

    protected final void enableSaveNewFriendButton(boolean enabled) {
        saveChangesButton.setEnabled(enabled);
    }

    /**
     * Shows the party loading message.
     */
    public void retrieveAllPartyMembers() {
        // Updates only the loader's message.
        loader.setMessage(getString(com.evtetec.wdpro.apcommerce.R.string.choose_party_loading));
    }

    /**
     * Show generic error dialog for this fragment.
     */
    protected final void showGenericErrorDialog() {
        // Uses the transactional error text, unlike the general message shown when the suggestion
        // list fails to load.
        new Banner.Builder(getString(com.evtetec.wdpro.apcommerce.R.string.transactional_error_message),
                ERROR_BANNER_TAG, getActivity()).show();
    }

    private void showAlertDialog(DialogFragment alertDialog) {
        // The returned dialog is kept so onPause can dismiss it.
        fragDialog = alertHelper.showAlertDialog(alertDialog);
    }

    /**
     * Called on save only after validation passes and before the duplicate check.
     */
    public abstract void sendSaveChangesAnalyticTrack();

    /**
     * Implemented by the host activity, checked in onActivityCreated and used for the title and
     * its header accessibility text.
     */
    public interface AddGuestToolbarActions {
        SnowballHeader getSnowballHeader();

        void setTitle(CharSequence title);

        void toggleToolbarVisibility(boolean setVisible);
    }

    /**
     * Outcomes reported to the host activity: guestDuplicated gets the model and every
     * name-matching suggestion, and guestCreated with the model is called when an invite fails.
     */
    public interface AddAGuestActions {
        void guestDuplicated(AddedFriendModel guest,
                             List<SuggestedFriend> matchingSuggestions);

        void guestCreated(AddedFriendModel guest);

        void guestCreatedAndInviteSent(AddedFriendModel guest,
                                       List<BasePartyMemberGroupByRelationship> allPartyMembers);

        void guestCreated(Profile profile);

        void guestCreationFlowCancelled();
    }

    /**
     * Set as the header title's content description in onActivityCreated and read aloud by the
     * delayed announcement in onResume.
     */
    public abstract CharSequence getHeaderContentDescription();
}
