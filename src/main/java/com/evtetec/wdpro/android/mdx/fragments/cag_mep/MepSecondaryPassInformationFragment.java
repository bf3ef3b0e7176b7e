/*
 * Shows a fixed information screen about the secondary pass: it inflates its layout and sets the
 * host's title to the learn-more string, and it requires a MepActivity host.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.activities.profile.MepActivity;
import com.evtetec.wdpro.commons.BaseFragment;

/**
 * To display information for the non-primary MEP pass available to user request.
 */

public final class MepSecondaryPassInformationFragment extends BaseFragment {

    /**
     * Set in onActivityCreated and null before it.
     */
    private MepActivity mepActivity;

    public static MepSecondaryPassInformationFragment newInstance() {
        return new MepSecondaryPassInformationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.secondary_mep_information_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A host that is not a MepActivity makes the cast fail, and the exception is rethrown with
        // a message naming that activity.
        try {
            mepActivity = (MepActivity) getActivity();
            mepActivity.setTitle(getString(R.string.cag_learn_more_title));
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " should be a MepActivity");
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/profile/aboutme/edit/mep/add";
    }
}
