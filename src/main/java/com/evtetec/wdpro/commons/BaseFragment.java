package com.evtetec.wdpro.commons;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.commons.di.CommonsComponent;
import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

/**
 * Base fragment for the screens of the libraries. It takes the shared helpers from the
 * {@link CommonsComponent} and receives bus events only while it is resumed.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Sticky bus instance used to synchronize the data events.
     */
    protected StickyEventBus bus;

    protected AuthenticationManager authenticationManager;

    protected AnalyticsHelper analyticsHelper;

    protected CrashHelper crashHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must implement CommonsComponentProvider, otherwise this cast throws
        // ClassCastException.
        CommonsComponent commonsComponent = ((CommonsComponentProvider) getActivity().getApplication())
                .getCommonsComponent();
        bus = commonsComponent.getStickyEventBus();
        authenticationManager = commonsComponent.getAuthenticationManager();
        analyticsHelper = commonsComponent.getAnalyticsHelper();
        crashHelper = commonsComponent.getCrashHelper();
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    /**
     * @return the name of the page this fragment shows, for analytics.
     */
    public abstract String getAnalyticsPageName();
}
