/*
 * Header view for pull-to-refresh that shows a last-updated line stamped with the current time.
 * The container drives it through PtrUIHandler, and both the prepare and the begin callbacks
 * rewrite the text, so the time shown is that of the latest pull.
 */
package com.evtetec.wdpro.dine.ui.landing.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.pulltorefresh.handler.PtrUIHandler;
import com.evtetec.wdpro.dine.ui.pulltorefresh.view.PtrBaseContainer;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SnowBallDefaultPtrView extends FrameLayout implements PtrUIHandler {
   /**
    * Looked up once in the inflated layout and reused on every refresh.
    */
   private TextView mUpdatingTextView;

   public SnowBallDefaultPtrView(Context context) {
      super(context);
      View view = inflate(getContext(), R.layout.view_dine_ptr_updating, null);
      this.mUpdatingTextView = (TextView) view.findViewById(R.id.tv_dine_pull_to_refresh_last_update);
      addView(view);
   }

   private void setUpdateText() {
      // Locale.US keeps digits and month names the same whatever the device locale is, while the
      // pattern itself comes from TimeUtility.
      String formattedDate = new SimpleDateFormat(TimeUtility.PULL_TO_REFRESH_FORMAT, Locale.US).format(new Date());
      String updatingDate = String.format(getResources().getString(R.string.dine_pull_to_refresh_last_updated),
            formattedDate);
      this.mUpdatingTextView.setText(updatingDate);
   }

   @Override
   public final void onUIRefreshPrepare(PtrBaseContainer ptrFrameLayout) {
      setUpdateText();
   }

   @Override
   public final void onUIRefreshBegin(PtrBaseContainer ptrFrameLayout) {
      setUpdateText();
   }
}
