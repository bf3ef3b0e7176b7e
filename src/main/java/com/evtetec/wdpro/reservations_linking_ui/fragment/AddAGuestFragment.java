/*
 * Collects a new guest's first name, last name, age and suffix, and offers name autocomplete from
 * a suggested-friends list loaded through FriendManager. A loader covers the form until that list
 * arrives, and the save button is enabled only while the validation rules pass. On save, the
 * entered full name is compared with every suggestion. A match is handed to the host through
 * guestDuplicated; otherwise a managed friend is created. onCreateFriend then either invites the
 * chosen suggestion (registered by swid, managed by guid) or calls retrieveAllPartyMembers. The
 * friend model and the suggestion state are kept in fields and saved across recreation.
 */
package com.evtetec.wdpro.reservations_linking_ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.adapters.FamilyAndFriendsAutoCompleteAdapter;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponentProvider;
import com.evtetec.wdpro.reservations_linking_ui.manager.FriendManager;
import com.evtetec.wdpro.reservations_linking_ui.model.AddedFriendModel;
import com.evtetec.wdpro.reservations_linking_ui.model.rules.Rule;
import com.evtetec.wdpro.reservations_linking_ui.model.rules.Rules;
import com.evtetec.wdpro.reservations_linking_ui.util.AlertHelper;
import com.evtetec.wdpro.reservations_linking_ui.util.ReservationUtils;
import com.evtetec.wdpro.reservations_linking_ui.view.AutoCompleteFloatLabelTextField;
import com.evtetec.wdpro.reservations_linking_ui.view.FloatLabelClickableText;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.widget.Loader;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract class which provides functionality for users to add a new guest. The concrete class should implement
 * {@link #getHeaderContentDescription()} for the header content description and may override
 * {@link #retrieveAllPartyMembers()} for retrieving all party members to link with the current guest.
 */
public abstract class AddAGuestFragment extends BaseFragment {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onActivityCreated, so both
     * methods must use the same constants.
     */
    private static final String FRIEND_MODEL = "FRIEND_MODEL";
    private static final String SUGGESTED_FRIEND = "SUGGESTED_FRIEND";
    private static final String SUGGESTED_FRIEND_ENTRIES = "SUGGESTED_FRIEND_ENTRIES";
    private static final String ERROR_BANNER_TAG = "BannerAlertDialog";
    /**
     * Shown in ageView when friend.age is INVALID_AGE, so the age field displays no value.
     */
    private static final String EMPTY_AGE = "";

    private AlertHelper alertHelper;
    protected FriendManager friendManager;
    /**
     * Form model, filled by the text watchers, the dialog selections and autocomplete picks; it is
     * saved as a Parcelable and sent to createManagedFriend or guestDuplicated on save.
     */
    protected AddedFriendModel friend;
    private RelativeLayout container;
    private Loader loader;
    private AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter> firstNameEditText;
    private AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter> lastNameEditText;
    private View saveChangesButton;
    /**
     * Last suggestion picked from either autocomplete list; onCreateFriend compares its name with
     * the entered name to decide between inviting it and treating the guest as typed manually.
     */
    private SuggestedFriend suggestedFriend;
    /**
     * Loaded suggestion list; it stays null until a successful load, and onActivityCreated uses
     * that null to decide whether to request the list again.
     */
    private SuggestedFriendEntries suggestedFriendEntries;
    FloatLabelClickableText ageView;
    FloatLabelClickableText suffixView;
    /**
     * Accessibility manager; while it reports enabled, showAddGuestContainer does not move focus
     * or open the keyboard.
     */
    private AccessibilityManager manager;
    protected AddAGuestActions addAGuestActions;
    AddGuestToolbarActions addGuestToolbarActions;
    /**
     * Last dialog opened through showAlertDialog, so onPause can dismiss it.
     */
    private DialogFragment fragDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object must implement ReservationsLinkingComponentProvider, or this cast
        // throws ClassCastException; friendManager must be set here because onActivityCreated
        // calls it.
        friendManager = ((ReservationsLinkingComponentProvider) getActivity().getApplication())
                .getReservationsLinkingComponent().getFriendManager();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // showAlertDialog begins its transactions on this helper's fragment manager, so dialogs
        // can only be shown after the view has been created.
        alertHelper = new AlertHelper(getFragmentManager());
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.add_a_guest_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every helper below reads these view fields, so none of them may run before
        // onViewCreated.
        container = (RelativeLayout) view.findViewById(R.id.reservations_linking_add_a_guest_container);
        loader = (Loader) view.findViewById(R.id.reservations_linking_loader_friends_and_family);

        firstNameEditText = (AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter>) view
                .findViewById(R.id.reservations_linking_first_name_input);
        lastNameEditText = (AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter>) view
                .findViewById(R.id.reservations_linking_last_name_input);
        saveChangesButton = view.findViewById(R.id.reservations_linking_button_save_guest);

        ageView = (FloatLabelClickableText) view.findViewById(R.id.reservations_linking_age_input);
        suffixView = (FloatLabelClickableText) view.findViewById(R.id.reservations_linking_suffix_input);
        // Read later by showAddGuestContainer to decide whether to request focus and the keyboard.
        manager = (AccessibilityManager) getActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement both callback interfaces; checkState throws
        // IllegalStateException with the given message otherwise.
        Preconditions
                .checkState(getActivity() instanceof AddAGuestActions, " must implement AddAGuestActions.");
        Preconditions.checkState(getActivity() instanceof AddGuestToolbarActions,
                "your activity must implement AddGuestToolbarActions");

        addAGuestActions = (AddAGuestActions) getActivity();
        addGuestToolbarActions = (AddGuestToolbarActions) getActivity();

        addGuestToolbarActions.setTitle(getString(R.string.add_guest));

        // The header title gets the subclass's description, which onResume later asks the header
        // to announce.
        addGuestToolbarActions.getSnowballHeader().getHeaderViewTitle()
                .setContentDescription(getHeaderContentDescription());

        // On recreation the saved model and suggestion state are restored; keys that were never
        // written come back as null.
        if (savedInstanceState != null) {
            friend = savedInstanceState.getParcelable(FRIEND_MODEL);
            suggestedFriend = (SuggestedFriend) savedInstanceState.getSerializable(SUGGESTED_FRIEND);
            suggestedFriendEntries = (SuggestedFriendEntries) savedInstanceState
                    .getSerializable(SUGGESTED_FRIEND_ENTRIES);

            // show container if all information is already loaded
            if (suggestedFriendEntries != null) {
                showAddGuestContainer();
                // Order matters: adapters first, then listeners, then updateUI, which copies the
                // restored model into the fields and re-evaluates the save button.
                initAutoCompleteTexts();
                setClickListenersForViews();
                updateUI();
                // otherwise show the loader and wait for the result
            } else {
                // The list had not loaded before recreation, so it is requested again; listeners
                // are attached only once onRetrieveSuggestedFriendsListEvent runs.
                showLoading(R.string.choose_party_loading);
                friendManager.retrieveSuggestedFriendsList(authenticationManager.getUserSwid());
                // Restored values are written into the hidden fields now, so they are already in
                // place when the result shows the form.
                updateUI();
            }
        } else {
            // A fresh screen starts with an empty model and keeps the loader up until the
            // suggestions result arrives.
            friend = new AddedFriendModel();
            showLoading(R.string.choose_party_loading);
            friendManager.retrieveSuggestedFriendsList(authenticationManager.getUserSwid());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        // Delayed by the platform long animation time plus 200 ms, e.g. 500 + 200 = 700 ms, so the
        // focus event and title announcement come after the screen transition.
        view.postDelayed(new Runnable() {
                             @Override
                             public void run() {
                                 // The fragment may be detached before the delay runs, in which
                                 // case getActivity returns null and the focus event is skipped.
                                 Activity activity = getActivity();
                                 if (activity != null) {
                                     View hamburger = activity.findViewById(R.id.img_pulldown_button);
                                     if (hamburger != null) {
                                         // Only sent when the activity's layout actually contains
                                         // the pulldown button.
                                         hamburger.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                     }
                                 }

                                 if (addGuestToolbarActions != null) {
                                     addGuestToolbarActions.getSnowballHeader().announceTitleContentDescription();
                                 }
                             }
                         },
                getContext().getResources().getInteger(android.R.integer.config_longAnimTime) + 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any age or suffix dialog opened by this fragment so that it does not stay on
        // screen after the pause.
        if (fragDialog != null) {
            fragDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each value is stored only when non-null; on restore, a missing SUGGESTED_FRIEND_ENTRIES
        // key leaves the list null and causes a reload.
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
     * event triggered when suggested links has been loaded
     */
    public void onRetrieveSuggestedFriendsListEvent(final FriendManager.RetrieveSuggestedFriendsListEvent event) {
        // The form is shown whether or not the load succeeded; on failure the list stays null, so
        // no adapters are attached and saving skips the duplicate check.
        showAddGuestContainer();
        if (event.isSuccess()) {
            suggestedFriendEntries = event.payload;
            initAutoCompleteTexts();
        } else {
            // non critical error, can continue
            // allowing the user to step further
            new Banner.Builder(getString(R.string.error_banner_general_message), ERROR_BANNER_TAG, getActivity())
                    .show();
        }
        // Listeners are attached on success and on failure alike, so the user can still enter a
        // guest by hand after a failed load.
        setClickListenersForViews();
    }

    /**
     * event triggered when Friend has been manually created
     */
    public void onCreateFriend(final FriendManager.CreateManagedFriendEvent event) {
        if (event.isSuccess()) {
            Friend responseFriend = event.payload;
            // The model and the picked suggestion are copied into locals before the name
            // comparison.
            AddedFriendModel addedfriend = friend;
            SuggestedFriend suggestedFriendLoc = suggestedFriend;
            // when the entered name matches the chosen suggested friend, the suggested friend is invited
            boolean isSuggestedFriendSelectedOrTyped = suggestedFriendLoc != null &&
                    suggestedFriendLoc.personName != null
                            &&
                            !TextUtils.isEmpty(suggestedFriendLoc.personName.getFirstName())
                            && addedfriend.firstName.equals(suggestedFriendLoc.personName.getFirstName())
                            &&
                            !TextUtils.isEmpty(suggestedFriendLoc.personName.getLastName())
                            && addedfriend.lastName.equals(suggestedFriendLoc.personName.getLastName());

            if (isSuggestedFriendSelectedOrTyped) {
                // The model takes the suggestion's guid, since the guest being added is that
                // suggested person.
                friend.guid = suggestedFriend.guid;

                // A non-empty swid takes priority and leads to a registered-guest invite using the
                // created friend; a non-empty guid leads to a managed-guest invite with the
                // event's two friend objects.
                if (!TextUtils.isEmpty(suggestedFriend.swid)) {
                    responseFriend.setSwid(suggestedFriend.swid);
                    friendManager.inviteRegisteredGuest(responseFriend);
                } else if (!TextUtils.isEmpty(suggestedFriend.guid)) {
                    event.theirFriend.setGuid(suggestedFriend.guid);
                    friendManager.inviteManagedGuest(event.myFriend, event.theirFriend);

                } else {
                    // neither swid nor guid available, show a generic error
                    showAddGuestContainer();
                    showGenericErrorDialog();
                }
            } else { // typed manually
                // A manually typed guest takes the guid the server returned for the newly created
                // friend.
                friend.guid = responseFriend.getGuid();
                // user just created it manually, so we will retrieve his party
                retrieveAllPartyMembers();
            }
        } else {
            // Creation failed, so the form comes back with its entered values still in place, and
            // the user can retry.
            showAddGuestContainer();
            showGenericErrorDialog();
        }
    }

    /**
     * shows screen for loading state
     */
    private void showLoading(int getStringId) {
        // The loader and the form container are shown one at a time; this method and
        // showAddGuestContainer swap them.
        loader.setVisibility(View.VISIBLE);
        loader.setMessage(getString(getStringId));
        container.setVisibility(View.GONE);
    }

    /**
     * shows main content and hides loader
     */
    private void showAddGuestContainer() {
        container.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);

        // With accessibility off, focus moves to the first name field and the soft keyboard is
        // requested without forcing it.
        if (!manager.isEnabled()) {
            // prompting the keyboard is for first edit text
            firstNameEditText.focus();
            View edit = firstNameEditText.getEditText();
            // The keyboard is requested only if the edit text actually accepted focus.
            if (edit.requestFocus()) {
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * initialization for AutoComplete fields
     */
    private void initAutoCompleteTexts() {
        // With no loaded list, neither field gets an adapter and both act as plain text inputs.
        if (suggestedFriendEntries != null) {
            final List<SuggestedFriend> allSuggestionsFriends = suggestedFriendEntries.suggestedFriendList;

            // The two fields get separate adapter instances over the same list; each overrides
            // getFilter, passing true for the first name field and false for the last name field.
            FamilyAndFriendsAutoCompleteAdapter familyAndFriendsAdapter =
                    new FamilyAndFriendsAutoCompleteAdapter(getActivity(),
                            R.layout.family_and_friends_list_item, allSuggestionsFriends,
                            R.style.Avenir_Roman_C2_D, R.style.Avenir_Roman_C2_G,
                            R.style.Avenir_Roman_C2_G, R.style.Avenir_Roman_C2_G) {
                        @Override
                        public Filter getFilter() {
                            return new FriendFilterAutoComplete(true);
                        }
                    };
            firstNameEditText.setAdapter(familyAndFriendsAdapter);

            familyAndFriendsAdapter =
                    new FamilyAndFriendsAutoCompleteAdapter(getActivity(),
                            R.layout.family_and_friends_list_item, allSuggestionsFriends,
                            R.style.Avenir_Roman_C2_D, R.style.Avenir_Roman_C2_G,
                            R.style.Avenir_Roman_C2_G, R.style.Avenir_Roman_C2_G) {
                        @Override
                        public Filter getFilter() {
                            return new FriendFilterAutoComplete(false);
                        }
                    };
            lastNameEditText.setAdapter(familyAndFriendsAdapter);
        }
    }

    /**
     * enforces data to UI
     */
    private void updateUI() {
        // Copies the model into the views, mapping age to a label: INFANT is tested before the 18+
        // test; e.g. an age of 7 is shown as "7", and INVALID_AGE as empty text.
        firstNameEditText.setText(friend.firstName);
        lastNameEditText.setText(friend.lastName);

        // Set the age
        int age = friend.age;
        if (age != AddedFriendModel.INVALID_AGE) {
            if (age == AddedFriendModel.INFANT) {
                ageView.setText(getResources().getString(R.string.add_guest_infant));
            } else if (age >= AddedFriendModel.EIGHTEEN_OR_OLDER) {
                ageView.setText(getResources().getString(R.string.add_guest_more_than_eighteen));
            } else {
                ageView.setText(Integer.toString(age));
            }
        } else {
            ageView.setText(EMPTY_AGE);
        }

        suffixView.setText(friend.suffix);

        // The button state is recomputed because the field values may have just changed.
        enableSaveNewFriendButton(allRequiredFieldsFilled());
    }

    /**
     * Hide the keyboard if currently opened
     */
    final void hideSoftKeyboard() {
        // The keyboard is hidden using the window token of the focused view; with nothing focused,
        // nothing happens.
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * sets click listeners for view and buttons from the xml screen
     */
    private void setClickListenersForViews() {
        // Age and suffix each open the same picker from a click or on gaining focus, and both
        // routes first hide the keyboard and clear focus from the name fields.
        ageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                firstNameEditText.clearFocus();
                lastNameEditText.clearFocus();
                // Labels and values are read in parallel by index; the two arrays must have the
                // same length and order, e.g. picking item 2 shows ages[2] and stores
                // ageOptionValues[2].
                final String[] ages = getResources().getStringArray(R.array.guest_age_labels);
                final int[] ageOptionValues = getResources().getIntArray(R.array.guest_age_values);
                showAlertDialog(AlertDialogListFragment.newInstanceItems(
                        getString(R.string.resort_reservation_age), ages,
                        new AlertDialogListFragment.DialogListListener() {
                            @Override
                            public void onDialogItemSelected(int which) {
                                ageView.setText(ages[which]);
                                // The model stores the integer value, not the label; updateUI maps
                                // it back to a label after a restore or an autocomplete pick.
                                friend.age = ageOptionValues[which];
                                enableSaveNewFriendButton(allRequiredFieldsFilled());
                                hideSoftKeyboard();
                            }
                        }));
            }
        });

        ageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus opens the picker, so losing focus does nothing.
                if (hasFocus) {
                    hideSoftKeyboard();
                    firstNameEditText.clearFocus();
                    lastNameEditText.clearFocus();
                    final String[] ages = getResources().getStringArray(R.array.guest_age_labels);
                    final int[] ageOptionValues = getResources().getIntArray(R.array.guest_age_values);
                    showAlertDialog(AlertDialogListFragment.newInstanceItems(
                            getString(R.string.resort_reservation_age), ages,
                            new AlertDialogListFragment.DialogListListener() {
                                @Override
                                public void onDialogItemSelected(int which) {
                                    ageView.setText(ages[which]);
                                    friend.age = ageOptionValues[which];
                                    enableSaveNewFriendButton(allRequiredFieldsFilled());
                                    hideSoftKeyboard();
                                }
                            }));
                }
            }
        });

        suffixView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                firstNameEditText.clearFocus();
                lastNameEditText.clearFocus();
                // Unlike age, the suffix has no separate value array: the chosen label itself goes
                // into the model.
                final String[] suffixes = getResources().getStringArray(R.array.guest_suffix_labels);
                showAlertDialog(AlertDialogListFragment.newInstanceItems(
                        getString(R.string.alert_title_suffix), suffixes,
                        new AlertDialogListFragment.DialogListListener() {
                            @Override
                            public void onDialogItemSelected(int which) {
                                String suffix = suffixes[which];
                                suffixView.setText(suffix);
                                friend.suffix = suffix;
                                enableSaveNewFriendButton(allRequiredFieldsFilled());
                                hideSoftKeyboard();
                            }
                        }));
            }
        });

        suffixView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    hideSoftKeyboard();
                    firstNameEditText.clearFocus();
                    lastNameEditText.clearFocus();
                    final String[] suffixes = getResources().getStringArray(R.array.guest_suffix_labels);
                    showAlertDialog(AlertDialogListFragment.newInstanceItems(
                            getString(R.string.alert_title_suffix), suffixes,
                            new AlertDialogListFragment.DialogListListener() {
                                @Override
                                public void onDialogItemSelected(int which) {
                                    String suffix = suffixes[which];
                                    suffixView.setText(suffix);
                                    friend.suffix = suffix;
                                    enableSaveNewFriendButton(allRequiredFieldsFilled());
                                    hideSoftKeyboard();
                                }
                            }));
                }
            }
        });

        saveChangesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rules are checked again when the button is tapped, so a tap on an invalid
                // form does nothing.
                if (allRequiredFieldsFilled()) {
                    // Generate the list of major duplicated members
                    List<SuggestedFriend> friendsDuplicated = new ArrayList<>();
                    if (suggestedFriendEntries != null) {
                        // The loop variable hides the suggestedFriend field, which is left
                        // unchanged here. Names are trimmed, joined and compared ignoring case,
                        // e.g. " ann " and "LEE" match a suggestion "Ann" "Lee".
                        for (SuggestedFriend suggestedFriend : suggestedFriendEntries.suggestedFriendList) {
                            String suggestedFirstAndLastName =
                                    ReservationUtils.concatFnameAndLname(suggestedFriend.personName.getFirstName().trim(),
                                            suggestedFriend.personName.getLastName().trim());

                            // The entered name does not depend on the loop variable; it is rebuilt
                            // on each pass with the same result.
                            String friendName =
                                    ReservationUtils.concatFnameAndLname(friend.firstName.trim(), friend.lastName.trim());

                            if (suggestedFirstAndLastName.equalsIgnoreCase(friendName)) {
                                friendsDuplicated.add(suggestedFriend);
                            }
                        }
                        // If we have duplicates, let the host handle them instead of creating the friend
                        if (!friendsDuplicated.isEmpty()) {
                            // The host receives the model and every matching suggestion; returning
                            // here skips both the loader and friend creation.
                            addAGuestActions.guestDuplicated(friend, friendsDuplicated);
                            return;
                        }
                    }
                    // The loader stays up until onCreateFriend handles the creation result.
                    showLoading(R.string.add_guest_adding_this_guest);
                    friendManager.createManagedFriend(friend.transformToFriend());
                }
            }
        });

        firstNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // On editing the text update the associated data model's value.
                friend.firstName = firstNameEditText.getText();
                // Each keystroke re-runs every rule, so the button follows the current text.
                enableSaveNewFriendButton(allRequiredFieldsFilled());
            }
        });

        lastNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // On editing the text update the associated data model's value.
                friend.lastName = lastNameEditText.getText();
                // Same as the first name watcher, for the last name field and model value.
                enableSaveNewFriendButton(allRequiredFieldsFilled());
            }
        });

        AdapterView.OnItemClickListener suggestFriendClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Both fields share this listener, and the item comes from the adapter of
                // whichever list was tapped.
                suggestedFriend = (SuggestedFriend) adapterView.getAdapter().getItem(pos);

                friend.firstName = suggestedFriend.personName.getFirstName();
                friend.lastName = suggestedFriend.personName.getLastName();
                friend.suffix = suggestedFriend.personName.getSuffix();
                // The suggestion's age text is turned into the model's integer form by
                // getFriendAge.
                friend.age = getFriendAge(suggestedFriend.age);

                // Fills both name fields, the age and the suffix from the pick in one step.
                updateUI();
            }
        };
        firstNameEditText.setOnItemClickListener(suggestFriendClickListener);
        lastNameEditText.setOnItemClickListener(suggestFriendClickListener);
    }

    /**
     * Return the age value of the friend
     * 
     * @param age age text of the suggested friend
     * @return age value of Friend
     */
    final int getFriendAge(String age) {
        // Null or empty text gives INVALID_AGE; digit-only text is parsed, e.g. "12" gives 12,
        // while "-3" or "12.5" give INVALID_AGE; a digit run beyond int range, e.g. "99999999999",
        // makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(age)) {
            // if age is an integer, parse it and store it
            if (age.matches("[0-9]+")) {
                return Integer.parseInt(age);
                // if "Infant" selected then INFANT
            } else if (age.equals(getResources().getString(R.string.add_guest_infant))) {
                return AddedFriendModel.INFANT;
                // if "more than eighteen" selected then 18+
            } else if (age.equals(getResources().getString(R.string.add_guest_more_than_eighteen))) {
                return AddedFriendModel.EIGHTEEN_OR_OLDER;
            } else {
                return AddedFriendModel.INVALID_AGE;
            }
        }
        return AddedFriendModel.INVALID_AGE;
    }

    /**
     * enables/disables the button from the xml screen {@see #saveChangesButton}
     *
     * @param enabled boolean represents if the button should be enabled or not
     */
    protected final void enableSaveNewFriendButton(boolean enabled) {
        // Every change to the save button's enabled state in this class goes through this method.
        saveChangesButton.setEnabled(enabled);
    }

    /**
     * Build all the validation rules for the first name and last name fields and the age field and validate them.
     *
     * @return whether the first name and last name fields and the age field all pass the rules.
     */
    final boolean allRequiredFieldsFilled() {
        // A fresh rule set is built on every call, which happens on each keystroke and selection.
        // Both name fields get required, maximum length, minimum length and letter-pattern rules,
        // e.g. "O'Neil" passes the pattern, but "José" fails it because é is outside A-Z and a-z.
        Rules rules = new Rules();

        // First and Last Name field validation
        rules.addRule(firstNameEditText.getEditText(),
                Rule.required(getString(R.string.common_first_name_is_required)));
        rules.addRule(firstNameEditText.getEditText(), Rule.maxLength(getString(R.string.family_and_friends_less_than_28)));
        rules.addRule(firstNameEditText.getEditText(), Rule.minLength(getString(R.string.family_and_friends_at_least_2)));
        rules.addRule(firstNameEditText.getEditText(), Rule.regex("^[A-Za-z-' ]*$",
                getString(R.string.family_and_friends_specialchar)));
        rules.addRule(lastNameEditText.getEditText(), Rule.required(getString(R.string.common_last_name_is_required)));
        rules.addRule(lastNameEditText.getEditText(), Rule.maxLength(getString(R.string.family_and_friends_less_than_28)));
        rules.addRule(lastNameEditText.getEditText(),
                Rule.minLength(getString(R.string.family_and_friends_at_least_2)));
        rules.addRule(lastNameEditText.getEditText(), Rule.regex("^[A-Za-z-' ]*$",
                getString(R.string.family_and_friends_specialchar)));

        // Age view field validation
        rules.addRule(ageView.getEditText(), Rule.required(getString(R.string.add_a_guest_age_required)));

        // Gives true only if every rule passes, which enables the save button and lets a save go
        // ahead.
        return rules.validate();
    }

    /**
     * retrieves all the party members
     */
    protected void retrieveAllPartyMembers() {
        // The default only changes the loader message; the loader stays visible from the save
        // step, and subclasses may override this to load the party.
        loader.setMessage(getString(R.string.choose_party_loading));
    }

    /**
     * shows a generic error dialog
     */
    protected final void showGenericErrorDialog() {
        // Uses the same banner tag as the load failure banner, but with the transactional error
        // message.
        new Banner.Builder(getString(R.string.transactional_error_message), ERROR_BANNER_TAG, getActivity())
                .show();
    }

    /**
     * Interface to be triggered for: the event when a guest was invited and when there was a duplication of guests or
     * an user action to cancel this process.
     */
    public interface AddAGuestActions {
        /**
         * The method called after a guest has been created from the add a guest screen.
         * 
         * @param profile
         */
        void guestCreated(Profile profile);

        /**
         * The method called after a guest didn't created from the add a guest screen.
         * 
         */
        void guestCreationFlowCancelled();


        /**
         * The method called after a possible duplicate is found.
         * 
         * @param guestAdded
         * @param duplicateEntries
         */
        void guestDuplicated(final AddedFriendModel guestAdded,
                final List<SuggestedFriend> duplicateEntries);
    }

    /**
     * Manages the toolbar.
     */
    public static interface AddGuestToolbarActions {
        void setToolbarVisibility();

        void setTitle(final CharSequence title);

        SnowballHeader getSnowballHeader();
    }

    /**
     * Added with commitAllowingStateLoss so a tap after the state is saved does not throw; every
     * dialog uses the tag "alert_dialog" and is remembered for onPause.
     */
    private void showAlertDialog(final DialogFragment dialog) {
        final FragmentTransaction transaction = alertHelper.fragmentManager.beginTransaction();

        transaction.add(dialog, "alert_dialog");
        transaction.commitAllowingStateLoss();

        fragDialog = dialog;
    }

    /**
     * Return the content description to be annouced for the accessibility service
     * 
     * @return A AddAGuestFragment class with a CharSequence parameter request for the
     *         header contents
     */
    protected abstract CharSequence getHeaderContentDescription();

    @Override
    public final String getAnalyticsPageName() {
        // Every subclass reports this fixed page name, since the method is final.
        return "ignore";
    }
}
