/*
 * Hosts the step that assigns a ticket of an order to a friend. onCreate restores the order form
 * and the assign model from saved state, or on first launch reads them from the launching intent;
 * it fails fast if either is missing, and otherwise shows the assign-ticket fragment as its first
 * screen. When a friend is picked, the ticket index and the friend go back to the caller as an OK
 * result and the activity finishes. onSaveInstanceState writes both objects back under the same
 * keys the intent uses.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.fragments.ticket_sales.TicketSalesAssignTicketFragment;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.BaseTicketsAndPassesAssignFragment;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesFriendTicketsFragment;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketAssignModel;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.UserDataContainer;
import com.google.common.base.Preconditions;

import java.util.List;

public class TicketSalesAssignFriendActivity extends BaseActivity implements TicketSalesAssignTicketFragment.OnFriendAssignedListener, BaseTicketsAndPassesAssignFragment.AssignFriendNavigation {
    /**
     * This key is used both as the intent extra and as the saved-state entry for the
     * TicketOrderForm.
     */
    public static final String ORDER_FORM_EXTRA = "order_form_extra";
    public static final String TICKET_ASSIGN_MODEL_EXTRA = "ticket_assign_model_extra";
    private TicketAssignModel ticketAssignModel;
    private TicketOrderForm ticketOrderForm;

    @Override
    public final void onFriendSelectedForTicket(int ticketIndex, UserDataContainer selectedFriend) {
        Preconditions.checkNotNull(selectedFriend, "Friend cannot be null");
        Intent data = new Intent();
        data.putExtra("ticket_index_extra", ticketIndex);
        data.putExtra("selected_friend_extra", selectedFriend);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public final void navigateToFriendTickets(List<Ticket> tickets, Friend friend) {
        navigator.to(TicketsAndPassesFriendTicketsFragment.getInstance(tickets, friend)).navigate();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_core;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the intent, so a recreated activity uses the values
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            this.ticketOrderForm = (TicketOrderForm) savedInstanceState.getSerializable(ORDER_FORM_EXTRA);
            this.ticketAssignModel = (TicketAssignModel) savedInstanceState.getSerializable(TICKET_ASSIGN_MODEL_EXTRA);
        } else if (getIntent() != null) {
            // Each extra is checked right after it is read, so a missing order form fails before
            // the assign model is looked up.
            TicketOrderForm orderForm = (TicketOrderForm) Preconditions.checkNotNull(getIntent(), "Intent == null").getSerializableExtra(ORDER_FORM_EXTRA);
            Preconditions.checkNotNull(orderForm, "TicketOrderForm from intent is null");
            this.ticketOrderForm = orderForm;
            TicketAssignModel assignModel = (TicketAssignModel) Preconditions.checkNotNull(getIntent(), "Intent == null").getSerializableExtra(TICKET_ASSIGN_MODEL_EXTRA);
            Preconditions.checkNotNull(assignModel, "TicketAssignModel from intent is null");
            this.ticketAssignModel = assignModel;
        }
        // Nulls reach this point only when there is no intent at all or a saved bundle lacked the
        // entries; the form is checked first, then the model.
        if (this.ticketOrderForm == null) {
            throw new IllegalArgumentException("TicketOrderForm cannot be null");
        } else if (this.ticketAssignModel != null) {
            FragmentNavigationEntry.Builder noPush = navigator.to(TicketSalesAssignTicketFragment.newInstance(this.ticketOrderForm, this.ticketAssignModel));
            noPush.noPush = true;
            noPush.navigate();
        } else {
            throw new IllegalArgumentException("TicketAssignModel cannot be null");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ORDER_FORM_EXTRA, this.ticketOrderForm);
        outState.putSerializable(TICKET_ASSIGN_MODEL_EXTRA, this.ticketAssignModel);
    }
}
