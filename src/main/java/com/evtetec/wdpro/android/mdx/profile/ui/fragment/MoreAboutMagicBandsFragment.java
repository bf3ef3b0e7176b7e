package com.evtetec.wdpro.android.mdx.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class MoreAboutMagicBandsFragment extends MagicBandsBaseFragment {

    /**
     * Creates the fragment with no arguments.
     */
    public static MoreAboutMagicBandsFragment newInstance(){
        return new MoreAboutMagicBandsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903492, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is only non-null after onCreateView. onActivityCreated runs later, so this
        // lookup finds the inflated layout.
        Button faqButton = (Button) getView().findViewById(2131756608);
        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationListener.navigateToHelpCenter();
            }
        });
    }

    @Override
    public final String getAnalyticsPageName() {
        return MoreAboutMagicBandsFragment.class.getSimpleName();
    }

}
