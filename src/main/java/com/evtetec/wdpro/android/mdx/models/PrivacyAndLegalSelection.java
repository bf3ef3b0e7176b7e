/*
 * Fixed set of privacy and legal entries. Each entry pairs a string resource for its title, a
 * drawable resource for its icon and a web address to open. Callers read these three values
 * through the getters, and values() returns the entries in their declared order.
 */
package com.evtetec.wdpro.android.mdx.models;

import com.evtetec.mdx.wdw.google.R;

public enum PrivacyAndLegalSelection {

    /**
     * RADIO_FAQS is the only entry built with a null address, so getPrivacyUrl() returns null for
     * it alone.
     */
    TERMS_OF_USE(R.string.privacy_and_legal_terms_of_use, R.drawable.icon_document_blue,
            "http://corporate.company.example/corporate/terms-appapp.html"), PRIVACY_POLICY(
            R.string.privacy_and_legal_privacy_policy, R.drawable.icon_privacy_blue,
            "http://corporate.company.example/corporate/pp.html"), TERMS_AND_CONDITIONS(
            R.string.privacy_and_legal_terms_and_conditions, R.drawable.icon_document_blue,
            "https://parks.company.example/media/park-experience-terms-and-conditions.html"), PRIVACY_FAQS(
            R.string.privacy_and_legal_privacy_faqs, R.drawable.icon_help_blue,
            "https://parks.company.example/faq/my-experience/privacy-policy/"), RADIO_FAQS(
            R.string.privacy_and_legal_radio_faqs, R.drawable.icon_help_blue, null), LEGAL_NOTICES(
            R.string.privacy_and_legal_legal_notices, R.drawable.icon_help_blue,
            "http://www.company.example/guestservices/legalnotices?ppLink=pp_main");

    /**
     * These hold resource ids from the generated R class, not the text or images themselves; only
     * the constructor assigns them.
     */
    private int privacyTitle;
    private int privacyImage;
    private String privacyUrl;

    PrivacyAndLegalSelection(int privacyTitle, int privacyImage, String privacyUrl) {
        this.privacyTitle = privacyTitle;
        this.privacyImage = privacyImage;
        this.privacyUrl = privacyUrl;
    }

    public int getPrivacyTitle() {
        return privacyTitle;
    }

    public int getPrivacyImage() {
        return privacyImage;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

}
