/*
 * Variant of the check-in widget that stacks its rows vertically, uses its own layouts and leaves
 * button actions to the caller through two public click listeners. It declares its own presenter
 * field, hiding the parent's, so after both constructors run there are two presenters: the
 * parent's still receives setResortIsDisneyOwned, while setResortItem and analytics go to the one
 * declared here. It adds a room-details call-to-action whose layout and text depend on two flags.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.views;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.component.ResortUIComponentProvider;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetExternalPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.OlciWidgetExternalView;
import com.evtetec.wdpro.service.model.resort.ResortItem;

import javax.inject.Inject;

public class OlciWidgetExternal extends OlciWidget implements OlciWidgetExternalView {

   @Inject
   protected OlciWidgetExternalPresenter presenter;

   /**
    * Assign before the matching show method runs; setOnClickListener takes the value held at that
    * moment, so a later reassignment does not reach a button already shown.
    */
   public View.OnClickListener startCheckInListener;
   public View.OnClickListener roomDetailsListener;

   @Inject
   public OlciWidgetExternal(Context context) {
      this(context, null);

   }

   public OlciWidgetExternal(Context context, AttributeSet attrs) {
      super(context, attrs);
      ((ResortUIComponentProvider) context.getApplicationContext()).getResortUiComponent().inject(this);
      // This points the external presenter at this view, separately from the parent's presenter
      // already wired in super.
      presenter.view = this;
      setOrientation(LinearLayout.VERTICAL);
   }

   @Override
   public void setResortItem(ResortItem resortItem) {
      presenter.setResortItem(resortItem);
   }

   @Override
   public final void showActive(String guestIncentive) {
      View olciButtonLayout = LayoutInflater.from(context).inflate(R.layout.finderitem_row_olci_active_external, this,
            true);

      TextView olciGuestIncentive = (TextView) olciButtonLayout.findViewById(
            R.id.finder_detail_start_olci_guest_incentive);
      Button checkInButton = (Button) olciButtonLayout.findViewById(R.id.finder_detail_start_olci_button);

      olciGuestIncentive.setText(guestIncentive);

      // A null startCheckInListener leaves the button without a click action.
      checkInButton.setOnClickListener(startCheckInListener);
   }

   @Override
   public final void showRoomDetailsCTA(boolean diningEligible, boolean hgEnabled) {
      // These defaults apply whenever hgEnabled is false, whatever diningEligible is. Example:
      // hgEnabled true and diningEligible true gives the header layout with the standard text;
      // hgEnabled true and diningEligible false gives the headerless layout with the text variant
      // without dining.
      @LayoutRes
      int layout = R.layout.finderitem_row_show_room_details_without_header;
      @StringRes
      int ctaText = R.string.checkin_show_room_details_button;

      if (hgEnabled) {
         if (diningEligible) {
            ctaText = R.string.checkin_show_room_details_button;
            layout = R.layout.finderitem_row_show_room_details_with_header;
         } else {
            ctaText = R.string.checkin_show_room_details_button_without_dine;
            layout = R.layout.finderitem_row_show_room_details_without_header;
         }
      }

      String buttonText = context.getString(ctaText);
      View rowView = LayoutInflater.from(context).inflate(layout, this, true);
      Button showRoomDetailsButton = (Button) rowView.findViewById(R.id.eservices_show_room_details);
      showRoomDetailsButton.setText(buttonText);
      showRoomDetailsButton.setOnClickListener(roomDetailsListener);
   }

   @Override
   public final void showCompleted() {
      LayoutInflater.from(context).inflate(R.layout.finderitem_row_olci_info_recieved_external, this, true);
   }

   @Override
   public final void showPending(final String daysPendingUntilOLCI) {
      View olciButtonLayout = LayoutInflater.from(context).inflate(
            R.layout.finderitem_row_olci_available_in_external, this, true);
      TextView days = (TextView) olciButtonLayout.findViewById(R.id.finder_detail_checkin_days_pending);
      days.setText(daysPendingUntilOLCI);
   }

   public final void trackOlciCtaAnalytics(ResortItem resortItem, String contextKey, String actionText) {
      presenter.trackOlciCtaAnalytics(resortItem, contextKey, actionText);
   }
}
