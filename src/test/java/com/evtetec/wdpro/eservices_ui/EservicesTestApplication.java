/*
 * Lets each test hand the screens the components it built by hand. The Robolectric config installs
 * this application, setUp assigns the public fields, and the getters return them as they are,
 * which is null until assigned.
 */
package com.evtetec.wdpro.eservices_ui;

import android.app.Application;

import com.evtetec.wdpro.commons.di.CommonsComponent;
import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansComponent;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansComponentProvider;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioComponent;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioComponentProvider;

/**
 * The application of the e-services screen tests: it hands the screens the components the test
 * builds, as the app's application hands its own.
 */
public class EservicesTestApplication extends Application implements CommonsComponentProvider,
        ResortFolioComponentProvider, ResortDinePlansComponentProvider {

    /**
     * Assigned in each test's setUp before the host activity is built.
     */
    public CommonsComponent commonsComponent;
    public ResortFolioComponent resortFolioComponent;
    public ResortDinePlansComponent resortDinePlansComponent;

    @Override
    public CommonsComponent getCommonsComponent() {
        return commonsComponent;
    }

    @Override
    public ResortFolioComponent getResortFolioComponent() {
        return resortFolioComponent;
    }

    @Override
    public ResortDinePlansComponent getResortDinePlansComponent() {
        return resortDinePlansComponent;
    }
}
