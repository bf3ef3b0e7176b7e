/*
 * Binds each TicketAssignModel row: getView reuses a recycled row with its cached ViewHolderItem,
 * or inflates a new one, and populateTicketAssign fills it. The age group picks the caption, and
 * whether a profile is present picks between the assign prompt and the friend's avatar and name.
 * Tapping a row logs an analytics action and then asks the action listener to show the assignment
 * screen for that model, passing the order form from setTicketOrderForm. isEmpty is overridden to
 * report false even when no items are loaded.
 */
package com.evtetec.wdpro.android.mdx.fragments.ticket_sales;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.SelectedTicketProducts;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManager;
import com.evtetec.wdpro.android.mdx.models.user.Avatar;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class TicketAssignListAdapter extends ArrayAdapter<TicketAssignModel> {

    private final int resourceId;
    private final TicketSalesConfigManager ticketSalesConfigManager;
    /**
     * Stays null until setTicketOrderForm is called; it is read only inside the click handler, so
     * a tap before the setter runs passes null to the action listener.
     */
    private TicketOrderForm ticketOrderForm;
    private Fragment callerFragment;
    private AnalyticsHelper analyticsHelper;
    private Context context;
    private SelectedTicketProducts selectedTicketProducts;
    private TicketSalesOrderSummaryFragment.TicketSalesOrderSummaryActions actionListener;

    public TicketAssignListAdapter(Context context, int resourceId,
            TicketSalesConfigManager ticketSalesConfigManager,
            SelectedTicketProducts selectedTicketProducts,
            AnalyticsHelper analyticsHelper,
            TicketSalesOrderSummaryFragment.TicketSalesOrderSummaryActions actionListener,
            Fragment callerFragment) {
        // Items come in through ArrayAdapter's own list; resourceId is also kept here because
        // getView inflates the row itself.
        super(context, resourceId);

        this.context = context;
        this.resourceId = resourceId;
        this.ticketSalesConfigManager = ticketSalesConfigManager;
        this.selectedTicketProducts = selectedTicketProducts;
        this.analyticsHelper = analyticsHelper;
        this.actionListener = actionListener;
        this.callerFragment = callerFragment;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup viewGroup) {
        // First check to see if the view is null. If so, we have to inflate it.
        View myView = convertView;
        ViewHolderItem viewHolderItem;
        // A null convertView means a fresh row, so the holder is built and attached as the tag;
        // recycled rows always come from this branch, which keeps the cast in the else branch
        // valid.
        if (myView == null) {
            myView = View.inflate(getContext(), resourceId, null);
            viewHolderItem = new ViewHolderItem();
            viewHolderItem.ticketNumberDaysTextItem = (TextView) myView
                    .findViewById(R.id.ticket_number_of_days_text_item);
            viewHolderItem.ticketAssignTextItem = (TextView) myView
                    .findViewById(R.id.ticket_assign_text_item);
            viewHolderItem.ticketFriendNameTextItem = (TextView) myView
                    .findViewById(R.id.ticket_assign_friend_name);
            viewHolderItem.ticketFriendImageItem = (ImageView) myView
                    .findViewById(R.id.ticket_assign_friend_image);
            // store the holder with the view.
            myView.setTag(viewHolderItem);
        } else {
            // just use the viewHolder
            viewHolderItem = (ViewHolderItem) myView.getTag();
        }

        // object item based on the position
        final TicketAssignModel ticketAssignModel = getItem(position);

        return populateTicketAssign(myView, viewHolderItem, ticketAssignModel);
    }

    public void setTicketOrderForm(TicketOrderForm ticketOrderForm) {
        this.ticketOrderForm = ticketOrderForm;
    }

    private View populateTicketAssign(View view, ViewHolderItem viewHolderItem,
            final TicketAssignModel ticketAssignModel) {
        AgeGroup ageGroup = ticketAssignModel.getAgeGroup();
        // Only CHILD and ADULT set the caption; any other AgeGroup leaves the text as it was,
        // which on a recycled row is the previous item's caption. The child format takes days plus
        // both age bounds, while the adult format takes days plus the lower bound.
        switch (ageGroup) {
            case CHILD:
                viewHolderItem.ticketNumberDaysTextItem.setText(getContext()
                        .getString(R.string.ticket_sales_assign_child_number_days,
                                ticketAssignModel.getNumberOfSelectedDays(),
                                ticketSalesConfigManager.getLowerBoundForChildAge(),
                                ticketSalesConfigManager.getUpperBoundForChildAge()));
                break;
            case ADULT:
                viewHolderItem.ticketNumberDaysTextItem.setText(getContext()
                        .getString(R.string.ticket_sales_assign_adult_number_days,
                                ticketAssignModel.getNumberOfSelectedDays(),
                                ticketSalesConfigManager.getLowerBoundForAdultAge()));
                break;
        }

        // A null profile means the ticket is unassigned. Each branch sets the visibility of all
        // three views, so a recycled row never keeps the other state.
        if (ticketAssignModel.getProfile() == null) {
            viewHolderItem.ticketFriendImageItem.setVisibility(View.GONE);
            viewHolderItem.ticketFriendNameTextItem.setVisibility(View.GONE);
            viewHolderItem.ticketAssignTextItem
                    .setText(getContext().getString(R.string.ticket_sales_assign_text));
            viewHolderItem.ticketAssignTextItem.setVisibility(View.VISIBLE);
        } else {
            viewHolderItem.ticketAssignTextItem.setVisibility(View.GONE);

            Avatar avatar = ticketAssignModel.getProfile().getAvatar();
            // A missing avatar becomes an empty URL, which renderImage turns into the default
            // avatar drawable.
            String imageAvatarUrl = (avatar != null) ? avatar.getImageAvatar() : "";
            renderImage(viewHolderItem.ticketFriendImageItem, imageAvatarUrl);

            viewHolderItem.ticketFriendNameTextItem.setText(getName(ticketAssignModel.getProfile()));

            viewHolderItem.ticketFriendImageItem.setVisibility(View.VISIBLE);
            viewHolderItem.ticketFriendNameTextItem.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind so that a recycled row launches for the model it
        // shows now, not the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                launchAssignFriendFragment(ticketAssignModel);
            }
        });

        return view;
    }

    /**
     * Joins the names with a space only when both are non-empty. For example, "Ann" and "Lee" give
     * "Ann Lee", an empty first name with "Lee" gives "Lee", and two empty names give "".
     */
    private String getName(Profile profile) {
        final StringBuilder nameBuilder = new StringBuilder();
        boolean firstNameEmpty = TextUtils.isEmpty(profile.getFirstName());

        if (!firstNameEmpty) {
            nameBuilder.append(profile.getFirstName());
        }

        if (!TextUtils.isEmpty(profile.getLastName())) {
            if (!firstNameEmpty) {
                nameBuilder.append(" ");
            }
            nameBuilder.append(profile.getLastName());
        }
        return nameBuilder.toString();
    }

    private void launchAssignFriendFragment(final TicketAssignModel ticketAssignModel) {

        // Builds on the helper's default context map and records the event before navigating away.
        Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
        context.put("link.category", "TktSales");
        analyticsHelper.trackAction("ticketsales.assign", context);

        actionListener.showTicketAssignmentScreen(callerFragment, ticketAssignModel, ticketOrderForm);
    }

    /**
     * Before the placeholder is set, cancelRequest drops any load still pending for this recycled
     * ImageView, so an earlier row's image cannot land over it later.
     */
    private void renderImage(ImageView imageView, String imageAvatarUrl) {
        if (!TextUtils.isEmpty(imageAvatarUrl)) {
            Picasso.with(context).load(imageAvatarUrl).into(imageView);
        } else {
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.default_avatar);
        }
    }

    /**
     * Returning false stops an AdapterView from swapping in its empty view, even when the list has
     * no items.
     */
    @Override public boolean isEmpty() {
        return false;
    }

    /**
     * This {@link com.evtetec.wdpro.android.mdx.fragments.ticket_sales.TicketAssignListAdapter.ViewHolderItem}
     * holds references to views in the UI.
     */
    static class ViewHolderItem {
        TextView ticketNumberDaysTextItem;
        TextView ticketAssignTextItem;
        TextView ticketFriendNameTextItem;
        ImageView ticketFriendImageItem;
    }
}
