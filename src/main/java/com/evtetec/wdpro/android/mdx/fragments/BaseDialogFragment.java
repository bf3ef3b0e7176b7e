package com.evtetec.wdpro.android.mdx.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;

/**
 * Base for dialog fragments in the app.  Contains reference to the application and analytics helper.
 *
 */
public abstract class BaseDialogFragment extends DialogFragment {

    // Common classes for fragments
    protected MdxApplication application;
    protected AnalyticsHelper analyticsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields stay null until onCreate runs, so subclasses must call super.onCreate
        // before using them.
        application = MdxApplication.getGlobalContext();
        analyticsHelper = application.getAnalyticsHelper();

    }

    /**
     * Page name each subclass reports to analytics.
     */
    public abstract String getAnalyticsPageName();

}
