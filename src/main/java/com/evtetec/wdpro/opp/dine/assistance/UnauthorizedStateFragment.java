/*
 * Notice screen for a guest who may not order, with no state but an optional reference to the
 * host's header actions. The host is captured in onAttach, which runs before onActivityCreated, so
 * by the time the title is set the reference is either the host or null. The close button ends the
 * hosting activity rather than removing this fragment.
 */
package com.evtetec.wdpro.opp.dine.assistance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.common.OPPBaseFragment;

/**
 * Shown instead of the ordering flow to a guest who may not order (a guest who is not an adult):
 * it tells why, and its button closes the flow.
 */
public final class UnauthorizedStateFragment extends Fragment {

    private OPPBaseFragment.ActivityActions activityActions;

    public static UnauthorizedStateFragment newInstance() {
        return new UnauthorizedStateFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ActivityActions leaves the field null, and the header
        // title is then simply not set; the fragment still works.
        if (context instanceof OPPBaseFragment.ActivityActions) {
            activityActions = (OPPBaseFragment.ActivityActions) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.opp_dine_unauthorized_state_fragment, container, false);
        view.findViewById(R.id.opp_dine_unauthorized_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity, not popping the fragment, ends the whole flow that hosts
                // this screen.
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onAttach has already run here, so activityActions is settled when the title is set.
        super.onActivityCreated(savedInstanceState);
        if (activityActions != null) {
            activityActions.setHeaderTitle(getString(R.string.opp_dine_unauthorized_header_title));
        }
    }
}
