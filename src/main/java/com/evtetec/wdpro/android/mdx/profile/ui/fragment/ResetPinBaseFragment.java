/*
 * Base for the reset-PIN screens. After the activity is created, it checks that the host
 * implements ResetPinNavigationListener. It then takes the friend and payment managers from the
 * manager component that the superclass has just set. Subclasses fetch data through these managers
 * and move forward through the listener.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.fragment;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.PaymentManager;
import com.evtetec.wdpro.friendsservices.model.Friend;

public class ResetPinBaseFragment extends MdxProfileBaseFragment {
    protected FriendManager friendManager;
    protected PaymentManager paymentManager;
    protected ResetPinNavigationListener navigationListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This check must follow super.onActivityCreated, because mdxManagerComponent is assigned
        // there. A host that lacks the interface fails fast with an IllegalStateException that
        // names the activity.
        if(!(getActivity() instanceof ResetPinNavigationListener)){
            throw new IllegalStateException(getActivity().toString() + " must implement ResetPinNavigationListener");
        }
        navigationListener = (ResetPinNavigationListener) getActivity();
        friendManager = mdxManagerComponent.getFriendManager();
        paymentManager = mdxManagerComponent.getPaymentManager();
    }

    @Override
    protected final int getHeaderTitle() {
        return R.string.reset_pin_title;
    }

    /**
     * Callbacks the host activity provides. navigateToResetPinView receives the chosen guest and a
     * charge account id, which the guest picker may pass as "". finishResetPin ends the flow.
     */
    public interface ResetPinNavigationListener{
        void navigateToResetPinView(final Friend user, String chargeAccountId);
        void finishResetPin();
    }

    @Override
    public String getAnalyticsPageName() {
        return ResetPinBaseFragment.class.getSimpleName();
    }
}
