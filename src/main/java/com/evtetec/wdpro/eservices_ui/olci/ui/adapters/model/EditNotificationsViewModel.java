/*
 * Holds the email and mobile notification values and the terms, title and description texts for
 * notification settings. Every field is public and mutable, and the constructor stores each
 * argument as given, nulls included.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model;

public final class EditNotificationsViewModel{
	public String emailNotification;
	public String mobileNotification;
	public CharSequence notificationsTermsConditions;
	public CharSequence notificationsTitle;
	public CharSequence notificationsDescription;

	public EditNotificationsViewModel(String emailNotification, String mobileNotification,
			CharSequence notificationsTermsConditions, CharSequence notificationsTitle, CharSequence notificationsDescription) {
		this.emailNotification = emailNotification;
		this.mobileNotification = mobileNotification;
		this.notificationsTermsConditions = notificationsTermsConditions;
		this.notificationsTitle = notificationsTitle;
		this.notificationsDescription = notificationsDescription;
	}
}
