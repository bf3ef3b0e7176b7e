/*
 * Binds the room-notifications row of the required-items list, which holds a title, a description,
 * expandable terms text, and email and mobile fields that each have a checkbox. onBindViewHolder
 * copies the bound RequiredViewModel's text into the holder. On a holder's first bind it also
 * attaches focus, text and checkbox listeners that write edits back into the model and ask
 * RequiredNotificationsListener to validate. Those listeners read the model through the
 * requiredViewModel field, so they act on the most recently bound model, not on the one bound when
 * they were attached. The listener field is set from outside, and every callback is skipped while
 * it is null.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.RequiredViewModel;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.LabelTextFieldWithCheckbox;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.NorgieBodyTextView;
import com.evtetec.wdpro.support.widget.ExpandableView;

import javax.inject.Inject;

/**
 * Required Notifications to be filled by user.
 */
public final class RequiredNotificationsAdapter implements RequiredDelegateAdapter {

	/**
	 * Used for string, drawable and color lookups during binding.
	 */
	final Context context;

	/**
	 * Validation and navigation are delegated through these callbacks; the field callbacks receive
	 * both the email and mobile fields so one check can look at both.
	 */
	public interface RequiredNotificationsListener {

		void emailTextFieldLostFocus(LabelTextFieldWithCheckbox emailField, LabelTextFieldWithCheckbox mobileField);

		void mobileTextFieldLostFocus(LabelTextFieldWithCheckbox emailField, LabelTextFieldWithCheckbox mobileField);

		void validateForm(LabelTextFieldWithCheckbox emailField, LabelTextFieldWithCheckbox mobileField);

		void onCheckboxUnchecked();

		void onPrivacyPolicyTap();

		void validateNotificationEmailEntry(LabelTextFieldWithCheckbox emailField, LabelTextFieldWithCheckbox mobileField);

		void validateNotificationMobileEntry(LabelTextFieldWithCheckbox emailField, LabelTextFieldWithCheckbox mobileField);

		void clearFocusAndHideKeyboardOnDoneAction();
	}

	/**
	 * Package-private and possibly null; every call through it is guarded.
	 */
	RequiredNotificationsListener listener;
	/**
	 * Overwritten on every bind; the text and checkbox listeners write user edits into whatever
	 * model this holds at event time.
	 */
	public RequiredViewModel requiredViewModel;
	/**
	 * Last bound holder, overwritten on every bind.
	 */
	public RequiredRoomNotificationsViewHolder holder;

