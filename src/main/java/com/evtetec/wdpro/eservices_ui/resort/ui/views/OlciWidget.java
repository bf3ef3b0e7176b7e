/*
 * Shows online check-in state as rows inflated into a LinearLayout: pending with a days text,
 * active with an incentive text and a button, or completed. Setters only forward resort data to an
 * injected presenter, which the constructor fetches from the application's component and points
 * back at this view. Each show method inflates straight into this widget, so each call adds a row
 * instead of replacing the previous one.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.component.ResortUIComponentProvider;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.OlciWidgetView;
import com.evtetec.wdpro.service.model.resort.ResortItem;

import javax.inject.Inject;

public class OlciWidget extends LinearLayout implements OlciWidgetView {

   @Inject
   protected OlciWidgetPresenter presenter;

   protected final Context context;

   public OlciWidget(Context context) {
      this(context, null);
   }

   public OlciWidget(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      ((ResortUIComponentProvider) context.getApplicationContext()).getResortUiComponent().inject(this);
      presenter.view = this;
   }

   public void setResortIsDisneyOwned(boolean resortIsDisneyOwned) {
      presenter.setResortIsDisneyOwned(resortIsDisneyOwned);
   }

   public void setResortItem(ResortItem resortItem) {
      presenter.setResortItem(resortItem);
   }

   @Override
   public void showPending(final String daysPendingUntilOLCI) {
      // Inflating with attachToRoot true returns this widget itself, so the lookup below searches
      // every row added so far.
      View olciButtonLayout = LayoutInflater.from(context).inflate(R.layout.finderitem_row_olci_available_in, this, true);

      TextView days = (TextView) olciButtonLayout.findViewById(R.id.finder_detail_checkin_days_pending);

      days.setText(daysPendingUntilOLCI);
   }

   @Override
   public void showActive(String guestIncentive) {
      View olciButtonLayout = LayoutInflater.from(context).inflate(R.layout.finderitem_row_olci_active, this, true);

      TextView olciGuestIncentive = (TextView) olciButtonLayout.findViewById(R.id.finder_detail_start_olci_guest_incentive);

      Button olciButton = (Button) olciButtonLayout.findViewById(R.id.finder_detail_start_olci_button);

      olciGuestIncentive.setText(guestIncentive);

      olciButton.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            // The listener is read from the context at click time, so the context given to the
            // widget must implement OlciWidgetListener or this cast throws ClassCastException.
            presenter.olciWidgetListener = (OlciWidgetListener) context;
            presenter.olciButtonClick(context, "ResortDetail");
         }
      });
   }

   @Override
   public void showCompleted() {
      LayoutInflater.from(context).inflate(R.layout.finderitem_row_olci_info_recieved, this, true);
   }

   public interface OlciWidgetListener {
      void onOlciButtonClicked(IntentNavigationEntry intentNavigationEntry);
   }
}
