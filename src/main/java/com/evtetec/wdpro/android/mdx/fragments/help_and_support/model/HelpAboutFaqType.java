/*
 * Lists the help and support screen kinds. It exposes a fixed subset of twelve FAQ topics, in a
 * set order, through two getters. Each constant also maps to a title and layout resource, and the
 * layout depends on whether it is a topic list or a detail screen.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support.model;

import com.evtetec.mdx.wdw.google.R;

public enum HelpAboutFaqType {
    ANNUAL_PASSHOLDERS,
    DINING,
    DISNEY_VISION,
    FAMILY_AND_FRIENDS,
    FAST_PASS_PLUS,
    LINKING_TICKETS,
    MAGIC_BANDS,
    MAPS,
    MY_PLANS,
    PARKS,
    MY_PHOTOS,
    REGISTRATION_AND_SIGN_IN,
    RESORT_HOTELS,
    WISH_LIST,
    ROOT,
    GROUP,
    MENU,
    SHORTCUT,
    LIST,
    BUTTON,
    DETAIL,
    ABOUT,
    FAQ,
    CALL_DISNEY,
    WHATS_NEW,
    URL,

    //Detail type
    USE_FAST_PASS,
    USE_MAGIC_BANDS,
    USE_PHOTO_PASS;

    /**
     * The twelve topics leave out DISNEY_VISION and MY_PHOTOS. Both getters return this same array
     * instance, so they give the same order.
     */
    private static HelpAboutFaqType[] faqEnums = new HelpAboutFaqType[]{
            ANNUAL_PASSHOLDERS,
            DINING,
            FAMILY_AND_FRIENDS,
            FAST_PASS_PLUS,
            LINKING_TICKETS,
            MAGIC_BANDS,
            MAPS,
            MY_PLANS,
            PARKS,
            REGISTRATION_AND_SIGN_IN,
            RESORT_HOTELS,
            WISH_LIST
    };

    public static HelpAboutFaqType[] getFaqEnums() {
        return faqEnums;
    }

    public static HelpAboutFaqType[] getDisplayTypes(){
        return faqEnums;
    }

    /**
     * Every constant returns the same help center title.
     */
    public int getFragmentTitleId() {
        return R.string.help_and_support_help_center;
    }


    /**
     * Defaults to the detail layout. The fourteen topic constants plus FAQ switch to the list
     * layout, so for example MENU or USE_FAST_PASS get the detail layout and DINING gets the list
     * layout.
     */
    public int getLayoutId() {
        int id = R.layout.fragment_help_and_support_faq_detail;
        HelpAboutFaqType faqEnum = this;
        switch (faqEnum) {

            case ANNUAL_PASSHOLDERS:
            case DINING:
            case DISNEY_VISION:
            case FAMILY_AND_FRIENDS:
            case FAST_PASS_PLUS:
            case LINKING_TICKETS:
            case MAGIC_BANDS:
            case MAPS:
            case MY_PLANS:
            case PARKS:
            case MY_PHOTOS:
            case REGISTRATION_AND_SIGN_IN:
            case RESORT_HOTELS:
            case WISH_LIST:
            case FAQ:
                id = R.layout.fragment_help_and_support_faq_list;
                break;
            default:
                break;
            }
        return id;
    }

}
