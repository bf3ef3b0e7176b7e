/*
 * Base for the annual-pass commerce fragments; it wires shared dependencies and host callbacks
 * when attached. onAttach injects configuration and time through the application's component,
 * pulls the analytics helper and string provider from it, and casts the host to the listeners it
 * needs. onActivityCreated then uses the accessibility listener to announce the screen. A subclass
 * opts into announcements by overriding getScreenContentDescription to return anything other than
 * the sentinel, which also makes an AccessibilityListener activity mandatory.
 */
package com.evtetec.wdpro.apcommerce.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;
import com.evtetec.wdpro.apcommerce.di.APCommerceUIComponentProvider;
import com.evtetec.wdpro.apcommerce.ui.listeners.APCommerceDataManagerListener;
import com.evtetec.wdpro.apcommerce.util.string.provider.APCommerceStringProvider;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.support.accessibility.AccessibilityListener;

import javax.inject.Inject;

public class APCommerceBaseFragment extends BaseFragment {

    /**
     * Sentinel returned by default; while it is returned, no accessibility listener is obtained
     * and nothing is announced.
     */
    public static final String NO_HEADER_CONTENT_DESCRIPTION = "NO_HEADER_CONTENT_DESCRIPTION";

    protected AnalyticsHelper analyticsHelper;

    @Inject
    APCommerceConfiguration apCommerceConfiguration;
    @Inject
    Time time;

    protected APCommerceDataManagerListener apCommerceDataManagerListener;
    protected APCommerceStringProvider apCommerceStringProvider;

    protected AccessibilityListener accessibilityListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((APCommerceUIComponentProvider) getActivity().getApplication()).getAPCommerceComponent().inject(this);

        analyticsHelper = ((CommonsComponentProvider) getActivity().getApplication())
                .getCommonsComponent().getAnalyticsHelper();

        apCommerceStringProvider = ((APCommerceUIComponentProvider) getActivity().getApplication()).getAPCommerceComponent().getApCommerceStringProvider();

        // Only subclasses that override the description require the activity to implement
        // AccessibilityListener; otherwise the field stays null and onActivityCreated skips the
        // announcement.
        if (!getScreenContentDescription().equals(NO_HEADER_CONTENT_DESCRIPTION)) {
            try {
                accessibilityListener = (AccessibilityListener) getActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(this.getClass().getName() + "must implements " +
                        "AccessibilityListener interface");
            }
        }

        // Unlike the accessibility check, this cast is unconditional: any host context that is not
        // an APCommerceDataManagerListener fails attachment with a ClassCastException.
        try {
            apCommerceDataManagerListener = (APCommerceDataManagerListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " +
                    "APCommerceDataManagerListener");
        }

    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (accessibilityListener != null) {
            accessibilityListener.announceScreenName(getScreenContentDescription());
            accessibilityListener.setScreenTitleContentDescription(getScreenContentDescription());
        }
    }

    public String getScreenContentDescription() {
        return NO_HEADER_CONTENT_DESCRIPTION;
    }
}
