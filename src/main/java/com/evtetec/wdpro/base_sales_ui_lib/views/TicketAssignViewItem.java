/*
 * Base layout for ticket assignment items; it holds the ticket sales config and offers helpers
 * that subclasses call. The title helper prefers an HTML label per age group from the display
 * names. Otherwise it falls back to formatted strings built from the number of selected days and
 * the configured age bounds. The other helpers rewrite age ranges in a child content description
 * and build a trimmed guest name, and the nested interface lists the callbacks for adding,
 * removing and assigning names.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.TicketAssignModel;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_base_lib.business.SettablePersonName;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;

public class TicketAssignViewItem extends LinearLayout {

    private final TicketSalesConfigManager ticketSalesConfigManager;

    public TicketAssignViewItem( final Context context, final TicketSalesConfigManager ticketSalesConfigManager) {
        super(context, null);
        this.ticketSalesConfigManager = ticketSalesConfigManager;
    }

   protected final void populateTicketTitleForAssignment(final TextView ticketTitleForAssignmentTextView, final TicketAssignModel ticketAssignModel, final DisplayNames displayNames) {
      final AgeGroup age = ticketAssignModel.ageGroup;

      // Labels are used only when the display names carry them; age must then be non-null or
      // checkNotNull throws.
      if (Optional.fromNullable(displayNames.assignTicketAgeGroupLabels).isPresent()){
         DisplayNames.AssignTicketAgeGroupLabels assignTicketAgeGroupLabels = Optional.fromNullable(displayNames.assignTicketAgeGroupLabels).get();
         DisplayNameMap.Type type = DisplayNameMap.Type.HTML;
         Preconditions.checkNotNull(age, "ageGroup == null");
         ticketTitleForAssignmentTextView.setText(Html.fromHtml(DisplayNameMap.DisplayName.getString(assignTicketAgeGroupLabels.ageGroupDisplayNameMap.get(age), type)));
      }

      // Falls back when the text view is still empty, including when the HTML label is empty or
      // labels are missing; text already present from before is kept.
      if (Strings.isNullOrEmpty(ticketTitleForAssignmentTextView.getText().toString())) {
         // Switching on a null age throws NullPointerException; age groups other than these three
         // leave the text unchanged.
         switch (age) {
            case ADULT:
               // With 3 selected days, the adult format is filled with 3 and the adult lower age
               // bound.
               ticketTitleForAssignmentTextView.setText(getContext().getString(R.string.ticket_sales_assign_adult_number_days, ticketAssignModel.numberOfSelectedDays, ticketSalesConfigManager.getLowerBoundForAdultAge()));
               break;
            case CHILD:
               ticketTitleForAssignmentTextView.setText(getContext().getString(R.string.ticket_sales_assign_child_number_days, ticketAssignModel.numberOfSelectedDays, ticketSalesConfigManager.getLowerBoundForChildAge(),
                     ticketSalesConfigManager.getUpperBoundForChildAge()));
               break;
            case SENIOR:
               ticketTitleForAssignmentTextView.setText(getContext().getString(R.string.ticket_sales_assign_senior_number_days, ticketAssignModel.numberOfSelectedDays, ticketSalesConfigManager.getLowerBoundForSeniorAge()));
         }
      }
   }

   /**
    * Only CHILD descriptions are changed: every digit-dash-digit run is replaced by the configured
    * child range. Other ages return the input as is.
    */
   protected final String getUpdatedContentDescriptionString(final AgeGroup age, String cdString) {
      if (age.equals(AgeGroup.CHILD)) {
         String replacement = getContext().getString(R.string.ticket_sales_cd_child_party_mix_through, ticketSalesConfigManager.getLowerBoundForChildAge(), ticketSalesConfigManager.getUpperBoundForChildAge());
         // Matches whole numbers on each side. In "ages 3-9", "3-9" is replaced by the configured child
         // range. In "10-17" all of "10-17" matches.
         final String regex = "\\d+-\\d+";
         cdString = cdString.replaceAll(regex, replacement);
      }
      return cdString;
   }

   public interface TicketAssignViewItemActions {

      void onNameRemoved(final TicketAssignModel ticketAssignModel);

      void onNameAdded(final TicketAssignModel ticketAssignModel);

      void assignFriends(final TicketAssignModel ticketAssignModel);
   }

   protected final String getName(final UserDataContainer model) {
      SettablePersonName name = model.personName;
      String guestFullName = "";

      if (name == null) {
         // No person name yields an empty string.
         return guestFullName;
      }

      // Absent name parts become empty, and trim removes any whitespace the format leaves at the
      // ends when a part is missing.
      final String guestFirstName = name.getFirstName().or("");
      final String guestLastName = name.getLastName().or("");

      guestFullName = getContext().getString(R.string.ticket_sales_guest_name_format, guestFirstName, guestLastName).trim();
      return guestFullName;
   }
}