	@Inject
	RequiredNotificationsAdapter(final Context context) {
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new RequiredRoomNotificationsViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final Object viewModel) {
		final RequiredRoomNotificationsViewHolder roomHolder = (RequiredRoomNotificationsViewHolder) holder;
		final RequiredViewModel model = (RequiredViewModel) viewModel;
		// Stored before the listener block because the listeners look up requiredViewModel when an
		// event fires, not when they are registered.
		requiredViewModel = model;
		this.holder = roomHolder;
		final CharSequence notificationsTitle = model.notificationsTitle;
		roomHolder.notificationsTitle.setText(notificationsTitle);
		// The title is formatted into a localized template, so screen readers hear more than the
		// bare title.
		roomHolder.notificationsTitle.setContentDescription(String.format(context.getString(R.string.room_notifications_title_content_description),
				notificationsTitle));
		final CharSequence notificationsDescription = model.notificationsDescription;
		roomHolder.notificationsDescription.setText(notificationsDescription);
		roomHolder.notificationsDescription.setContentDescription(notificationsDescription);
		final CharSequence notificationsTermsConditions = model.notificationsTermsConditions;
		// The terms go into contentView, which the holder builds in code rather than inflating; it
		// is passed below as the expandable view's collapsible content.
		roomHolder.contentView.setText(notificationsTermsConditions);
		// Runs on every bind, passing the label, the down and up arrow drawables, the tint color
		// and the content view.
		roomHolder.expandableView.setValues(context.getString(
				R.string.view_notification_details),
				R.drawable.ic_det_arrow_down_blue,
				R.drawable.ic_det_arrow_up_blue,
				ContextCompat.getColor(context, R.color.disney_blue),
				roomHolder.contentView);

		// Listeners are registered once per holder and read the last bound model through the field.
		if (!roomHolder.listenersAdded) {
			roomHolder.listenersAdded = true;
			//Listen only focusLost, to validate the email address. When focused avoid calling validations
			roomHolder.emailTextfield.addFocusChangeListener(new LabelTextFieldWithCheckbox.FocusChangeListener() {

				@Override
				public void onFocusChanged(final boolean hasFocus) {
					if (hasFocus) {
						// Gaining focus reloads the stored email into the field; only losing focus
						// triggers validation.
						roomHolder.setEmailText(requiredViewModel.emailNotification);
					} else {
						if (listener != null) {
							listener.emailTextFieldLostFocus(roomHolder.emailTextfield, roomHolder.mobileTextfield);
						}
					}
				}
			});

			roomHolder.mobileTextfield.addFocusChangeListener(new LabelTextFieldWithCheckbox.FocusChangeListener() {
				@Override
				public void onFocusChanged(final boolean hasFocus) {
					// Mobile reacts only to focus loss; gaining focus does nothing here.
					if (listener != null && !hasFocus) {
						listener.mobileTextFieldLostFocus(roomHolder.emailTextfield, roomHolder.mobileTextfield);
					}
				}
			});

			roomHolder.emailTextfield.addTextWatcher(new LabelTextFieldWithCheckbox.TextChangeListener() {
				@Override
				public void onTextChanged(final String text) {
					// Stores the field's full text from getText(), not the text argument, then
					// revalidates the whole form using both fields.
					requiredViewModel.emailNotification = roomHolder.emailTextfield.getText();
					if (listener != null) {
						listener.validateForm(roomHolder.emailTextfield, roomHolder.mobileTextfield);
					}
				}
			});

			roomHolder.mobileTextfield.addTextWatcher(new LabelTextFieldWithCheckbox.TextChangeListener() {
				@Override
				public void onTextChanged(final String text) {
					requiredViewModel.mobileNotification = roomHolder.mobileTextfield.getText();
					if (listener != null) {
						listener.validateForm(roomHolder.emailTextfield, roomHolder.mobileTextfield);
					}
				}
			});

			roomHolder.emailTextfield.addCheckboxChangeListener(new LabelTextFieldWithCheckbox.CheckboxChangeListener() {
					@Override
					public void onCheckedChanged(final boolean isChecked) {
						// Checking restores the stored email before it is read back; unchecking
						// stores whatever the field currently shows.
						if(isChecked){
							roomHolder.setEmailText(requiredViewModel.emailNotification);
						}

						requiredViewModel.emailNotification = roomHolder.emailTextfield.getText();

						if (listener != null) {
							listener.validateNotificationEmailEntry(roomHolder.emailTextfield, roomHolder.mobileTextfield);
						}

						// The unchecked message comes after the entry validation, so validation
						// always runs first.
						if (listener != null && !isChecked) {
							//Show unchecked message
							listener.onCheckboxUnchecked();
						}
					}
			});

			roomHolder.mobileTextfield.addCheckboxChangeListener(new LabelTextFieldWithCheckbox.CheckboxChangeListener() {
					@Override
					public void onCheckedChanged(final boolean isChecked) {
						// Unlike the email checkbox, this one reacts only to unchecking; checking
						// it neither updates the model nor validates.
						if (listener != null && !isChecked) {
							requiredViewModel.mobileNotification = roomHolder.mobileTextfield.getText();

							if (listener != null) {
								listener.validateNotificationMobileEntry(roomHolder.emailTextfield, roomHolder.mobileTextfield);
							}

							//Show unchecked message
							listener.onCheckboxUnchecked();
						}
					}
			});
		}

		// Set on every bind, not once per holder. Because handled stays false, the Done action
		// still gets the editor's default handling after the callback.
		roomHolder.mobileTextfield.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
				boolean handled = false;
				if (listener != null) {
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						listener.clearFocusAndHideKeyboardOnDoneAction();
					}
				}

				return handled;
			}
		});

		// Field values come from the model passed in, which is also the one now held in
		// requiredViewModel.
		roomHolder.setEmailText(model.emailNotification);
		final String notificationMobile = model.mobileNotification;
		roomHolder.mobileTextfield.setText(notificationMobile);
	}

	@Override
	public int getKey() {
		// Key that identifies this delegate; the pins adapter returns 4.
		return 1;
	}

	/**
	 * Inner class, so the privacy-policy click handler can reach the adapter's listener field.
	 */
	public final class RequiredRoomNotificationsViewHolder extends RecyclerView.ViewHolder {

		final TextView privacyPolicy;
		final TextView notificationsTitle;
		final TextView notificationsDescription;
		final TextView contentView;
		final ExpandableView expandableView;
		final LabelTextFieldWithCheckbox emailTextfield;
		final LabelTextFieldWithCheckbox mobileTextfield;
		/**
		 * False until the first bind attaches the field listeners; the flag lives on the holder,
		 * so a recycled holder is not wired again.
		 */
		boolean listenersAdded;

		RequiredRoomNotificationsViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.required_room_notifications, parent, false));
			expandableView = (ExpandableView) itemView.findViewById(R.id.room_notification_expandable);
			// Not part of the inflated layout; it is built with the parent's context and given a
			// fixed id.
			contentView = new NorgieBodyTextView(parent.getContext());
			contentView.setId(R.id.txt_notification_details);
			emailTextfield = (LabelTextFieldWithCheckbox) itemView.findViewById(R.id.textfield_email);
			mobileTextfield = (LabelTextFieldWithCheckbox) itemView.findViewById(R.id.textfield_mobile);
			privacyPolicy = (TextView) itemView.findViewById(R.id.txt_privacy_policy);

			// Registered once, in the constructor; it reads the adapter's listener at click time,
			// so a listener set later still receives taps.
			privacyPolicy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (listener != null) {
						listener.onPrivacyPolicyTap();
					}
				}
			});
			notificationsTitle = (TextView) itemView.findViewById(R.id.txt_room_notifications_title);
			notificationsDescription = (TextView) itemView.findViewById(R.id.txt_room_notifications_intro);
		}

		/**
		 * Used by the bind, by email focus gain and by email checkbox checking to write a string
		 * into the email field.
		 */
		public void setEmailText(final String email) {
			emailTextfield.setText(email);
		}
	}
}
