/*
 * Base for park-hours pages in a view pager. Each time setUserVisibleHint is called while the page
 * is visible, it reports an analytics state under the name the subclass gives through
 * getViewPagerAnalyticsPageName. getAnalyticsPageName is final and fixed, so subclasses cannot
 * supply a name that way.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.commons.BaseFragment;

public abstract class BaseViewPagerParkHoursFragment extends BaseFragment {

    private boolean shouldTrackUserVisibleHintOnCreate;
    protected MdxApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        application = (MdxApplication) getActivity().getApplication();

        if (shouldTrackUserVisibleHintOnCreate) {
            trackUserVisibleHint();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        trackUserVisibleHint();
    }

    private void trackUserVisibleHint() {
        if (getUserVisibleHint()) {
            if (analyticsHelper != null) {
                analyticsHelper.trackStateWithSTEM(getViewPagerAnalyticsPageName(), this.getClass().getName(),
                        analyticsHelper.getDefaultContext());
            } else {
                // The hint can arrive while analyticsHelper is still null; the flag defers
                // tracking to onCreate, after super.onCreate.
                shouldTrackUserVisibleHintOnCreate = true;
            }
        }
    }

    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }

    protected abstract String getViewPagerAnalyticsPageName();
}
