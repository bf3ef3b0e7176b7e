package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.di.MdxManagerComponent;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassOrder;
import com.evtetec.wdpro.android.mdx.utils.PhoneUtils;
import com.evtetec.mdx.wdw.google.R;

import java.util.HashMap;

/**
 * Base fragment for the tickets and passes screens. Keeps the arguments bundle and provides
 * the friend and profile managers.
 */
public abstract class TicketAndPassesBaseFragment extends BaseFragment implements View.OnClickListener {

    protected Bundle bundle;

    protected MdxProfileManager profileManager;

    protected FriendManager friendManager;

    /**
     * The activity that hosts the ticket flow, when it is one.
     */
    protected TickeratorActivityIF activityIF;

    /**
     * Builds a two-entry map under the keys error.code and error.message. Null values are stored
     * as given.
     */
    public static HashMap<String, Object> getErrorMap(String errorCode, String errorMessage) {

        HashMap<String, Object> errors = new HashMap<String, Object>();

        errors.put("error.code", errorCode);
        errors.put("error.message", errorMessage);
        return errors;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Saved state takes priority over the arguments, so after recreation subclasses read
        // bundle from the saved state.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getArguments();
        }
        return getFragmentView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The managers are set only from this point on, so they are still null in getFragmentView.
        // The application must be an MdxApplication or the cast fails.
        MdxManagerComponent managerComponent = ((MdxApplication) getActivity().getApplication())
                .getMdxManagerComponent();
        friendManager = managerComponent.getFriendManager();
        profileManager = managerComponent.getProfileManager();
        if (getActivity() instanceof TickeratorActivityIF) {
            activityIF = (TickeratorActivityIF) getActivity();
        }
    }

    /**
     * The order of the ticket flow, kept by the host activity.
     */
    protected TicketPassOrder getTicketOrder() {
        return activityIF != null ? activityIF.getTicketOrder() : null;
    }

    protected void setTicketOrder(TicketPassOrder ticketOrder) {
        if (activityIF != null) {
            activityIF.setTicketOrder(ticketOrder);
        }
    }

    /**
     * Opens the dialer on the ticket support number.
     */
    protected void callTicketSupport() {
        PhoneUtils.call(getActivity(), getString(R.string.support_telephone_number));
    }

    /**
     * The actual view layout should be inflated here
     */
    protected abstract View getFragmentView(LayoutInflater inflator, ViewGroup container);

}
