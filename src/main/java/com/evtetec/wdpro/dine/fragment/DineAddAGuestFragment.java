/*
 * Collects a new guest's first name, last name, age and suffix, offers autocomplete from a
 * suggested-friends list, and hands the result to the host activity to create and invite. The
 * activity must implement DineAddGuestListener. It fetches the suggestions, and the reply arrives
 * as an Otto event that installs the autocomplete adapters and the click and text listeners. Every
 * edit writes into the shared mFriend model and re-runs validation, which enables or disables the
 * save button. Saving shows a blocker view and compares the typed names with any chosen suggestion
 * to decide whether the guest counts as suggested. The create-result event then hides the blocker
 * and either reports success or shows a banner whose retry repeats that same decision.
 */
package com.evtetec.wdpro.dine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.TextView;

import com.evtetec.wdpro.dine.adapter.FamilyAndFriendsAutoCompleteAdapter;
import com.evtetec.wdpro.dine.listener.DineAddGuestListener;
import com.evtetec.wdpro.dine.model.rule.Rule;
import com.evtetec.wdpro.dine.model.rule.Rules;
import com.evtetec.wdpro.dine.service.manager.FriendManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.dine.view.AutoCompleteFloatLabelTextField;
import com.evtetec.wdpro.dine.view.FloatLabelClickableText;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

/**
 * Independent Fragment to Add A Guest from Dine's perspective
 */
public final class DineAddAGuestFragment extends DineBaseFragment {

    /**
     * Bundle keys under which the guest model and the suggestion state survive recreation of the
     * fragment.
     */
    private static final String KEY_FRIEND_MODEL = "KEY_FRIEND_MODEL";
    private static final String SUGGESTED_FRIEND_ENTRIES = "SUGGESTED_FRIEND_ENTRIES";
    private static final String SUGGESTED_FRIEND = "SUGGESTED_FRIEND";

    private AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter> mFirstNameEditText;

    private AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter> mLastNameEditText;

    FloatLabelClickableText mAgeView;

    FloatLabelClickableText mSuffixView;

    /**
     * The guest being built. Text watchers, picker selections and suggestion clicks all write into
     * it, and it is always the first argument sent on save. It is created empty on first start and
     * restored from saved state otherwise.
     */
    Friend mFriend;

    private View mSaveChangesButton;

    private View mRootView;

    private View mBlockerView;

    private DineAddGuestListener mAddGuestListener;

    private SuggestedFriendEntries mSuggestedFriendEntries;

    /**
     * The last suggestion picked from either dropdown. It stays set even if the names are edited
     * afterwards, which is why save compares names before treating the guest as suggested.
     */
    private SuggestedFriend mSuggestedFriend;

    /**
     * Recomputed on every save or retry. It is true only when the suggestion's non-empty first and
     * last names both equal the names currently in mFriend.
     */
    private boolean mSuggested;

    public static DineAddAGuestFragment newInstance() {
        return new DineAddAGuestFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the base fragment, and the lookups below expect it to contain
        // all of these ids.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);

        mFirstNameEditText = (AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter>) mRootView
                .findViewById(R.id.dine_first_name_input);
        mLastNameEditText = (AutoCompleteFloatLabelTextField<FamilyAndFriendsAutoCompleteAdapter>) mRootView
                .findViewById(R.id.dine_last_name_input);
        mSaveChangesButton = mRootView.findViewById(R.id.dine_button_save_guest);
        mAgeView = (FloatLabelClickableText) mRootView.findViewById(R.id.dine_age_input);
        mSuffixView = (FloatLabelClickableText) mRootView.findViewById(R.id.dine_suffix_input);
        mBlockerView = mRootView.findViewById(R.id.fl_blocker_view);

        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to a host that does not implement DineAddGuestListener throws
        // IllegalStateException at once, so every later call through mAddGuestListener has a
        // target.
        if (context instanceof DineAddGuestListener) {
            mAddGuestListener = (DineAddGuestListener) context;
        } else {
            throw new IllegalStateException("Activity must implement DineAddGuestListener interface");
        }
    }

