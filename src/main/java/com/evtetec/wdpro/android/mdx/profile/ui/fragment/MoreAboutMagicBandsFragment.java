/*
 * Displays a static MagicBands information page whose only wired control is an FAQ button that
 * opens the help center through the inherited navigation listener.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.evtetec.wdpro.android.mdx.R;

public class MoreAboutMagicBandsFragment extends MagicBandsBaseFragment {

    public static MoreAboutMagicBandsFragment newInstance(){
        return new MoreAboutMagicBandsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more_about_magic_bands, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is non-null here because onCreateView returned the inflated layout. The button
        // is found by its id.
        Button faqButton = (Button) getView().findViewById(R.id.more_about_magic_bands_fragment_on_activity_created);
        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationListener.navigateToHelpCenter();
            }
        });
    }

    @Override
    public final String getAnalyticsPageName() {
        // Reports the simple class name as the analytics page name.
        return MoreAboutMagicBandsFragment.class.getSimpleName();
    }

}
