/*
 * Shows a fixed early-admission page: it inflates its layout and sets the screen title text, with
 * no other data or events.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.park.R;

public final class ParkEarlyAdmissionFragment extends BaseFragment {

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View viewResult = inflater.inflate(R.layout.fragment_park_early_admission, container, false);

        // The title view is found by an id from the dine UI module's resources, so the layout must
        // contain a view with that id.
        TextView screenTitleTextView = (TextView) viewResult.findViewById(com.evtetec.wdpro.dine.ui.R.id.txt_screen_name);
        screenTitleTextView.setText(R.string.park_early_admission_title);

        return viewResult;
    }

}
