/*
 * Shows an intermediate screen with one action that sends the user to the merch app on Google
 * Play, reporting content/mdxtomerch/getapp as its analytics page. The click handler delegates to
 * the host activity, which onActivityCreated casts to MerchAppDeepLinkActions. The activity must
 * therefore implement that interface, or a ClassCastException is thrown.
 */
package com.evtetec.wdpro.android.mdx.fragments.merch_app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.park.R;

public final class MerchAppDeepLinkFragment extends BaseFragment {
    private static final String MERCH_APP_INTERMEDIATE_SCREEN_ANALYTICS_PAGE_NAME = "content/mdxtomerch/getapp";

    public interface MerchAppDeepLinkActions {

        void goToMerchAppInGooglePlay();

    }

    private MerchAppDeepLinkActions actionListener;

    /**
     * Takes no arguments; the fragment needs no state beyond its host activity.
     */
    public static Fragment newInstance() {
        return new MerchAppDeepLinkFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merch_app_deep_link, container, false);

        View tvMerchAppGooglePlay = view.findViewById(R.id.merch_deep_link_google_play_action);
        tvMerchAppGooglePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Relies on actionListener having been set in onActivityCreated.
                actionListener.goToMerchAppInGooglePlay();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        actionListener = (MerchAppDeepLinkActions) getActivity();
    }

    @Override
    public String getAnalyticsPageName() {
        return MERCH_APP_INTERMEDIATE_SCREEN_ANALYTICS_PAGE_NAME;
    }
}
