/*
 * Callback receiving a tapped finder item plus an eServices module prefix string.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.fragments.listeners;

import com.evtetec.wdpro.facilityui.model.FinderItem;

public interface OnFacilityItemClickListener {

   void navigateToDetails(FinderItem finderItem, String eServicesModulePrefix);

}
