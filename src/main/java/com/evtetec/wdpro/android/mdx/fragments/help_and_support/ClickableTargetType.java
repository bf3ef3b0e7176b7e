/*
 * Maps the text keys of clickable help-and-support targets to enum constants, with UNKNOWN_TARGET
 * for anything unrecognized.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

public enum ClickableTargetType {
	CONTACT_US("contact_us"), CUSTOMIZE_MAGIC_BAND("customize_magicband"), PRIVACY_LEGAL_WEB("privacy_legal_web"), 
	RESORT_HOTEL_LIST_WEB("resort_hotel_list_web"), LINK_PASS("link_pass"), SIGN_IN("sign_in"),
	CANCEL_MY_DINING_RESERVATION("cancel_my_dining_reservations"), SHOW_PASSHOLDER_BENEFITS_AND_DISCOUNTS("launch_pass_holder_benefits_and_discounts"),
	SHOW_MY_MAGIC_AND_PRIVACY_WEB("launch_my_magic_and_privacy_web"), SHOW_LINK_RESORT_RESERVATION("launch_link_resort_reservation"),
	SHOW_APP_FEEDBACK_LEGAL_WEB("launch_app_feedback_legal_web"), UNKNOWN_TARGET("n/a");
	
	/**
	 * Key text that getText returns and fromString compares against.
	 */
	private String targetType;
    private ClickableTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getText() {
        return this.targetType;
    }

    /**
     * Scans the constants in declaration order and matches their text ignoring case, so "Sign_In"
     * gives SIGN_IN; null or unmatched input gives UNKNOWN_TARGET, and so does the text "n/a".
     */
    public static ClickableTargetType fromString(String entitlementString) {
        if (entitlementString != null) {
            for (ClickableTargetType type : ClickableTargetType.values()) {
                if (entitlementString.equalsIgnoreCase(type.targetType)) {
                    return type;
                }
            }
        }
        return UNKNOWN_TARGET;
    }
}
