/*
 * A compound view that inflates the guest form, wires the name, title, suffix, age, birthday and
 * email inputs, and reports after each watched edit whether the whole form passes validation. The
 * selected age drives the rest of the form. It decides whether the birthday is required, whether
 * the invitation radio group or the "you manage this guest" text is shown, and whether email joins
 * validation. fieldsToValidate is the shared set that isFormValid walks. formChangeListenersMap
 * keeps the watcher attached to each field added later, so removal can detach that same watcher.
 * Callers fill the form with setFormInformation, read it back with getUIManagedFriendFromForm, and
 * register a listener to hear validity changes.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUtils;
import com.evtetec.wdpro.family_and_friends_ui.util.InappropriateWordsValidator;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;
import com.evtetec.wdpro.support.input.DatePickerTextField;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.PickerTextField;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.input.validation.RegExpValidator;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ManagedGuestForm extends LinearLayout {
  private AccessibilityFloatLabelTextField email;
  private FloatLabelTextField firstName;
  private FloatLabelTextField middleInitial;
  private FloatLabelTextField lastName;
  private DatePickerTextField birthdayPicker;
  private StringPickerTextField agePicker;
  private StringPickerTextField titlePicker;
  private StringPickerTextField suffixPicker;
  private TextView emailInvitationCaption;
  private TextView guestManageThisGuestText;
  private LinearLayout inviteGuestMainContainer;
  private RadioGroup inviteGuestRadioGroup;
  /**
   * Read from the editMode XML attribute. When true, title and suffix are validated as optional,
   * the age rules never show the invitation group, and setFormInformation does not prefill email.
   */
  private boolean editMode;
  
  /**
   * Fields checked by isFormValid. It starts with the names, age and birthday, plus title and
   * suffix in edit mode, and gains or loses email and birthday as the age and the radio choice
   * change.
   */
  private Set<AbstractFloatLabelTextField> fieldsToValidate;
  /**
   * One watcher per field added through addFieldToValidate, keyed by field so
   * removeFieldToValidate detaches the same instance it attached.
   */
  private Map<AbstractFloatLabelTextField, GuestFormChangeListener> formChangeListenersMap;
  
  /**
   * A single shared instance, so contains and remove on the birthday picker's validator list find
   * exactly the one added for required birthdays.
   */
  private EmptyValidator birthdayEmptyValidator = new EmptyValidator();
  private OnFormValidationListener validationListener;
  
  public ManagedGuestForm(Context context) {
    this(context, null);
  }

  public ManagedGuestForm(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ManagedGuestForm(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    // Inflated first because every findViewById below looks up children of form_add_guest attached
    // to this view.
    LayoutInflater.from(getContext()).inflate(R.layout.form_add_guest, this, true);
    
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ManagedGuestForm, 0, 0);
    // Recycled in finally so the TypedArray is released even if reading the attribute throws.
    try {
      editMode = ta.getBoolean(R.styleable.ManagedGuestForm_editMode, false);
    } finally {
      ta.recycle();
    }
    
    titlePicker = (StringPickerTextField) findViewById(R.id.guest_title_picker);
    titlePicker.loadContent(getResources().getStringArray(R.array.titles), getResources().getStringArray(R.array.accessibility_titles), getResources().getString(R.string.title_dialog_title),
        context);
    // The same names validator instance is shared by first and last name. The middle initial gets
    // its own pattern and message and may be left empty.
    final RegExpValidator namesValidator = new RegExpValidator(context.getString(R.string.regex_name));
    namesValidator.setErrorMessage(context.getString(R.string.fnf_names_valid_characters_error_msg));
    final RegExpValidator middleNameValidator = new RegExpValidator(context.getString(R.string.regex_middle_name));
    middleNameValidator.setErrorMessage(context.getString(R.string.fnf_guest_middle_name_error_msg));
    
    final InappropriateWordsValidator inappropriateWordsValidator = new InappropriateWordsValidator(context.getResources());
    inappropriateWordsValidator.setErrorMessage(context.getString(R.string.fnf_names_inappropriate_words_error_msg));

    firstName = (FloatLabelTextField) findViewById(R.id.guest_first_name);
    firstName.addValidator(namesValidator);
    firstName.addValidator(inappropriateWordsValidator);
    firstName.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_length_firstname)));
 
    middleInitial = (FloatLabelTextField) findViewById(R.id.guest_middle_initial);
    middleInitial.addValidator(middleNameValidator);
    middleInitial.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_length_middlename)));
    middleInitial.setEmptyAllowed(true);
    
    lastName = (FloatLabelTextField) findViewById(R.id.guest_last_name);
    lastName.addValidator(namesValidator);
    lastName.addValidator(inappropriateWordsValidator);
    lastName.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_length_lastname)));
    
    suffixPicker = (StringPickerTextField) findViewById(R.id.guest_suffix_picker);
    suffixPicker.loadContent(getResources().getStringArray(R.array.suffix), getResources().getStringArray(R.array.accessibility_suffix), getResources().getString(R.string.suffix_dialog_title),
        context);
    
    agePicker = (StringPickerTextField) findViewById(R.id.guest_age_picker);
    // Registered before birthdayPicker is looked up. The callback reads that field only when a
    // selection happens, after init has finished.
    agePicker.addOnEntryChangeListener(new PickerTextField.OnSelectionChangeListener() {
      @Override
      public void onSelectionChanged(Object entry) {
        String selectedEntry = (String) entry;
        shouldBirthDayBeRequired(selectedEntry);
        // Only an already entered birthday is recomputed from the newly picked age, and the dialog
        // default is moved to match, so age and birthday stay consistent.
        if (!Strings.isNullOrEmpty(birthdayPicker.getText())) {
          String birthdayDateByAge = FriendUtils.calculateBirthdayFromAge(selectedEntry, birthdayPicker.getText(), "MMMM dd, yyyy");
          birthdayPicker.getEditText().setText(birthdayDateByAge);
          birthdayPicker.setDefaultDate(FriendUtils.getCalendarFromDatePickerString(birthdayDateByAge, "MMMM dd, yyyy"));
        }
      }
    });

    birthdayPicker = (DatePickerTextField) findViewById(R.id.guest_birthday_picker);
    birthdayPicker.setIsNotValidShownOnFocus(true);
    ContentDescriptionBuilder cdb = new ContentDescriptionBuilder(getContext());
    cdb.appendWithSeparator(R.string.fnf_guest_birthday_hint);
    cdb.appendWithSeparator(R.string.fnf_guest_birthday_info);
    cdb.appendWithSeparator(R.string.accessibility_picker_text_field);
    birthdayPicker.setContentDescription(cdb.builder.toString());
    // The max date is the current day, so the dialog offers no future birthdays.
    birthdayPicker.setMaxDate(Calendar.getInstance(Locale.US));
    birthdayPicker.addOnSetListener(new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar today = Calendar.getInstance(Locale.US);
        today.setTime(new Date());
        Calendar guestBirthDay = Calendar.getInstance(Locale.US);
        guestBirthDay.set(Calendar.YEAR, year);
        guestBirthDay.set(Calendar.MONTH, monthOfYear);
        guestBirthDay.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Age is the year difference, minus one while this year's birthday is still ahead. For
        // example, a year difference of 14 with a birth month after the current month gives 13.
        int age = today.get(Calendar.YEAR) - guestBirthDay.get(Calendar.YEAR);

        // This year's birthday has not been reached yet
        if (guestBirthDay.get(Calendar.MONTH) > today.get(Calendar.MONTH)
            || (guestBirthDay.get(Calendar.MONTH) == today.get(Calendar.MONTH) && guestBirthDay.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH))) {
          age--;
        }
        // A non-negative age selects the matching entry and reapplies the age rules. A negative
        // age clears age and birthday. If email is showing, it is hidden, dropped from validation
        // and the invite group is hidden. Otherwise validity is just re-reported, since
        // removeFieldToValidate already reports.
        if (age >= 0) {
          agePicker.setSelectedEntry(FriendUtils.convertAgeToString(age));
          shouldBirthDayBeRequired(agePicker.getSelectedEntry());
        } else {
          agePicker.setText(null);
          birthdayPicker.setText(null);
          if (email.getVisibility() == VISIBLE) {
            showEmailField(false);
            removeFieldToValidate(email);
            showInviteGuestRadioGroup(false);
          } else {
            notifyValidationLister();
          }
        }
      }
    });

    inviteGuestMainContainer = (LinearLayout) findViewById(R.id.guest_invitation_main_container);

    TextView radioGroupTitle = (TextView) findViewById(R.id.guest_invitation_radio_group_title);
    ContentDescriptionBuilder titleBuilder = new ContentDescriptionBuilder(getContext());
    titleBuilder.append(radioGroupTitle.getText().toString());
    radioGroupTitle.setContentDescription(titleBuilder.builder.toString());
    inviteGuestRadioGroup = (RadioGroup) findViewById(R.id.guest_invitation_radio_group);
    inviteGuestRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Choosing invite shows an empty email field and puts it under validation. Any other
        // choice hides and clears the email field and stops validating it.
        if (checkedId == R.id.guest_invite_guest_option) {
          showEmailField(true);
          addFieldToValidate(email);
          fieldsToValidate.add(email);
        } else {
          showEmailField(false);
          removeFieldToValidate(email);

        }
      }
    });
    guestManageThisGuestText = (TextView) findViewById(R.id.guest_will_manage_text);
    email = (AccessibilityFloatLabelTextField) findViewById(R.id.guest_invitation_email);
    email.setAccessibilityExtraStringBeforeValue(getResources().getString(R.string.fnf_guest_email_information_label));
    email.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    // Email must match the platform email pattern, be non-empty and pass the inappropriate-words
    // check.
    email.addValidator(new RegExpValidator(Patterns.EMAIL_ADDRESS.pattern()));
    email.addValidator(new EmptyValidator());
    email.addValidator(inappropriateWordsValidator);
    email.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    emailInvitationCaption = (TextView) findViewById(R.id.email_invitation_caption);
    formChangeListenersMap = Maps.newHashMap();
    // Each field in the starting set gets a watcher so any edit re-reports validity. Title and
    // suffix join only in edit mode, where they are allowed to be empty.
    fieldsToValidate = Sets.newHashSet(firstName, middleInitial, lastName, agePicker, birthdayPicker);
    if(editMode){
      titlePicker.setEmptyAllowed(true);
      suffixPicker.setEmptyAllowed(true);
      fieldsToValidate.add(titlePicker);
      fieldsToValidate.add(suffixPicker);
    }
    for (AbstractFloatLabelTextField field : fieldsToValidate) {
      field.getEditText().addTextChangedListener(new GuestFormChangeListener());
    }
  }

  /**
   * Applies the age rules. A converted age of 18 makes birthday optional and removes it from
   * validation. Any other age makes birthday required with one empty validator. Below 13 the
   * invite group and email are hidden and email leaves validation. Otherwise the invite group
   * shows unless in edit mode, and email shows only if invite is already chosen. The birthday
   * validation state is redrawn at the end.
   */
  private void shouldBirthDayBeRequired(String selectedEntry) {
    int age = FriendUtils.convertAgeToInt(selectedEntry);
    if (age == 18) {
      birthdayPicker.setEmptyAllowed(true);
      birthdayPicker.setLabel(getResources().getString(R.string.fnf_guest_birthday_hint));
      birthdayPicker.getValidators().remove(birthdayEmptyValidator);
      removeFieldToValidate(birthdayPicker);
      guestManageThisGuestText.setText(R.string.fnf_guest_manage_all_plans_radio_option);
      if (!editMode) {
        showInviteGuestRadioGroup(true);
        showEmailField(shouldShowEmailField());
      }
    } else {
      birthdayPicker.setEmptyAllowed(false);
      birthdayPicker.setLabel(getResources().getString(R.string.fnf_guest_birthday_required_hint));
      // Guarded so that repeated age changes never stack duplicate empty validators.
      if(!birthdayPicker.getValidators().contains(birthdayEmptyValidator)){  
        birthdayPicker.addValidator(birthdayEmptyValidator);
      }
      addFieldToValidate(birthdayPicker);
      if (age < 13) {
        guestManageThisGuestText.setText(R.string.fnf_guest_you_have_to_manage_the_guest);
        showInviteGuestRadioGroup(false);
        showEmailField(false);
        removeFieldToValidate(email);
      } else {
        guestManageThisGuestText.setText(R.string.fnf_guest_manage_all_plans_radio_option);
        if (!editMode) {
          showInviteGuestRadioGroup(true);
          showEmailField(shouldShowEmailField());
        }
      }
    }

    birthdayPicker.displayValidationStatus();
  }
  
  /**
   * True only when the invite group is visible and its invite option is checked. In that case
   * email is also put back into validation when the group reappears with invite already chosen.
   */
  private boolean shouldShowEmailField() {
    boolean showField = false;
    if (inviteGuestMainContainer.getVisibility() == View.VISIBLE && inviteGuestRadioGroup.getCheckedRadioButtonId() == R.id.guest_invite_guest_option) {
      showField = true;
      addFieldToValidate(email);
    }
    return showField;
  }

  /**
   * Showing or hiding always clears the email text, so toggling never keeps an old address.
   */
  private void showEmailField(boolean show) {
    email.setVisibility(show ? VISIBLE : View.GONE);
    emailInvitationCaption.setVisibility(show ? VISIBLE : View.GONE);
    email.setText(null);
  }

  /**
   * Reuses the field's watcher from the map, creating it on first use, so removeFieldToValidate
   * can detach it later. Validity is reported at the end.
   */
  private void addFieldToValidate(AbstractFloatLabelTextField field) {
      this.fieldsToValidate.add(field);
      if (!formChangeListenersMap.containsKey(field)) {
        formChangeListenersMap.put(field, new GuestFormChangeListener());
      }
      field.getEditText().addTextChangedListener(formChangeListenersMap.get(field));
      notifyValidationLister();
  }

  /**
   * Detaches the watcher recorded for the field, drops both the map and set entries, then reports
   * validity without the field.
   */
  private void removeFieldToValidate(AbstractFloatLabelTextField field) {
      fieldsToValidate.remove(field);
      field.getEditText().removeTextChangedListener(formChangeListenersMap.get(field));
      formChangeListenersMap.remove(field);
      notifyValidationLister();
  }
  
  private void notifyValidationLister(){
    if(validationListener != null){
      validationListener.onFormValidation(isFormValid());
    }
  }

  /**
   * The invite group and the "you manage this guest" text are mutually exclusive: one is visible
   * whenever the other is gone.
   */
  private void showInviteGuestRadioGroup(boolean show) {
    guestManageThisGuestText.setVisibility(show ? View.GONE : VISIBLE);
    inviteGuestMainContainer.setVisibility(show ? VISIBLE : View.GONE);
  }
  
  /**
   * Stops at the first field that is empty while not allowed empty, or whose validate() returns
   * false. An empty set counts as valid.
   */
  public final boolean isFormValid() {
    boolean isValid = true;
    for (AbstractFloatLabelTextField f : fieldsToValidate) {
      boolean isEmpty = !f.isEmptyAllowed && TextUtils.isEmpty(f.getText());
      if (isEmpty || !f.validate()) {
        isValid = false;
        break;
      }
    }
    return isValid;
  }

  /**
   * Age is applied before the birthday so the age rules decide whether birthday is required. A
   * negative age leaves the picker empty.
   */
  public void setFormInformation(UIManagedFriend manageFriend) {
    titlePicker.setSelectedEntry(manageFriend.title);
    firstName.setText(manageFriend.firstName);
    middleInitial.setText(manageFriend.middleName);
    lastName.setText(manageFriend.lastName);
    suffixPicker.setSelectedEntry(manageFriend.suffix);
    if (manageFriend.age >= 0) {
      agePicker.setSelectedEntry(FriendUtils.convertAgeToString(manageFriend.age));
      shouldBirthDayBeRequired(agePicker.getSelectedEntry());
    } else {
      agePicker.setText(null);
    }
    if (manageFriend.dateOfBirth != null) {
      birthdayPicker.getEditText().setText(manageFriend.dateOfBirth);
      birthdayPicker.setDefaultDate(FriendUtils.getCalendarFromDatePickerString(manageFriend.dateOfBirth, "MMMM dd, yyyy"));
    }

    // Email is filled after checking the invite option, because checking it runs showEmailField,
    // which clears the text.
    if (!editMode && !Strings.isNullOrEmpty(manageFriend.email)) {
      RadioButton rb = (RadioButton) findViewById(R.id.guest_invite_guest_option);
      rb.setChecked(true);
      email.setText(manageFriend.email);
    }
  }
  
  /**
   * An empty age picker yields -1. First and last names are trimmed, while middle initial, title
   * and suffix pass as typed. Empty xid, guid and email become null.
   */
  public final UIManagedFriend getUIManagedFriendFromForm(String xid, String guid) {
    int age = -1;
    if (!Strings.isNullOrEmpty(agePicker.getText())) {
      age = FriendUtils.convertAgeToInt(agePicker.getText());
    }
    final String first = firstName.getText().trim();
    final String last = lastName.getText().trim();
    UIPerson.Builder uiPersonBuilder = new UIPerson.Builder(first, last, false);
    uiPersonBuilder.title = titlePicker.getText();
    uiPersonBuilder.middleName = middleInitial.getText();
    uiPersonBuilder.suffix = suffixPicker.getText();
    UIFriend.Builder uiFriendBuilder = new UIFriend.Builder(uiPersonBuilder, Strings.isNullOrEmpty(xid) ? null : xid);
    uiFriendBuilder.age = age;
    uiFriendBuilder.dateOfBirth = birthdayPicker.getText();
    UIManagedFriend.Builder uiManageFriendBuilder = new UIManagedFriend.Builder(uiFriendBuilder, Strings.isNullOrEmpty(guid) ? null : guid);
    uiManageFriendBuilder.email = Strings.isNullOrEmpty(email.getText()) ? null : email.getText();
    return uiManageFriendBuilder.build();
  }

  public void setOnFormValidationListener(OnFormValidationListener validationListener) {
    this.validationListener = validationListener;
  }

  /**
   * Notifies the validation listener whenever a watched field changes.
   */
  public final class GuestFormChangeListener implements TextWatcher {

    public GuestFormChangeListener() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // Runs after every edit of a watched field, so the listener hears validity on each change.
      notifyValidationLister();
    }
  }
  
  /**
   * Receives the result of isFormValid whenever a watched edit, a change to the validated set or a
   * birthday with a negative age triggers a recheck.
   */
  public interface OnFormValidationListener {
    public void onFormValidation(boolean isFormValid);
  }
}
