/*
 * Shows an assignment row for an entitlement that needs no input: its assignment label is centred
 * as the title and an icon is chosen by entitlement type. The label is stored as the model's guest
 * name, and onNameAdded is reported once while the row is being built, so the row counts as
 * assigned from the start. The row's content description combines a pass-holder or ticket-holder
 * phrase with the label.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.EntitlementType;
import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.TicketAssignModel;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;

public final class TicketNoActionViewItem extends TicketAssignViewItem {

    private final TicketAssignViewItemActions ticketAssignViewItemActions;
    private final TextView ticketTitleForAssignment;
    private final ImageView ticketAssignIcon;
    private final Context context;
    private final TicketAssignModel ticketAssignModel;

    public TicketNoActionViewItem(final Context context, final TicketSalesConfigManager configManager,
                                  final TicketAssignModel ticketAssignModel, final TicketAssignViewItemActions actions) {

        super(context, configManager);
        this.context = context;
        this.ticketAssignModel = ticketAssignModel;
        this.ticketAssignViewItemActions = actions;

        final View view = LayoutInflater.from(context).inflate(R.layout.ticket_sales_no_action_assign_ticket_item, this, true);
        ticketTitleForAssignment = (TextView) view.findViewById(R.id.ticket_title_for_assignment);
        RelativeLayout.LayoutParams ticketTitleForAssignmentParam = (RelativeLayout.LayoutParams) ticketTitleForAssignment.getLayoutParams();
        // Passing -1 (RelativeLayout.TRUE) turns the centring rule on.
        ticketTitleForAssignmentParam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        ticketTitleForAssignment.setLayoutParams(ticketTitleForAssignmentParam);

        ticketAssignIcon = (ImageView) view.findViewById(R.id.ticket_assign_icon);
        String ticketAssignmentLabel = this.ticketAssignModel.ticketUpgradeEntitlement.ticketAssignmentLabel;
        ticketTitleForAssignment.setText(ticketAssignmentLabel);

        // Storing the label as the guest name gives the model a name without any user entry.
        this.ticketAssignModel.userDataContainer.personName.setGuestName(ticketAssignmentLabel);

        if (EntitlementType.ANNUAL_PASS.equals(this.ticketAssignModel.ticketUpgradeEntitlement.entitlementType)) {
            setEntitlementIcon(R.drawable.ts_dlr_annual_pass_icon);
        } else {
            setEntitlementIcon(R.drawable.icon_ticket_dark);
        }

        // This runs during construction, before the row is attached or shown, and only once per
        // row.
        ticketAssignViewItemActions.onNameAdded(this.ticketAssignModel);

        String ticketOrPass;
        // The annual-pass check is repeated to pick the spoken phrase matching the icon chosen
        // above.
        if (EntitlementType.ANNUAL_PASS.equals(this.ticketAssignModel.ticketUpgradeEntitlement.entitlementType)) {
            ticketOrPass = getResources().getString(R.string.ticket_sales_accessibility_pass_holder);
        } else {
            ticketOrPass = getResources().getString(R.string.ticket_sales_accessibility_ticket_holder);
        }
        ticketAssignmentLabel = this.ticketAssignModel.ticketUpgradeEntitlement.ticketAssignmentLabel;
        setContentDescription(getResources().getString(R.string.ticket_sales_no_action_view_content_description,
                ticketOrPass, ticketAssignmentLabel));
    }

    /**
     * Sets the icon and applies the title text style. From API 23 it uses the theme-aware
     * getDrawable and the single-argument setTextAppearance; older versions fall back to the
     * deprecated overloads, which is why the warning is suppressed.
     */
    @SuppressWarnings("deprecation")
    private void setEntitlementIcon(final int entitlementIcon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ticketAssignIcon.setImageDrawable(getResources().getDrawable(entitlementIcon, context.getTheme()));
            ticketTitleForAssignment.setTextAppearance(R.style.Avenir_Roman_B2_D);
        } else {
            ticketAssignIcon.setImageDrawable(getResources().getDrawable(entitlementIcon));
            ticketTitleForAssignment.setTextAppearance(context,R.style.Avenir_Roman_B2_D);

        }
    }
}
