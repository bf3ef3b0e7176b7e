package com.evtetec.wdpro.my_plans_ui.navigation;

/**
 * Contains the keys used for navigation.
 *
 */
public interface MyPlansRequestCodeProvider {

    /**
     * The key's value equals its name, and sender and receiver both read it from here.
     */
    String CANCELLED_ITEM_ID = "CANCELLED_ITEM_ID";
}
