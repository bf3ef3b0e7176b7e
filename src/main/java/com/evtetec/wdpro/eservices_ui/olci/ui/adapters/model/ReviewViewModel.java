/*
 * Summary data for the review screen, combining arrival, address, room request, notification and
 * card data. The card fields go to the full OlciViewModel constructor, so a card section bound to
 * this model shows the existing card unless its expiration month or year is null. Most fields are
 * final; only the notification title and description can be reassigned.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model;

import javax.inject.Inject;

public final class ReviewViewModel extends OlciViewModel {

    public final String arrivalTime;
    public final String arrivalDate;
    public final String arrivalTimeLabel;
    public final boolean dmeAccommodation;
    public final String firstLineAddress;
    public final String secondLineAddress;
    public final String thirdLineAddress;
    public final String firstRequest;
    public final String secondRequest;
    public final boolean roomReadyOverLocation;
    public final CharSequence notificationsTermsConditions;
    public CharSequence notificationsTitle;
    public CharSequence notificationsDescription;

    /**
     * The card values sit between the address lines and the requests in this parameter list, and
     * most neighbours are Strings, so swapped arguments still compile.
     */
    @Inject
    public ReviewViewModel(final String arrivalTime,
                           final String arrivalDate,
                           final String arrivalTimeLabel,
                           final boolean dmeAccommodation,
                           final String firstLineAddress,
                           final String secondLineAddress,
                           final String thirdLineAddress,
                           final String cardNumberLastFourDigits,
                           final String cardExpirationMonth,
                           final String cardExpirationYear,
                           final String cardExpirationMonthAccessibility,
                           final String cardExpirationYearAccessibility,
                           final int cardLogoDrawableId,
                           final String cardType,
                           final String firstRequest,
                           final String secondRequest,
                           final boolean roomReadyOverLocation,
                           final String emailNotification, String mobileNotification,
                           boolean editionEnabled,
                           CharSequence notificationsTermsConditions,
                           CharSequence notificationsTitle,
                           CharSequence notificationsDescription) {
        // Passes the card and notification values up in the order the full OlciViewModel
        // constructor declares them.
        super(cardNumberLastFourDigits, cardExpirationMonth, cardExpirationYear,
                cardExpirationMonthAccessibility, cardExpirationYearAccessibility,
                cardLogoDrawableId, cardType, emailNotification, mobileNotification,
                editionEnabled);
        this.arrivalTime = arrivalTime;
        this.arrivalDate = arrivalDate;
        this.arrivalTimeLabel = arrivalTimeLabel;
        this.dmeAccommodation = dmeAccommodation;
        this.firstLineAddress = firstLineAddress;
        this.secondLineAddress = secondLineAddress;
        this.thirdLineAddress = thirdLineAddress;
        this.firstRequest = firstRequest;
        this.secondRequest = secondRequest;
        this.roomReadyOverLocation = roomReadyOverLocation;
        this.notificationsTermsConditions = notificationsTermsConditions;
        this.notificationsTitle = notificationsTitle;
        this.notificationsDescription = notificationsDescription;
    }
}
