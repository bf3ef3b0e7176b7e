/*
 * Sends analytics for the check-in notifications edit screen: a state event when the screen is
 * shown, and action events for Back, Dismiss, the details toggle and Continue, each tagged with
 * link category OLCIRoomNotifications. Every method takes a default context from the analytics
 * helper inherited from OlciModel, adds its keys and passes it to trackAction or
 * trackStateWithSTEM. The Continue handler compares the stored check-in email and mobile values
 * with the new ones. It then sends at most one action naming what changed, together with opt-in
 * flags for the new values.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import android.app.Activity;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditNotificationsFragment;
import com.evtetec.wdpro.eservices_ui.olci.utils.NotificationAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ParsingUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ValidationUtils;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;

import java.util.Map;

import javax.inject.Inject;

public final class EditNotificationsModel
        extends OlciModel {

    private NotificationAnalyticsUtils notificationUtils;
    private ParsingUtils parsingUtils;

    @Inject
    public EditNotificationsModel(
            ValidationUtils validationUtils,
            DateTimeUtils dateTimeUtils,
            OlciAnalyticsUtils analyticsUtils,
            NotificationAnalyticsUtils notificationUtils,
            ParsingUtils parsingUtils) {
        // The first three helpers go to OlciModel's constructor, and the track methods below read
        // the inherited analyticsUtils field rather than a field of this class.
        super(validationUtils, dateTimeUtils, analyticsUtils);

        this.notificationUtils = notificationUtils;
        this.parsingUtils = parsingUtils;
    }

    public void trackStateEditNotificationsScreen() {
        // The screen state is reported under this fixed path, with EditNotificationsFragment's
        // simple class name as the second argument.
        analyticsUtils.analyticsHelper.trackStateWithSTEM("tools/eservices/checkin/review/notifications",
                EditNotificationsFragment.class.getSimpleName(), analyticsUtils.analyticsHelper.getDefaultContext());
    }

    public void trackEditNotificationsBackButton() {
        Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OLCIRoomNotifications");
        analyticsUtils.analyticsHelper.trackAction("Back", defaultContext);
    }

    public void trackEditNotificationsDismissButton() {
        Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OLCIRoomNotifications");
        analyticsUtils.analyticsHelper.trackAction("Dismiss", defaultContext);
    }

    public void trackViewNotificationDetailsNorgie() {
        Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OLCIRoomNotifications");
        analyticsUtils.analyticsHelper.trackAction("ViewNotificationDetails", defaultContext);
    }

    public void trackEditNotificationsContinueButton(Activity activity, String newEmailNotification, String newMobileNotification) {

        String notificationType;

        // The previous values come from the check-in data OlciModel returns for this activity,
        // which is fetched once for each field.
        String prevEmailNotification = getCheckInData(activity).emailNotification;
        String prevMobileNotification = getCheckInData(activity).mobileNotification;

        // Branch order matters: the unchanged case is tested first, then a single added, removed
        // or otherwise edited value while the other stays the same. For example, email the same
        // and mobile counted as added gives Continue_Added_Mobile.
        if (NotificationAnalyticsUtils.isSameNotificationValue(prevEmailNotification, newEmailNotification) &&
                NotificationAnalyticsUtils.isSameNotificationValue(prevMobileNotification, newMobileNotification)) {

            // Null marks that nothing changed, and the check further down uses it to skip
            // tracking.
            notificationType = null;
        } else if (NotificationAnalyticsUtils.isNotificationValueAdded(prevEmailNotification, newEmailNotification) &&
                NotificationAnalyticsUtils.isSameNotificationValue(prevMobileNotification, newMobileNotification)) {
            notificationType = "Continue_Added_Email";
        } else if (NotificationAnalyticsUtils.isNotificationValueAdded(prevMobileNotification, newMobileNotification) &&
                NotificationAnalyticsUtils.isSameNotificationValue(prevEmailNotification, newEmailNotification)) {
            notificationType = "Continue_Added_Mobile";
        } else if (NotificationAnalyticsUtils.isNotificationValueRemoved(prevEmailNotification, newEmailNotification) &&
                NotificationAnalyticsUtils.isSameNotificationValue(prevMobileNotification, newMobileNotification)) {
            notificationType = "Continue_Removed_Email";
        } else if (NotificationAnalyticsUtils.isNotificationValueRemoved(prevMobileNotification, newMobileNotification) &&
                NotificationAnalyticsUtils.isSameNotificationValue(prevEmailNotification, newEmailNotification)) {
            notificationType = "Continue_Removed_Mobile";
        } else if (!NotificationAnalyticsUtils.isSameNotificationValue(prevEmailNotification, newEmailNotification) &&
                NotificationAnalyticsUtils.isSameNotificationValue(prevMobileNotification, newMobileNotification)) {

            // This branch is reached when email is not the same but the helpers counted it as
            // neither added nor removed, while mobile is unchanged.
            notificationType = "Continue_Edited_Email";
        } else if (!NotificationAnalyticsUtils.isSameNotificationValue(prevMobileNotification, newMobileNotification) &&
                NotificationAnalyticsUtils.isSameNotificationValue(prevEmailNotification, newEmailNotification)) {

            notificationType = "Continue_Edited_Mobile";
        } else {
            // The else branch is reached only when neither value counts as the same, since every
            // other mix matches an earlier branch, so any two changes at once map here.
            notificationType = "Continue_Edited_Both";
        }

        // Tracking happens only when TextUtils finds the type non-empty, and the unchanged case
        // leaves it null.
        if (!TextUtils.isEmpty(notificationType)) {
            // The opt-in flags are derived from the new values only, not from the previous ones.
            int emailOptin = NotificationAnalyticsUtils.getNotificationValueOptin(newEmailNotification);
            int mobileOptin = NotificationAnalyticsUtils.getNotificationValueOptin(newMobileNotification);
            Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
            defaultContext.put("link.category", "OLCIRoomNotifications");
            defaultContext.put("email.optin", emailOptin);
            defaultContext.put("mobile.optin", mobileOptin);
            analyticsUtils.analyticsHelper.trackAction(notificationType, defaultContext);
        }
    }
}