    @SuppressWarnings("NullAway")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On recreation, restored suggestions let the adapters and listeners be wired immediately.
        // Without them a new fetch is issued and wiring waits for its reply event. In both cases
        // updateUI refills the views from the restored model.
        if (savedInstanceState != null) {
            mFriend = (Friend) savedInstanceState.getParcelable(KEY_FRIEND_MODEL);
            mSuggestedFriend = (SuggestedFriend) savedInstanceState.getSerializable(SUGGESTED_FRIEND);
            mSuggestedFriendEntries = (SuggestedFriendEntries) savedInstanceState.getSerializable
                    (SUGGESTED_FRIEND_ENTRIES);
            if (mSuggestedFriendEntries != null) {
                initAutoCompleteTexts();
                initializeViewClickListeners();
            } else {
                fetchSuggestedFriends();
            }
            updateUI();
        } else {
            // On first start the listeners are not wired here; they are installed only when the
            // suggestion reply event arrives. Until then, taps on age, suffix and save do nothing.
            mFriend = new Friend();
            fetchSuggestedFriends();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each value is written only when non-null, which matches the null checks on restore.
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
     * Both adapters share the same suggestion list, row layout and styles. They differ only in the
     * flag passed to FriendFilterAutoComplete: true for the first-name field and false for the
     * last-name field. Nothing is installed when no entries were received.
     */
    private void initAutoCompleteTexts() {
        if (mSuggestedFriendEntries != null) {
            List<SuggestedFriend> suggestedFriendList;
            suggestedFriendList = mSuggestedFriendEntries.suggestedFriendList;

            FamilyAndFriendsAutoCompleteAdapter firstNameAutoCompleteAdapter = new
                    FamilyAndFriendsAutoCompleteAdapter(getActivity(), R.layout.dine_family_and_friends_list_item,
                    suggestedFriendList, R.style.Avenir_Roman_C2_D, R.style.Avenir_Roman_C2_G, R.style.Avenir_Roman_C2_G, R
                    .style.Avenir_Roman_C2_G) {
                @Override
                public Filter getFilter() {
                    return new FamilyAndFriendsAutoCompleteAdapter.FriendFilterAutoComplete(true);
                }
            };
            mFirstNameEditText.setAdapter(firstNameAutoCompleteAdapter);

            FamilyAndFriendsAutoCompleteAdapter lastNameAutoCompleteAdapter = new
                    FamilyAndFriendsAutoCompleteAdapter(getActivity(),
                    R.layout.dine_family_and_friends_list_item, suggestedFriendList, R.style.Avenir_Roman_C2_D, R.style
                    .Avenir_Roman_C2_G, R.style.Avenir_Roman_C2_G, R.style.Avenir_Roman_C2_G) {
                @Override
                public Filter getFilter() {
                    return new FamilyAndFriendsAutoCompleteAdapter.FriendFilterAutoComplete(false);
                }
            };
            mLastNameEditText.setAdapter(lastNameAutoCompleteAdapter);
        }

    }

    /**
     * Wires the age and suffix pickers, the save button, the two name watchers and the suggestion
     * click handler. It runs after a suggestion reply, whether that reply succeeded or not, or
     * directly on restore when entries were saved.
     */
    private void initializeViewClickListeners() {
        mAgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DineViewUtils.hideSoftKeyboard(getActivity());
                mFirstNameEditText.clearFocus();
                mLastNameEditText.clearFocus();
                // Labels and values are read with the same index, so both arrays must have equal
                // length and matching order. For example, choosing pos 2 shows label[2] and stores
                // value[2] as the age.
                final String[] stringArray = getResources().getStringArray(R.array.friend_age_labels);
                final int[] intArray = getResources().getIntArray(R.array.friend_age_values);

                // The listener is handed directly to the picker instance. AlertDialogListFragment
                // dismisses itself in onCreate when it has no listener, so a picker rebuilt by the
                // system closes without applying a choice.
                AlertDialogListFragment alertDialogListFragment = AlertDialogListFragment.newInstanceItems(
                        getString(R.string.alert_title_age), stringArray, new AlertDialogListFragment
                                .DialogListListener() {
                            @Override
                            public void onDialogItemSelected(int pos) {
                                mAgeView.setText(stringArray[pos]);
                                mFriend.setAge(intArray[pos]);
                                enableSaveNewFriendButton(allRequiredFieldsFilled());
                            }
                        });
                // Showing the dialog is delegated to the host activity rather than done by this
                // fragment.
                mAddGuestListener.showAlertDialog(alertDialogListFragment);
            }
        });

        mSuffixView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DineViewUtils.hideSoftKeyboard(getActivity());
                mFirstNameEditText.clearFocus();
                mLastNameEditText.clearFocus();
                final String[] stringArray = getResources().getStringArray(R.array.suffix);

                AlertDialogListFragment alertDialogListFragment = AlertDialogListFragment.newInstanceItems(
                        getString(R.string.alert_title_suffix), stringArray, new AlertDialogListFragment
                                .DialogListListener() {
                            @Override
                            public void onDialogItemSelected(int pos) {
                                // The suffix label is stored as-is in both the view and the model,
                                // whereas age stores a separate numeric value.
                                String suffix = stringArray[pos];
                                mSuffixView.setText(suffix);
                                mFriend.setSuffix(suffix);
                                enableSaveNewFriendButton(allRequiredFieldsFilled());
                            }
                        });
                mAddGuestListener.showAlertDialog(alertDialogListFragment);
            }
        });


        mSaveChangesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation is re-run at click time. The button's enabled state is only refreshed
                // on edits and picks, so this check is what actually gates the request.
                if (allRequiredFieldsFilled()) {
                    // The blocker stays visible until the create-result event arrives, where it is
                    // hidden again.
                    mBlockerView.setVisibility(View.VISIBLE);
                    Friend selectedSuggestedFriend;
                    mSuggested = false;
                    if (mSuggestedFriend != null) {
                        String sugFirstName = mSuggestedFriend.personName.getFirstName();
                        String sugLastName = mSuggestedFriend.personName.getLastName();
                        String sugAge = mSuggestedFriend.age;
                        String sugTitleName = mSuggestedFriend.personName.getTitle();
                        String sugSuffix = mSuggestedFriend.personName.getSuffix();
                        String sugMiddleName = mSuggestedFriend.personName.getMiddleName();

                        // Both suggestion names must be non-empty and equal to the typed ones. If
                        // the user picks a suggestion and then edits its last name, this test
                        // fails, mSuggested stays false and mFriend is sent unchanged.
                        if (!Strings.isNullOrEmpty(sugFirstName) && sugFirstName
                                .equals(mFriend.getFirstName())
                                && !Strings.isNullOrEmpty(sugLastName) && sugLastName
                                .equals(mFriend.getLastName())) {
                            mSuggested = true;
                            // The copy takes title, middle name and xid from the suggestion, which
                            // mFriend never receives. The suggestion's age string goes through
                            // suggestedAgeToInt.
                            selectedSuggestedFriend = new Friend();
                            selectedSuggestedFriend.setFirstName(sugFirstName);
                            selectedSuggestedFriend.setLastName(sugLastName);
                            selectedSuggestedFriend.setAge(suggestedAgeToInt(sugAge));
                            selectedSuggestedFriend.setXid(mSuggestedFriend.xid);
                            selectedSuggestedFriend.setTitle(sugTitleName);
                            selectedSuggestedFriend.setSuffix(sugSuffix);
                            selectedSuggestedFriend.setMiddleName(sugMiddleName);
                            // swid takes priority over guid, and at most one of them is set. When
                            // both are empty the copy carries neither, and only a debug log
                            // records it.
                            if (!Strings.isNullOrEmpty(mSuggestedFriend.swid)) {
                                selectedSuggestedFriend.setSwid(mSuggestedFriend.swid);
                            } else if (!Strings.isNullOrEmpty(mSuggestedFriend.guid)) {
                                selectedSuggestedFriend.setGuid(mSuggestedFriend.guid);
                            } else {
                                DLog.d("This Suggested Friend  has come with no "
                                        + "SWID and GUID.");
                            }
                        } else {
                            DLog.d("The guest selected a suggested friend but changed " +
                                    "some information.");
                            selectedSuggestedFriend = mFriend;
                        }
                    } else {
                        selectedSuggestedFriend = mFriend;
                    }

                    // mFriend is always passed first. The third argument is either the
                    // suggestion-based copy or mFriend itself, as chosen above.
                    mAddGuestListener.createManagedFriendAndInvite(mFriend, mSuggested,
                            selectedSuggestedFriend);
                }
            }
        });

        mFirstNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit copies the field text into the model and re-validates. Validation here
                // only clears and collects errors, so typing never places an error message on a
                // field.
                mFriend.setFirstName(mFirstNameEditText.getText());
                enableSaveNewFriendButton(allRequiredFieldsFilled());
            }

        });

        mLastNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mFriend.setLastName(mLastNameEditText.getText());
                enableSaveNewFriendButton(allRequiredFieldsFilled());
            }

        });

        AdapterView.OnItemClickListener suggestFriendClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long l) {
                // Picking from either dropdown copies the suggestion's name, suffix and age into
                // mFriend and refreshes every view. It also remembers the suggestion for the
                // comparison made on save.
                mSuggestedFriend = (SuggestedFriend) adapterView.getAdapter().getItem(position);
                mFriend.setFirstName(mSuggestedFriend.personName.getFirstName());
                mFriend.setLastName(mSuggestedFriend.personName.getLastName());
                mFriend.setSuffix(mSuggestedFriend.personName.getSuffix());
                mFriend.setAge(suggestedAgeToInt(mSuggestedFriend.age));
                updateUI();
            }

        };

        mFirstNameEditText.setOnItemClickListener(suggestFriendClickListener);
        mLastNameEditText.setOnItemClickListener(suggestFriendClickListener);
    }

    /**
     * For example, "7" gives 7, and a label matching neither resource string gives -1. A digit
     * string too long for an int makes parseInt throw NumberFormatException.
     */
    private int suggestedAgeToInt(String age) {
        // Numeric ages are parsed; the infant and adult labels map to 0 and 18, anything else to -1.
        return Strings.nullToEmpty(age).matches("[0-9]+") ? Integer.parseInt(age)
                : Strings.nullToEmpty(age).equals(getResources().getString(R.string.dine_add_guest_infant)) ? 0
                : Strings.nullToEmpty(age).equals(getResources().getString(R.string.dine_add_guest_more_than_eighteen)) ? 18 : -1;
    }

    @Override
    protected boolean showHeaderView() {
        // Hooks read by the base fragment: a header is shown, carrying the title below.
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.dine_add_a_guest_fragment_name);
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain every id looked up in onCreateView.
        return R.layout.fragment_dine_add_a_guest;
    }

    /**
     * Pushes the model into the views. Age is displayed through DineViewUtils.getFriendAge rather
     * than as the raw number, and the save button is re-evaluated last.
     */
    private void updateUI() {
        mFirstNameEditText.setText(mFriend.getFirstName());
        mLastNameEditText.setText(mFriend.getLastName());
        mAgeView.setText(DineViewUtils.getFriendAge(mFriend, getActivity()));
        mSuffixView.setText(mFriend.getSuffix());
        enableSaveNewFriendButton(allRequiredFieldsFilled());
    }

    protected void enableSaveNewFriendButton(boolean enableSaveNewFriend) {
        mSaveChangesButton.setEnabled(enableSaveNewFriend);
    }

    private void fetchSuggestedFriends() {
        // The result comes back as the RetrieveSuggestedFriendsListEvent handled in
        // onRetrieveSuggestedFriendsListEvent.
        mAddGuestListener.retrieveSuggestedFriendsList();
    }


    /**
     * A fresh rule set is built on each call. Both names are required, length-limited and matched
     * against a letters-and-punctuation pattern, so a digit as in "Ann2" fails; age is required.
     * The result depends only on the current text of the views, not on the model.
     */
    boolean allRequiredFieldsFilled() {

        Rules rules = new Rules();
        rules.addRule(mFirstNameEditText.getEditText(),
                Rule.required(getActivity(), R.string.common_first_name_is_required));
        rules.addRule(mFirstNameEditText.getEditText(), Rule.maxLength(getActivity(), R.string
                .family_and_friends_less_than_28));
        rules.addRule(mFirstNameEditText.getEditText(), Rule.regex(getActivity(),
                "^[A-Za-z-' ]*$",
                R.string.family_and_friends_specialchar));

        rules.addRule(mLastNameEditText.getEditText(),
                Rule.required(getActivity(), R.string.common_last_name_is_required));
        rules.addRule(mLastNameEditText.getEditText(), Rule.maxLength(getActivity(), R.string
                .family_and_friends_less_than_28));
        rules.addRule(mLastNameEditText.getEditText(), Rule.regex(getActivity(),
                "^[A-Za-z-' ]*$",
                R.string.family_and_friends_specialchar));

        rules.addRule(mAgeView.getEditText(), Rule.required(getActivity(),
                R.string.dine_add_a_guest_age_required));

        // Clear previous errors, then record the first failing rule of each field.
        for (TextView view : rules.mRulesMap.keySet()) {
            view.setError(null);
        }
        rules.mErrorMessages.clear();
        boolean valid = true;
        // Each field stops at its first failing rule, so it adds at most one message. Once any
        // field fails, valid stays false, but the remaining fields are still checked.
        for (Map.Entry<TextView, List<Rule>> entry : rules.mRulesMap.entrySet()) {
            for (Rule rule : entry.getValue()) {
                if (!rule.validate(entry.getKey())) {
                    rules.mErrorMessages.add(rule.mMessage);
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }


    @Subscribe
    public void onRetrieveSuggestedFriendsListEvent(FriendManager.RetrieveSuggestedFriendsListEvent event) {
        // On failure the previous entries are kept and no adapters are set. Listeners are wired
        // either way, so the form can still be filled in by hand.
        if (event.success) {
            mSuggestedFriendEntries = event.payload;
            initAutoCompleteTexts();
        }
        initializeViewClickListeners();
    }

    @Subscribe
    public void onCreateFriendAndInvite(FriendManager.CreateFriendAndInviteEvent event) {
        // The blocker is hidden before branching, so the form becomes usable again after success
        // or failure alike.
        mBlockerView.setVisibility(View.GONE);
        if (event.success) {
            mAddGuestListener.onGuestSuccessfullyCreated();
        } else {
            String errorMsg = getString(R.string.common_error_message);

            // The banner's retry runs mCreateFriendAndInviteMsgErrorListener, which resends the
            // request from the current state.
            showErrorBanner(errorMsg, mCreateFriendAndInviteMsgErrorListener, ENABLE_REFRESH_OPTION);
        }
    }

    /**
     * Retry repeats the save button's suggested-or-typed decision against the current mFriend and
     * mSuggestedFriend, then resends the request. It does not call allRequiredFieldsFilled first.
     */
    ErrorBannerFragment.ErrorBannerListener mCreateFriendAndInviteMsgErrorListener = new ErrorBannerFragment
            .ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            mBlockerView.setVisibility(View.VISIBLE);

            Friend selectedSuggestedFriend;
            mSuggested = false;
            if (mSuggestedFriend != null) {
                String sugFirstName = mSuggestedFriend.personName.getFirstName();
                String sugLastName = mSuggestedFriend.personName.getLastName();
                String sugAge = mSuggestedFriend.age;
                String sugTitleName = mSuggestedFriend.personName.getTitle();
                String sugSuffix = mSuggestedFriend.personName.getSuffix();
                String sugMiddleName = mSuggestedFriend.personName.getMiddleName();

                if (!Strings.isNullOrEmpty(sugFirstName) && sugFirstName
                        .equals(mFriend.getFirstName())
                        && !Strings.isNullOrEmpty(sugLastName) && sugLastName.equals(mFriend.getLastName())) {
                    mSuggested = true;
                    selectedSuggestedFriend = new Friend();
                    selectedSuggestedFriend.setFirstName(sugFirstName);
                    selectedSuggestedFriend.setLastName(sugLastName);
                    selectedSuggestedFriend.setAge(suggestedAgeToInt(sugAge));
                    selectedSuggestedFriend.setXid(mSuggestedFriend.xid);
                    selectedSuggestedFriend.setTitle(sugTitleName);
                    selectedSuggestedFriend.setSuffix(sugSuffix);
                    selectedSuggestedFriend.setMiddleName(sugMiddleName);
                    if (!Strings.isNullOrEmpty(mSuggestedFriend.swid)) {
                        selectedSuggestedFriend.setSwid(mSuggestedFriend.swid);
                    } else if (!Strings.isNullOrEmpty(mSuggestedFriend.guid)) {
                        selectedSuggestedFriend.setGuid(mSuggestedFriend.guid);
                    } else {
                        DLog.d("This Suggested Friend  has come with no SWID and GUID.");
                    }
                } else {
                    DLog.d("The guest selected a suggested friend but changed some information.");
                    selectedSuggestedFriend = mFriend;
                }
            } else {
                selectedSuggestedFriend = mFriend;
            }

            mAddGuestListener.createManagedFriendAndInvite(mFriend, mSuggested, selectedSuggestedFriend);
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
            // Nothing to do here
        }
    };

}
