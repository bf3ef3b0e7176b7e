/*
 * View model for required check-in data: the arrival date, time, label and default time, whether a
 * time is preselected, PIN counts and state, and notification texts. It calls the short
 * OlciViewModel constructor, so every card field stays unset, and a credit card section bound to
 * it shows the scan panel.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model;

import javax.inject.Inject;

public final class RequiredViewModel extends OlciViewModel {
    public final String arrivalDate;
    public String arrivalTime;
    public String arrivalTimeLabel;
    public String defaultArrivalTime;
    public boolean hasPreselectedArrivalTime;
    public final int pinsCount;
    public final int pinsToSetCount;
    public boolean pinsEstablished;
    public CharSequence notificationsTermsConditions;
    public CharSequence notificationsTitle;
    public CharSequence notificationsDescription;
    /**
     * These three address lines have no constructor parameter and stay null until assigned.
     */
    public String firstLineAddress;
    public String secondLineAddress;
    public String thirdLineAddress;

    @Inject
    public RequiredViewModel(String arrivalDate,
            String arrivalTime,
            String arrivalTimeLabel,
            String defaultArrivalTime,
            boolean hasPreselectedArrivalTime,
            int pinsCount,
            int pinsToSetCount,
            boolean pinsEstablished,
            String emailNotification,
            String mobileNotification,
            boolean editionEnabled,
            CharSequence notificationsTermsConditions,
            CharSequence notificationsTitle,
            CharSequence notificationsDescription) {
        super(emailNotification, mobileNotification, editionEnabled);
        this.arrivalDate = arrivalDate;
        this.arrivalTime = arrivalTime;
        this.arrivalTimeLabel = arrivalTimeLabel;
        this.defaultArrivalTime = defaultArrivalTime;
        this.hasPreselectedArrivalTime = hasPreselectedArrivalTime;
        this.pinsCount = pinsCount;
        this.pinsToSetCount = pinsToSetCount;
        this.pinsEstablished = pinsEstablished;
        this.notificationsTermsConditions = notificationsTermsConditions;
        this.notificationsTitle = notificationsTitle;
        this.notificationsDescription = notificationsDescription;
    }
}
