/*
 * Lists the UI classes of the resort feature that receive dependencies. Each screen, widget or
 * adapter calls the inject overload that matches it, passing itself, on a ResortUIComponent
 * obtained from a ResortUIComponentProvider. The interface carries the javax.inject @Singleton
 * scope annotation.
 */
package com.evtetec.wdpro.eservices_ui.resort.component;

import com.evtetec.wdpro.eservices_ui.resort.ui.activities.ResortReservationDetailsActivity;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortDetailsAdapter;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.FacilitiesListFragment;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.ReservationDetailFragment;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.ResortDetailFragment;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.ResortDetailMapFragment;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidget;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidgetExternal;

import javax.inject.Singleton;

/**
 * This is the ResortUIComponent for this feature.
 *
 */
@Singleton
public interface ResortUIComponent {

    /**
     * These overloads are chosen by the argument's static type at compile time, so the caller's
     * reference must be typed as one of these eight classes.
     */
    public void inject(FacilitiesListFragment fragment);

    public void inject(ResortDetailMapFragment fragment);

    public void inject(ResortDetailFragment fragment);

    public void inject(ReservationDetailFragment fragment);

    public void inject(ResortReservationDetailsActivity activity);

    public void inject(OlciWidget fragment);

    public void inject(OlciWidgetExternal fragment);

    public void inject(ResortDetailsAdapter fragment);
}
