/*
 * Builds a titled travel party block by inflating its layout, then sets up a horizontal carousel
 * with spacing between cards and wider padding at both ends. The room number and accessibility
 * helper are only stored in public fields here; the carousel gets no adapter, so the caller must
 * attach one.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;

public final class TravelPartySection extends LinearLayout {

   public LinearLayout travelPartyParentLayout;
   public RecyclerView travelPartyCarousel;
   public TextView travelPartyTitle;
   public String roomNumber;
   public ResortAccessibilityUtils resortAccessibilityUtils;

   /**
    * Private, so sections can only be created through the public constructor below.
    */
   private TravelPartySection(Context context) {
      super(context, null);
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      inflater.inflate(R.layout.resort_travel_party_control, this, true);

      travelPartyParentLayout = (LinearLayout) findViewById(R.id.travel_party_layout);
      travelPartyTitle = (TextView) findViewById(R.id.travel_party_title);
      travelPartyCarousel = (RecyclerView) findViewById(R.id.travel_party_carousel);
      travelPartyCarousel.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

      // getDimension returns pixels as a float; the decoration truncates them to int, e.g. 7.9
      // becomes 7.
      final float margin = context.getResources().getDimension(R.dimen.margin_xsmall);
      final float outsideMargin = context.getResources().getDimension(R.dimen.margin_normal);
      travelPartyCarousel.addItemDecoration(new TravelPartyItemDecoration(margin, outsideMargin));
   }

   public TravelPartySection(Context context, String roomNumber, ResortAccessibilityUtils resortAccessibilityUtils) {
      this(context);
      setRoomNumber(roomNumber);
      this.resortAccessibilityUtils = resortAccessibilityUtils;
   }

   private void setRoomNumber(String roomNumber) {
      this.roomNumber = roomNumber;
   }

   /**
    * Example with three items: the first gets outsideMargin left and margin right, the middle gets
    * margin on both sides, the last gets margin left and outsideMargin right. A lone item takes
    * the first branch, so its right side gets only margin.
    */
   private final class TravelPartyItemDecoration extends RecyclerView.ItemDecoration {
      private final int margin;
      private final int outsideMargin;

      TravelPartyItemDecoration(float margin, float outsideMargin) {
         this.margin = (int) margin;
         this.outsideMargin = (int) outsideMargin;
      }

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
         if (parent.getChildAdapterPosition(view) == 0) {
            outRect.right = margin;
            outRect.left = outsideMargin;
         } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.left = margin;
            outRect.right = outsideMargin;
         } else {
            outRect.left = margin;
            outRect.right = margin;
         }
      }

   }
}
