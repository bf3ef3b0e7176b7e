package com.evtetec.wdpro.opp.dine.menu;

import android.support.annotation.Nullable;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.opp.dine.common.MvpPresenter;
import com.evtetec.wdpro.opp.dine.common.OppSession;
import com.evtetec.wdpro.opp.dine.ui.model.MenuProductRecyclerModel;

/**
 * Operations the menu screen calls on its presenter.
 */
public interface MenuPresenter extends MvpPresenter<MenuView> {
    /**
     * facility is null when the screen was opened with only an id.
     */
    void fetchFacilityAndMenu(String facilityId,
                              OppSession session,
                              @Nullable FinderItem facility);
    /**
     * Method used to check if the user - based on the session data - is able to go to the
     * cart and perform actions. Then set the button visibility depending on the session status.
     */
    void checkAndSetViewMyOrderButtonVisibility(OppSession session);
    void onMenuProductSelected(MenuProductRecyclerModel menuItem);
    void onClosePaymentMethodsMessage();
    /**
     * Passed to the menu adapter when it is created.
     */
    Time getTimeReference();
    void analyticsTrackStateMenu();

    void analyticsTrackActionCart();
    void analyticsTrackActionCheckout();
}
