/*
 * Drives a screen for adding a new friend or editing an existing one, choosing the layout from the
 * edit_mode argument and, in edit mode, filling the form from the serialized Friend argument.
 * onCreateView wires the form's views and listeners. onActivityCreated then fetches the
 * FriendManager and, in add mode, requests suggested friends whose result feeds the name
 * autocomplete adapters. The Done button validates the form, copies it into mFriend and then
 * either pushes a duplicate-guest screen or asks FriendManager to create or update the friend. The
 * invite button applies an age check of at least 13 and pushes an invite screen. Server results
 * come back through the @Subscribe handlers, which hide the progress dialog and then pop named
 * back-stack entries or show errors, while fields such as mFriend, mAgeValue, mBirthdateCalendar,
 * selectedFriend and suggested are shared state read and written by several listeners.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.adapters.FamilyAndFriendsAutoCompleteAdapter;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.business.rules.MaxLengthRule;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.utils.PhoneUtils;
import com.evtetec.wdpro.android.mdx.utils.TemplateLayoutInflater;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.utils.ViewUtils;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.mdx.views.AlertDialogListFragment;
import com.evtetec.wdpro.android.util.AddDuplicateGuestUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Avatar;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriendEntries;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.park.R;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class AddFriendFragment extends BaseFragment implements BaseActivity.BackKeyListener {

    /**
     * Token keys for TemplateLayoutInflater; in edit mode the friend's first and last names are
     * registered under them before the edit layout is inflated.
     */
    private static final String FIRST_NAME_TOKEN = "firstName";
    private static final String LAST_NAME_TOKEN = "lastName";
    /**
     * Argument keys: friend carries a serialized Friend and edit_mode a boolean. The friend key
     * and the private suggested key are also reused for the bundle handed to InviteFriendFragment.
     */
    public static final String PARAM_FRIEND = "friend";
    public static final String PARAM_EDIT_MODE = "edit_mode";
    private static final String PARAM_SUGGESTED = "suggested";

    AlertDialogFragment mDialog;
    Friend mFriend;
    CheckBox mAddToFamilyCheckBox;
    /**
     * Age taken from the ages_value_setting_menu_items array at the position chosen in the age
     * dialog, or the friend's stored age in edit mode when no birthday exists. It is written to
     * mFriend only when the age radio button is checked.
     */
    int mAgeValue;
    TextView mAgeTextView, mTitleTextView, mSuffixTextView;
    View mAgePanelView;
    RadioButton mShowAgeRadioButton;
    RadioGroup mAgeRadioGroup;
    Button mCreateFriendButton;
    EditText mBirthdateEditText, mMiddleInitialEditText;
    /**
     * Cached birthday. It is set by the date picker, by edit-mode loading, or lazily by
     * getBirthDayCalendar when that method parses the birthday text.
     */
    Calendar mBirthdateCalendar;
    boolean mEditMode;
    /**
     * Handed to each Rules instance that the Done button builds.
     */
    List<String> mErrorMessages;
    private RadioButton mShowBirthdayRadioButton;
    /**
     * Null until onActivityCreated; the listeners that call it only run on user clicks after that
     * point.
     */
    FriendManager friendManager;
    TextView txtFirstName, txtLastName;
    /**
     * Null until the suggested-friends request succeeds; while it is null, the duplicate check on
     * Done is skipped.
     */
    List<SuggestedFriend> allSuggestionsFriends;
    /**
     * Shown instead of the numeric age in onResume when the friend reports isAdult.
     */
    private static final String AGE_ADULT_VALUE = "18+";
    private ImageView avatarImage;
    private ImageButton infoButton;
    private Button mInviteFriendView;
    /**
     * Last suggestion picked from an autocomplete dropdown. It only replaces the submitted friend
     * when its first and last names still equal the form's.
     */
    SuggestedFriend selectedFriend;
    /**
     * Set to true when a submitted form matches selectedFriend, then passed on to FriendManager or
     * InviteFriendFragment; nothing in this class sets it back to false.
     */
    boolean suggested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing argument bundle means add mode, so the bundle is only read for a friend when
        // edit_mode is true.
        Bundle bundle = getArguments();
        mErrorMessages = new ArrayList<String>();
        if (bundle == null) {
            mEditMode = false;
        } else {
            mEditMode = bundle.getBoolean(PARAM_EDIT_MODE);
        }

        // Parse friend 1st, since any value from it is a token to the template.
        TemplateLayoutInflater templateInflater = new TemplateLayoutInflater(inflater);

        if (mEditMode) {
            // Edit mode expects a Friend under PARAM_FRIEND. Its names are read here because the
            // inflater needs the tokens before inflate runs.
            mFriend = (Friend) bundle.getSerializable(PARAM_FRIEND);

            templateInflater.addToken(LAST_NAME_TOKEN, mFriend.getLastName());
            templateInflater.addToken(FIRST_NAME_TOKEN, mFriend.getFirstName());
        }

        // Inflates the correct view for add|edit with the appropriated tokens.
        int resId = mEditMode ? R.layout.fragment_edit_friend : R.layout.fragment_add_friend;
        // Both layouts must provide every id looked up below. In add mode the name fields are
        // later cast to AutoCompleteTextView, so the add layout must use that type for them.
        View view = templateInflater.inflate(resId, container);

        mTitleTextView = ((TextView) view.findViewById(R.id.txt_title));
        mSuffixTextView = (TextView) view.findViewById(R.id.add_friend_suffix);
        mMiddleInitialEditText = ((EditText) view.findViewById(R.id.add_friend_middle_name));
        mBirthdateEditText = (EditText) view.findViewById(R.id.txt_birthday);
        mAgeTextView = (TextView) view.findViewById(R.id.txt_age);
        mAgePanelView = view.findViewById(R.id.panel_age);
        mAgeRadioGroup = (RadioGroup) view.findViewById(R.id.panel_show_as_group);
        mCreateFriendButton = (Button) view.findViewById(R.id.btn_done);
        mAddToFamilyCheckBox = (CheckBox) view.findViewById(R.id.chk_family);
        mInviteFriendView = (Button)view.findViewById(R.id.btn_invite);

        // Listeners
        mAgeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking the age option shows the age panel and hides the birthday field; any
                // other checked id does the reverse. The create button is re-evaluated because
                // allRequiredFieldsFilled tests whichever of the two is visible.
                if (group.getCheckedRadioButtonId() == R.id.rd_age) {
                    mAgePanelView.setVisibility(View.VISIBLE);
                    mBirthdateEditText.setVisibility(View.GONE);
                } else {
                    mAgePanelView.setVisibility(View.GONE);
                    mBirthdateEditText.setVisibility(View.VISIBLE);
                }
                enableOrDisableCreateButton();
            }
        });

        mShowBirthdayRadioButton = (RadioButton) view.findViewById(R.id.rd_birthday);
        mShowAgeRadioButton = (RadioButton) view.findViewById(R.id.rd_age);
        avatarImage = (ImageView) view.findViewById(R.id.img_avatar);
        infoButton = (ImageButton) view.findViewById(R.id.add_friend_ibtn_display_rules);
        // The info button shows the family-and-friends rules text through the error dialog helper.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorDialog(R.string.family_friends_title,
                        R.string.family_and_friends_info_text);
            }
        });

        txtFirstName = (TextView) view.findViewById(R.id.txt_first_name);
        txtLastName = (TextView) view.findViewById(R.id.txt_last_name);
        // Each watched field gets its own watcher instance. All four watchers (these two, plus
        // birthday and age near the end of onCreateView) only re-run enableOrDisableCreateButton
        // after an edit.
        txtFirstName.addTextChangedListener(createTextWatchListener());
        txtLastName.addTextChangedListener(createTextWatchListener());
        txtLastName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Pressing Next on the last name in add mode opens the suffix picker through
                // performClick. In both modes the keyboard is hidden and true consumes the action,
                // while other actions return false.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!mEditMode) {
                        mSuffixTextView.performClick();
                    }
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(txtLastName.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        if (mEditMode) {

            // Loads the friend's avatar with Picasso when one exists, otherwise shows the bundled
            // default avatar drawable.
            if (mFriend.getAvatar() != null) {
                Picasso picasso = Picasso.with(getActivity());
                picasso.load(mFriend.getAvatar().getImageAvatar()).into(avatarImage);
            } else {
                avatarImage.setImageResource(R.drawable.avatar_09);
            }

            final View imageChangeAvatar = view.findViewById(R.id.img_change_avatar);
            imageChangeAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The friend's current avatar id, or null, is passed to the selector. Its
                    // choice comes back through session shared data read in onResume.
                    String friendAvatarId = null;
                    if(mFriend!=null){
                        Avatar avatar = mFriend.getAvatar();
                        if(avatar!=null){
                            friendAvatarId = avatar.id;
                        }
                    }
                    BaseFragment fragment = MdxAvatarSelectorFragment.getInstance(
                            MdxAvatarSelectorFragment.AvatarType.FRIEND, friendAvatarId);
                    baseActivity.pushFragment(fragment);
                }
            });

            Button removeButton = (Button) view.findViewById(R.id.btn_remove);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion starts only on the positive answer. The progress dialog shown there
                    // stays up until onDeleteManagedFriend hides it.
                    AlertDialogFragment.DialogListener dlgListener = new AlertDialogFragment.DialogListener() {
                        @Override
                        public void onDialogPositiveAnswer() {
                            showProgressDialog();
                            friendManager.deleteManagedFriend(mFriend); //Event catch this call below
                        }

                        @Override
                        public void onDialogNegativeAnswer() {
                            // Nothing here
                        }
                    };
                    mDialog = AlertDialogFragment.newInstanceYesNo(getString(R.string.family_and_friends_remove_friend_button), getString(R.string.family_and_friends_remove_friend_message), dlgListener);
                    showAlertDialog(mDialog);
                }
            });

            if (mFriend != null) {
                // Copies every stored attribute into the form. The name setText calls already fire
                // the name watchers, which were attached earlier.
                mTitleTextView.setText(mFriend.getTitle());
                mMiddleInitialEditText.setText(mFriend.getMiddleName());
                mSuffixTextView.setText(mFriend.getSuffix());
                txtFirstName.setText(mFriend.getFirstName());
                txtLastName.setText(mFriend.getLastName());
                mAgeTextView.setText(String.valueOf(mFriend.getAge()));
                mAddToFamilyCheckBox.setChecked(mFriend.isFamily());
                // if we have birthday...
                if (!TextUtils.isEmpty(mFriend.getDateOfBirth())) {
                    // ... show birthday...
                    mBirthdateEditText.setText(mFriend.getDateOfBirthPrettyFormat());
                    // Caching the calendar lets the date picker open on the stored birthday
                    // without reparsing the pretty-printed text. Hiding both radio buttons keeps a
                    // friend who has a birthday from being switched to age.
                    mBirthdateCalendar = mFriend.getDateOfBirthCalendar();
                    // ... and update the button state...
                    mShowBirthdayRadioButton.setVisibility(View.GONE);
                    mShowAgeRadioButton.setVisibility(View.GONE);
                    enableOrDisableCreateButton();
                } else {
                    // ... otherwise, show the age...
                    mAgeTextView.setText(String.valueOf(mFriend.getAge()));
                    // ... and update the internal data structures.
                    mAgeValue = mFriend.getAge();
                    // Checking the age button fires the group listener, which shows the age panel
                    // and hides the birthday field.
                    mShowAgeRadioButton.setChecked(true);
                }
            }
        } else {
            // Add mode only: the name fields get suggestion click handling now, and their adapters
            // later, when onRetrieveSuggestedFriendListEvent delivers the list.
            setupAutoCompleteTextView((AutoCompleteTextView) txtFirstName);
            setupAutoCompleteTextView((AutoCompleteTextView) txtLastName);
        }

        mAgePanelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label array is loaded again inside the callback, and the label and value
                // arrays are read in parallel by position.
                final String[] itemsAgeList = getResources().getStringArray(R.array.ages_setting_menu_items);
                AlertDialogListFragment alertAgeList = AlertDialogListFragment.newInstanceItems(getString(R.string.alert_title_age), itemsAgeList, new AlertDialogListFragment.DialogListListener() {
                    @Override
                    public void onDialogItemSelected(int position) {
                        final String[] itemsAge = getResources().getStringArray(R.array.ages_setting_menu_items);
                        int[] ageValuesList = getResources().getIntArray(R.array.ages_value_setting_menu_items);
                        // For example, picking position 2 shows itemsAge[2] and stores
                        // ageValuesList[2], so both arrays need the same order and length.
                        mAgeValue = ageValuesList[position];
                        mAgeTextView.setText(itemsAge[position]);
                    }
                });
                showAlertDialog(alertAgeList);
            }
        });

        mTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the chosen label is shown here; mFriend takes the title from this text view
                // when Done or invite is pressed.
                final String[] itemsList = getResources().getStringArray(R.array.titles);
                AlertDialogListFragment alerTitletList = AlertDialogListFragment.newInstanceItems(getString(R.string.alert_title_title), itemsList, new AlertDialogListFragment.DialogListListener() {
                    @Override
                    public void onDialogItemSelected(int position) {
                        final String[] itemsTitle = getResources().getStringArray(R.array.titles);
                        mTitleTextView.setText(itemsTitle[position]);
                    }
                });
                showAlertDialog(alerTitletList);
            }
        });

        mSuffixTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Works like the title picker. The suffix text view is also opened
                // programmatically by Next on the last-name field in add mode.
                final String[] itemsSuffixList = getResources().getStringArray(R.array.suffix);
                AlertDialogListFragment alertSuffixList = AlertDialogListFragment.newInstanceItems(getResources().getString(R.string.alert_title_suffix), itemsSuffixList, new AlertDialogListFragment.DialogListListener() {
                    @Override
                    public void onDialogItemSelected(int position) {
                        final String[] itemsSuffix = getResources().getStringArray(R.array.suffix);
                        mSuffixTextView.setText(itemsSuffix[position]);
                    }
                });
                showAlertDialog(alertSuffixList);
            }
        });

        mBirthdateEditText.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                DatePickerDialog dialogDate;
                Calendar currentDate = Calendar.getInstance();

                //In editMode, is not allowed to change birthday for a managed guest.
                if (mEditMode && mFriend.isManaged() && !TextUtils.isEmpty(mFriend.getDateOfBirth())) {
                    // A managed friend who already has a birthday can't change it here. The dialog
                    // instead offers to call the contact number from resources.
                    showConfirmTwoButtonDialog(getString(R.string.dialog_title_oops),
                            getString(R.string.family_and_friends_edit_managed_friends_birthday_error_message), R.string.contact_call_button, new AlertDialogFragment.DialogListener() {
                                @Override
                                public void onDialogPositiveAnswer() {
                                    String tel = getString(R.string.contact_tel_number);
                                    PhoneUtils.call(getActivity(),tel);
                                }

                                @Override
                                public void onDialogNegativeAnswer() {
                                }
                            });
                } else {

                    DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // A fresh Calendar keeps the current time of day and only swaps in the
                            // picked date. DatePicker months are zero-based like Calendar's, so
                            // monthOfYear passes straight through.
                            mBirthdateCalendar = Calendar.getInstance();
                            mBirthdateCalendar.set(year, monthOfYear, dayOfMonth);
                            // Set text to the UI.
                            mBirthdateEditText.setText(TimeUtility.getDateFormatter().format(getBirthDayCalendar()));
                        }
                    };

                    // The picker opens on the cached birthday when the field already shows text,
                    // otherwise on today.
                    if (!mBirthdateEditText.getText().toString().isEmpty()) {
                        dialogDate = new DatePickerDialog(getActivity(), mDateSetListener, mBirthdateCalendar.get(Calendar.YEAR), mBirthdateCalendar.get(Calendar.MONTH), mBirthdateCalendar.get(Calendar.DAY_OF_MONTH));
                    } else {
                        dialogDate = new DatePickerDialog(getActivity(), mDateSetListener, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
                    }

                    // Caps the picker at the current moment, so a future birthday can't be chosen.
                    dialogDate.getDatePicker().setMaxDate(new Date().getTime());

                    dialogDate.show();
                }
            }
        });

        mCreateFriendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new Rules object is built on every click over the shared mErrorMessages list.
                // validate must return true before anything is copied into mFriend.
                Rules rules = new Rules(mErrorMessages);

                rules.addRule(txtFirstName, Rule.required(R.string.common_first_name_is_required));
                rules.addRule(txtFirstName, new MaxLengthRule());
                // The name pattern allows only ASCII letters, hyphen, apostrophe and space. For
                // example O'Neil-Smith passes, while a name with an accented letter or a digit
                // does not. The empty string also matches, so emptiness is left to the required
                // rule.
                rules.addRule(txtFirstName, Rule.regex("^[A-Za-z-' ]*$", R.string.family_and_friends_specialchar));
                rules.addRule(txtLastName, Rule.required(R.string.common_last_name_is_required));
                rules.addRule(txtLastName, new MaxLengthRule());
                rules.addRule(txtLastName, Rule.regex("^[A-Za-z-' ]*$", R.string.family_and_friends_specialchar));
                // The middle-initial pattern describes an empty value or a single ASCII letter,
                // such as J.
                rules.addRule(mMiddleInitialEditText, Rule.regex("[A-Za-z]{0,1}", R.string.family_and_friends_specialchar));

                boolean validate = rules.validate();

                if (validate) {

                    // In add mode mFriend is created on the first valid click and reused on later
                    // ones; in edit mode it is the friend being edited.
                    if (mFriend == null) {
                        mFriend = new Friend();
                    }

                    mFriend.setTitle(mTitleTextView.getText().toString());
                    mFriend.setSuffix(mSuffixTextView.getText().toString());
                    mFriend.setMiddleName(mMiddleInitialEditText.getText().toString());
                    mFriend.setFirstName(txtFirstName.getText().toString());
                    mFriend.setLastName(txtLastName.getText().toString());
                    mFriend.setFamily(mAddToFamilyCheckBox.isChecked());

                    // Only one of age or birthday is written, matching the checked option. An
                    // absent or unparsable birthday clears the birthday text, so the hasAge check
                    // below fails.
                    if (mAgeRadioGroup.getCheckedRadioButtonId() == R.id.rd_age) {
                        mFriend.setAge(mAgeValue);
                    } else {
                        if (getBirthDayCalendar() != null) {
                            mFriend.setDateOfBirth(TimeUtility.getServiceDateFormatter().format(getBirthDayCalendar()));
                        } else {
                            mBirthdateEditText.setText("");
                        }
                    }
                    // hasAge looks at whichever field is visible rather than at the checked radio
                    // button, so it agrees with what the user sees.
                    boolean hasAge = false;
                    if (mBirthdateEditText.getVisibility() == View.VISIBLE) {
                        hasAge = !TextUtils.isEmpty(mBirthdateEditText.getText().toString());
                    } else if (mAgePanelView.getVisibility() == View.VISIBLE) {
                        hasAge = !TextUtils.isEmpty(mAgeTextView.getText().toString());
                    }
                    if (!hasAge) {
                        showErrorDialog(R.string.family_and_friends_required_info, R.string.family_and_friends_enter_age_bday);
                    } else {
                        Friend friend = mFriend;
                        // A picked suggestion replaces the submitted friend only when both names
                        // are non-empty and still equal the form's. For example, picking a
                        // suggestion and then editing the last name keeps mFriend and only logs. A
                        // replacement copies the suggestion's names, age, xid, title, suffix and
                        // middle name, plus swid when present, otherwise guid.
                        if (selectedFriend != null) {
                            String firstName = selectedFriend.personName.getFirstName();
                            String lastName = selectedFriend.personName.getLastName();
                            String age = selectedFriend.age;
                            String title = selectedFriend.personName.getTitle();
                            String suffix = selectedFriend.personName.getSuffix();
                            String middleName = selectedFriend.personName.getMiddleName();
                            if ((!TextUtils.isEmpty(firstName) && firstName.equals(mFriend.getFirstName())) &&
                                    (!TextUtils.isEmpty(lastName) && lastName.equals(mFriend.getLastName()))) {
                                suggested = true;
                                friend = new Friend();
                                friend.setFirstName(firstName);
                                friend.setLastName(lastName);
                                // The suggestion's age arrives as a string and is parsed to an int
                                // here.
                                friend.setAge(Integer.parseInt(age));
                                friend.setXid(selectedFriend.xid);
                                friend.setTitle(title);
                                friend.setSuffix(suffix);
                                friend.setMiddleName(middleName);
                                if (!TextUtils.isEmpty(selectedFriend.swid)) {
                                    friend.setSwid(selectedFriend.swid);
                                } else {
                                    friend.setGuid(selectedFriend.guid);
                                }

                            } else {
                                DLog.d("The guest selected a suggested friend but changed some information.");
                            }
                        }

                        //AddDuplicateGuest START-----------------------------------------------------------------------------------
                        if (!mEditMode && allSuggestionsFriends != null && !AddDuplicateGuestUtility.filterDuplicateSuggestedFriends(mFriend, allSuggestionsFriends, session.getSwid()).isEmpty()) {
                            // In add mode, once suggestions are loaded, a non-empty result from
                            // the duplicate filter for this user's swid moves the decision to the
                            // duplicate screen. That screen receives both mFriend and the possibly
                            // substituted friend, and no FriendManager call is made here.
                            AddDuplicateGuestFragmentProfile addDuplicateGuestFragmentProfile = AddDuplicateGuestFragmentProfile.newInstance(mFriend, allSuggestionsFriends, suggested, friend);
                            baseActivity.pushFragment(addDuplicateGuestFragmentProfile);
                            //AddDuplicateGuest FINISH-----------------------------------------------------------------------------------
                        } else {

                            // Otherwise the request runs behind a progress dialog, which
                            // onUpdateManagedFriend or onCreateFriendAndInvite hides.
                            showProgressDialog();
                            if (mEditMode) {
                                //updatae old managed friend data
                                friendManager.updateManagedFriend(mFriend);//Event catch this updae call below
                            } else {
                                //create and invite a new managed friend
                                friendManager.createManagedFriendAndInvite(mFriend, suggested, friend);
                            }
                        }
                    }
                }
            }
        });

        mInviteFriendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stays true unless the birthday option is chosen but no birthday date can be
                // produced.
                boolean birthDateValidToInvitation = true;
                // Unlike Done, inviting skips the Rules checks and only requires both names plus
                // the visible age or birthday field.
                if (allRequiredFieldsFilled()) {

                    // Form values are copied only in add mode. In edit mode mFriend keeps the
                    // values loaded from the arguments, though age or birthday is still applied
                    // further down.
                    if (!mEditMode) {

                        if (mFriend == null) {
                            mFriend = new Friend();
                        }

                        mFriend.setTitle(mTitleTextView.getText().toString());
                        mFriend.setSuffix(mSuffixTextView.getText().toString());
                        mFriend.setMiddleName(mMiddleInitialEditText.getText().toString());
                        mFriend.setFirstName(txtFirstName.getText().toString());
                        mFriend.setLastName(txtLastName.getText().toString());
                        mFriend.setFamily(mAddToFamilyCheckBox.isChecked());

                        if (mAgeRadioGroup.getCheckedRadioButtonId() == R.id.rd_age) {
                            mFriend.setAge(mAgeValue);
                        } else {
                            if (getBirthDayCalendar() != null) {
                                mFriend.setDateOfBirth(TimeUtility.getServiceDateFormatter().format(getBirthDayCalendar()));
                            } else {
                                mBirthdateEditText.setText("");
                            }
                        }
                    }

                    boolean hasAge = false;
                    if (mBirthdateEditText.getVisibility() == View.VISIBLE) {
                        hasAge = !TextUtils.isEmpty(mBirthdateEditText.getText().toString());
                    } else if (mAgePanelView.getVisibility() == View.VISIBLE) {
                        hasAge = !TextUtils.isEmpty(mAgeTextView.getText().toString());
                    }

                    if (!hasAge) {
                        showErrorDialog(R.string.family_and_friends_required_info, R.string.family_and_friends_enter_age_bday);
                    } else {


                        // Age or birthday is applied a second time so that the birthday branch can
                        // flag a missing date for the age check.
                        if (mAgeRadioGroup.getCheckedRadioButtonId() == R.id.rd_age) {
                            mFriend.setAge(mAgeValue);
                        } else {
                            if (getBirthDayCalendar() != null) {
                                mFriend.setDateOfBirth(TimeUtility.getServiceDateFormatter().format(getBirthDayCalendar()));
                            } else {
                                birthDateValidToInvitation = false;
                                mBirthdateEditText.setText("");
                            }
                        }

                        boolean over13= birthDateValidToInvitation;
                        if(over13 == true){

                            // An unknown or young age falls back to the date of birth, if any.
                            if (mFriend.getAge() < 0 || Integer.valueOf(mFriend.getAge()) <= 12) {
                                over13 = false;

                                // Without a birthday calendar, an age under 13 blocks the invite.
                                if(mFriend.getDateOfBirthCalendar()!=null) {
                                    long millisFriendBirthdate = mFriend.getDateOfBirthCalendar().getTimeInMillis();
                                    Calendar fechaActual = Calendar.getInstance();
                                    // Trace: a stored age of 13 or more skips this block and keeps
                                    // over13 true. An age of 12, or a negative one, falls to the
                                    // birthday, which passes when it is on or before today minus
                                    // 13 years. So a friend turning 13 today passes, while one
                                    // born a day later does not.
                                    fechaActual.add(Calendar.YEAR, -13);
                                    long actualMillis = fechaActual.getTimeInMillis();
                                    if (millisFriendBirthdate < actualMillis || millisFriendBirthdate == actualMillis) {
                                        over13 = true;
                                    }
                                }
                            }
                        }

                        // A blocked invitation shows the at-least-13 alert with a single OK button
                        // and reports it to analytics.
                        if (!over13) {
                            AlertDialogFragment alert = AlertDialogFragment.newInstanceCustomButtons(
                                    getResources().getString(R.string.family_and_friends_invite),
                                    getResources().getString(R.string.family_and_friends_atleast13),
                                    R.string.OK, 0, null);

                            showAlertDialog(alert);
                            sendErrorDialogTrackingAnalytics(R.string.family_and_friends_invite,
                                    R.string.family_and_friends_atleast13);
                        } else {
                            // Applies the same suggestion-substitution rule as the Done button,
                            // including setting suggested.
                            Friend friend = mFriend;
                            if (selectedFriend != null) {
                                String firstName = selectedFriend.personName.getFirstName();
                                String lastName = selectedFriend.personName.getLastName();
                                String age = selectedFriend.age;
                                String title = selectedFriend.personName.getTitle();
                                String suffix = selectedFriend.personName.getSuffix();
                                String middleName = selectedFriend.personName.getMiddleName();
                                if ((!TextUtils.isEmpty(firstName) && firstName.equals(mFriend.getFirstName())) &&
                                        (!TextUtils.isEmpty(lastName) && lastName.equals(mFriend.getLastName()))) {
                                    suggested = true;
                                    friend = new Friend();
                                    friend.setFirstName(firstName);
                                    friend.setLastName(lastName);
                                    friend.setAge(Integer.parseInt(age));
                                    friend.setXid(selectedFriend.xid);
                                    friend.setTitle(title);
                                    friend.setSuffix(suffix);
                                    friend.setMiddleName(middleName);
                                    if (!TextUtils.isEmpty(selectedFriend.swid)) {
                                        friend.setSwid(selectedFriend.swid);
                                    } else {
                                        friend.setGuid(selectedFriend.guid);
                                    }

                                } else {
                                    DLog.d("The guest selected a suggested friend but changed some information.");
                                }
                            }

                            // The invite screen receives the friend to invite and the suggested
                            // flag under the same argument keys this class uses.
                            BaseFragment fragment = new InviteFriendFragment();
                            Bundle fragmentBundle = new Bundle();
                            fragmentBundle.putSerializable(PARAM_FRIEND, friend);
                            fragmentBundle.putSerializable(PARAM_SUGGESTED, suggested);
                            fragment.setArguments(fragmentBundle);
                            baseActivity.pushFragment(fragment);
                        }
                    }

                }else{
                    // Reached when a name or the visible age or birthday field is empty.
                    showErrorDialog(R.string.family_and_friends_required_information_title,
                            R.string.family_and_friends_required_information_message);
                }
            }
        });

        // These two watchers are attached after the edit-mode setText calls above, so loading a
        // friend's age or birthday does not trigger them, whereas the name watchers attached
        // earlier do fire.
        mBirthdateEditText.addTextChangedListener(createTextWatchListener());
        mAgeTextView.addTextChangedListener(createTextWatchListener());

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Obtained here rather than in onCreateView; every use of it is inside click or dialog
        // callbacks that run later.
        friendManager = apiClientComponent.getFriendManager();
        getActivity().setTitle(mEditMode ? getString(R.string.family_and_friends_edit_friend)
                : getString(R.string.family_and_friends_add_new_friend));

        ViewUtils.applyPaddingToViewForJB(getActivity(), mShowBirthdayRadioButton);
        ViewUtils.applyPaddingToViewForJB(getActivity(), mShowAgeRadioButton);
        ViewUtils.applyPaddingToViewForJB(getActivity(), mAddToFamilyCheckBox);

        // Suggestions are fetched only when adding and when the user is signed in. Otherwise the
        // generic error is shown, and the name fields never get a suggestion adapter.
        if (!mEditMode) {
            if (session.authenticationManager.isUserAuthenticated()) {
                showProgressDialog();
                friendManager.retrieveSuggestedFriendsList(session.getSwid());
            } else {
                showGenericErrorDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from pushed screens. A negative age is left
        // alone, an adult friend is shown as 18+, and anyone else by the number.
        if (mFriend != null && mFriend.getAge() >= 0) {
            if (mFriend.isAdult()) {
                mAgeTextView.setText(AGE_ADULT_VALUE);
            } else {
                mAgeTextView.setText(String.valueOf(mFriend.getAge()));
            }
        }

        // Picks up an avatar chosen in the selector pushed from the change-avatar view. After
        // applying it to the image and to mFriend, the updated avatar id is cleared on the
        // session.
        Avatar updatedAvatar = (Avatar) session.getSharedData(SharedData.FRIEND_AVATAR_UPDATED);
        if (updatedAvatar != null && updatedAvatar.getImageAvatar() != null) {
            Picasso picasso = Picasso.with(getActivity());
            picasso.load(updatedAvatar.getImageAvatar()).into(avatarImage);
            mFriend.setAvatar(updatedAvatar);
            session.setFriendAvatarUpdatedId(null);
        }
    }

    private void setupAutoCompleteTextView(final AutoCompleteTextView autoCompleteTextView) {
        // A threshold of 1 starts suggesting after the first typed character. The same click
        // handler serves both name fields.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking a suggestion fills the name, title, middle name and suffix fields,
                // selects the age option and relabels the create button as send invitation. The
                // age value itself is not filled in.
                selectedFriend = (SuggestedFriend) adapterView.getAdapter().getItem(position);
                txtFirstName.setText(selectedFriend.personName.getFirstName());
                mTitleTextView.setText(selectedFriend.personName.getTitle());
                txtLastName.setText(selectedFriend.personName.getLastName());
                mMiddleInitialEditText.setText(selectedFriend.personName.getMiddleName());
                mSuffixTextView.setText(selectedFriend.personName.getSuffix());

                mShowAgeRadioButton.setChecked(true);
                mCreateFriendButton.setText(R.string.family_and_friends_send_invitation);
            }
        });
    }

    /**
     * Despite the name, returns a Date. The cached calendar wins; otherwise the birthday text is
     * parsed with the display formatter and cached on success. A parse failure is logged and
     * returns null, as does an empty field with no cache.
     */
    final Date getBirthDayCalendar() {

        Date date = null;

        if (mBirthdateCalendar != null) {
            date = mBirthdateCalendar.getTime();
        } else if (!TextUtils.isEmpty(mBirthdateEditText.getText().toString())) {

            String mFriendDOB = mBirthdateEditText.getText().toString();

            try {
                date = TimeUtility.getDateFormatter().parse(mFriendDOB);
                mBirthdateCalendar = Calendar.getInstance();
                mBirthdateCalendar.setTime(date);
            } catch (ParseException e) {
                // In case the birthday can't be correctly parsed, just log it
                DLog.e(e, "Error trying to parse the DateOfBirth from the view.", mFriendDOB);
            }
        }

        return date;
    }

    /**
     * Called from every text watcher and from the age/birthday toggle, so the button tracks
     * allRequiredFieldsFilled.
     */
    protected void enableOrDisableCreateButton() {
        mCreateFriendButton.setEnabled(allRequiredFieldsFilled());
    }

    /**
     * Requires both names plus the age text when the age panel is visible, otherwise the birthday
     * text. Example: both names filled, age panel hidden and birthday empty gives false.
     */
    boolean allRequiredFieldsFilled() {
        return filled(txtFirstName) && filled(txtLastName)
                && (mAgePanelView.getVisibility() == View.VISIBLE ? filled(mAgeTextView) : filled(mBirthdateEditText));
    }

    private static boolean filled(TextView field) {
        return !TextUtils.isEmpty(field.getText());
    }

    private TextWatcher createTextWatchListener() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                enableOrDisableCreateButton();
            }
        };
    }

    @Override
    public String getAnalyticsPageName() {
        // The analytics page name differs between edit and add mode.
        return mEditMode ? "tools/profile/familyfriends/managedfriend/profile/edit" : "tools/profile/familyfriends/addfriend";
    }

    @Subscribe
    public void onCreateFriendAndInvite(FriendManager.CreateFriendAndInviteEvent event) {
        // Each handler hides the progress dialog first, since the matching request showed it.
        progressManager.hideProgressDialog();

        if (event.success) {
            // On success with an invite, the message depends on whether the invite went to a
            // managed guest and is formatted with the friend's first name. The dialog can't be
            // cancelled, so leaving happens through OK, which pops to the WillAddFriend entry.
            // Without an invite, the pop happens at once.
            if (event.inviteSent) {
                String titleMessage = getString(R.string.family_and_friends_sent_invite_title);
                String summary = "";
                if (event.inviteSentToAManagedGuest) {
                    summary = getString(R.string.family_and_friends_invitation_sent_message);
                } else {
                    summary = getString(R.string.family_and_friends_send_invite_message);
                }

                AlertDialogFragment alert = AlertDialogFragment.newInstanceOk(
                        titleMessage,
                        String.format(summary, mFriend.getFirstName()),
                        new AlertDialogFragment.DialogListener() {

                            @Override
                            public void onDialogPositiveAnswer() {
                                baseActivity.popBackStack("WillAddFriend", true);
                            }

                            @Override
                            public void onDialogNegativeAnswer() {
                            }
                        });

                alert.setCancelable(false);
                showAlertDialog(alert);
            } else {
                baseActivity.popBackStack("WillAddFriend", true);
            }
        } else {
            showGenericErrorDialog();
        }
    }


    @Subscribe
    public void onUpdateManagedFriend(FriendManager.UpdateManagedFriendEvent event) {
        progressManager.hideProgressDialog();
        if (event.success) {
            // A successful update returns to the back-stack entry named WillEditFriend; any
            // failure shows the generic error.
            baseActivity.popBackStack("WillEditFriend", true);
        } else {
            showGenericErrorDialog();
        }
    }


    @Subscribe
    public void onDeleteManagedFriend(FriendManager.DeleteManagedFriendEvent event) {

        progressManager.hideProgressDialog();
        // Loaded before the branch, but used only in the 409 case.
        String message = getString(R.string.family_and_friends_not_delete_with_tickets_message);

        if (event.success) {
            // After a successful delete, the pop goes to the WillViewFriend entry, past the screen
            // that showed this friend.
            baseActivity.popBackStack("WillViewFriend", true);
        } else {

            // Status 409 gets the dedicated tickets message, whose format takes the first name.
            // Other status codes, and failures without a status, get the generic error.
            if (event.throwable instanceof UnSuccessStatusException
                    && ((UnSuccessStatusException) event.throwable).statusCode == 409) {

                AlertDialogFragment alert = AlertDialogFragment.newInstanceOk(
                        getString(R.string.family_and_friends_not_delete_with_tickets_title),
                        String.format(message, mFriend.getFirstName()),
                        new AlertDialogFragment.DialogListener() {

                            @Override
                            public void onDialogPositiveAnswer() {
                                // Confirming the 409 alert navigates home instead of returning to
                                // the friend.
                                baseActivity.navigateHome();
                            }

                            @Override
                            public void onDialogNegativeAnswer() {
                            }
                        });
                showAlertDialog(alert);
                sendErrorDialogTrackingAnalytics(R.string.family_and_friends_not_delete_with_tickets_title, R.string.family_and_friends_not_delete_with_tickets_message);
            } else {
                showGenericErrorDialog();
            }
        }
    }

    @Subscribe
    public void onRetrieveSuggestedFriendListEvent(final FriendManager.RetrieveSuggestedFriendsListEvent event) {
        progressManager.hideProgressDialog();
        if (event.success) {
            // Both adapters share the same suggestion list and differ only in the flag passed to
            // FriendFilterAutoComplete.
            SuggestedFriendEntries entries = event.payload;
            allSuggestionsFriends = entries.suggestedFriendList;

            FamilyAndFriendsAutoCompleteAdapter adapterFirstName = new
                    FamilyAndFriendsAutoCompleteAdapter(getActivity(),
                    R.layout.family_and_friends_auto_completefield, allSuggestionsFriends) {

                public Filter getFilter() {
                    return new FriendFilterAutoComplete(true);//Note: true means FirsName Filter Flag
                }
            };

            ((AutoCompleteTextView) txtFirstName).setAdapter(adapterFirstName);

            FamilyAndFriendsAutoCompleteAdapter adapterLastName = new
                    FamilyAndFriendsAutoCompleteAdapter(getActivity(), R.layout.family_and_friends_auto_completefield,
                    allSuggestionsFriends) {
                public Filter getFilter() {
                    return new FriendFilterAutoComplete(false);
                    //Note: false means LastName Filter Flag;
                }
            };
            ((AutoCompleteTextView) txtLastName).setAdapter(adapterLastName);
        } else {
            // A failed retrieval leaves allSuggestionsFriends null and shows a confirm dialog.
            // Adding still works, but without suggestions or the duplicate check.
            showConfirmDialog(R.string.dialog_title_oops, R.string.family_and_friends_retrieving_suggested_friends);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only hides the soft keyboard for the whole window; the false result is handed back to
        // the activity's back handling.
        InputMethodManager inputMethodManager = (InputMethodManager) baseActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                .getWindowToken(), 0);
        return false;
    }
}
