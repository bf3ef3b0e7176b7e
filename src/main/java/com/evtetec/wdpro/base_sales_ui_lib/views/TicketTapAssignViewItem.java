/*
 * Builds a clickable ticket row by inflating a layout into itself and filling in the ticket title.
 * Whether the model's person has a first name decides the mode: without one it shows a "tap to
 * assign" label, and with one it shows that guest's avatar and name. Both paths build an
 * accessibility description for the title, which also takes the age group into account. A tap
 * sends an analytics action and then passes the model to the actions callback.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.TicketAssignModel;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.utils.TicketSalesAnalyticsUtil;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.squareup.picasso.Picasso;

import java.util.Map;

/**
 * A tap to assign ticket view item.
 */
public final class TicketTapAssignViewItem extends TicketAssignViewItem {

   /**
    * Receives the row's model when the row is tapped, after analytics has been tracked.
    */
   private final TicketAssignViewItemActions ticketAssignViewItemActions;
   private final TicketSalesAnalyticsHelper analyticsHelper;
   private final Context context;
   private final SelectedTicketProducts selectedTicket;
   private final TicketAssignModel ticketAssignModel;

   private final TextView ticketTitleForAssignment;
   private final TextView ticketAssignTapLabel;
   private final ImageView ticketAssignFriendImage;
   private final TextView ticketAssignFriendName;

   public TicketTapAssignViewItem(Context context, TicketSalesConfigManager ticketSalesConfigManager,
            final TicketAssignModel ticketAssignModel,
            final TicketAssignViewItemActions ticketAssignViewItemActions,
            final SelectedTicketProducts selectedTicket,
            final TicketSalesAnalyticsHelper analyticsHelper) {

      super(context, ticketSalesConfigManager);
      this.context = context;
      this.ticketAssignModel = ticketAssignModel;
      this.ticketAssignViewItemActions = ticketAssignViewItemActions;
      this.selectedTicket = selectedTicket;
      this.analyticsHelper = analyticsHelper;

      LayoutInflater inflater = LayoutInflater.from(context);
      // Passing true attaches the inflated views to this view, so the findViewById lookups below
      // can find them. The inflate must run before those lookups.
      inflater.inflate(R.layout.ticket_sales_tap_assign_ticket_item_view, this, true);

      ticketTitleForAssignment = (TextView) findViewById(R.id.ticket_title_for_assignment);
      ticketAssignTapLabel = (TextView) findViewById(R.id.ticket_assign_tap_label);
      ticketAssignFriendImage = (ImageView) findViewById(R.id.ticket_assign_friend_image);
      ticketAssignFriendName = (TextView) findViewById(R.id.ticket_assign_friend_name);

      // The title is filled in first because both branches below read its text back to build the
      // content description.
      populateTicketTitleForAssignment(ticketTitleForAssignment, this.ticketAssignModel, selectedTicket
               .getTicketDisplayNames().get());
      String contentDescription;
      // A missing first name counts as unassigned: the avatar and name views are hidden and only
      // the tap label shows.
      if (!ticketAssignModel.userDataContainer.personName.getFirstName().isPresent()) {
         ticketAssignFriendImage.setVisibility(GONE);
         ticketAssignFriendName.setVisibility(GONE);

         contentDescription = getContext()
                  .getString(R.string.ticket_sales_cd_tap_assign_to_continue_ticket,
                        ticketTitleForAssignment.getText());

         ticketAssignTapLabel.setText(getContext().getString(R.string.ticket_sales_assign_text));
         ticketAssignTapLabel.setVisibility(VISIBLE);
      } else {
         ticketAssignTapLabel.setVisibility(GONE);

         Avatar avatar = ticketAssignModel.avatar;
         String avatarName = "";

         // A null avatar leaves the name empty, which falls through to the default drawable below.
         avatarName = avatar != null ? avatar.getImageAvatar() : avatarName;

         // TextUtils.isEmpty is true for both null and empty, so a null image string from the
         // avatar also uses the bundled default. Otherwise Picasso loads the image into the view
         // asynchronously.
         if (!TextUtils.isEmpty(avatarName)) {
            Picasso.with(this.context).load(avatarName).into(ticketAssignFriendImage);
         } else {
            ticketAssignFriendImage.setImageResource(R.drawable.default_avatar);
         }

         ticketAssignFriendName.setText(getName(ticketAssignModel.userDataContainer));

         ticketAssignFriendImage.setVisibility(VISIBLE);
         ticketAssignFriendName.setVisibility(VISIBLE);

         // In the assigned case the description combines the title text with the same name shown
         // in the name view.
         contentDescription = getContext()
                  .getString(R.string.ticket_sales_cd_tap_assigned_ticket_to, ticketTitleForAssignment.getText(),
                        getName(ticketAssignModel.userDataContainer));
      }

      // The inherited helper combines the branch's description with the model's age group before
      // it is set on the title.
      ticketTitleForAssignment.setContentDescription(
               getUpdatedContentDescriptionString(ticketAssignModel.ageGroup, contentDescription));

      // On each tap, the product string and the link category are added to the helper's default
      // context before the action is tracked.
      setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
            analyticsContext
                     .put("&&products",
                           TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicket));
            analyticsContext
                     .put("link.category",
                           selectedTicket.productCategoryType.analyticsLinkCategory);
            analyticsHelper.trackAction("ticketsales.assign", analyticsContext);

            // Passes the same model instance that was given to the constructor.
            ticketAssignViewItemActions.assignFriends(ticketAssignModel);
         }
      });
   }
}
