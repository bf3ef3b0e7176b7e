/*
 * Base view model for the required and review screens, carrying the notification values, an
 * edition flag and card display data. The public constructor leaves every card field null or zero.
 * CreditCardAdapter treats that as no card, because it shows the scan panel when either expiration
 * field is null.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model;

public class OlciViewModel {
    public String cardNumberLastFourDigits;
    public String cardExpirationMonth;
    public String cardExpirationYear;
    public String cardExpirationMonthAccessibility;
    public String cardExpirationYearAccessibility;
    /**
     * Passed to ContextCompat.getDrawable as a resource id, and read only on the existing-card
     * path, so the zero left by the short constructor is never used there.
     */
    public int cardLogoDrawableId;
    public String cardType;
    public String emailNotification;
    public String mobileNotification;
    public boolean editionEnabled;

    public OlciViewModel(String emailNotification, String mobileNotification,
            boolean editionEnabled) {
        this.emailNotification = emailNotification;
        this.mobileNotification = mobileNotification;
        this.editionEnabled = editionEnabled;
    }

    /**
     * Full constructor with package access, used by ReviewViewModel to supply card data; a null
     * month or year still sends the adapter to the scan panel.
     */
    OlciViewModel(
            String cardNumberLastFourDigits,
            String cardExpirationMonth,
            String cardExpirationYear,
            String cardExpirationMonthAccessibility, String cardExpirationYearAccessibility,
            int cardLogoDrawableId,
            String cardType, String emailNotification, String mobileNotification,
            boolean editionEnabled) {
        this.cardNumberLastFourDigits = cardNumberLastFourDigits;
        this.cardExpirationMonth = cardExpirationMonth;
        this.cardExpirationYear = cardExpirationYear;
        this.cardExpirationMonthAccessibility = cardExpirationMonthAccessibility;
        this.cardExpirationYearAccessibility = cardExpirationYearAccessibility;
        this.cardLogoDrawableId = cardLogoDrawableId;
        this.cardType = cardType;
        this.emailNotification = emailNotification;
        this.mobileNotification = mobileNotification;
        this.editionEnabled = editionEnabled;
    }
}
