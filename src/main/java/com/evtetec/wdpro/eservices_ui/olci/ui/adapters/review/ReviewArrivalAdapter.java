/*
 * Delegate for key 2 that shows the expected arrival time and date with an edit button. Bind picks
 * the display time, formats the date into a localized sentence with the injected Context, and
 * hides the edit button for DME accommodations. Taps go to the listener set through
 * ReviewAdapter.setResortArrivalAdapterListener.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.ReviewViewModel;

import javax.inject.Inject;

/**
 * Review resort arrival adapter.
 */
public final class ReviewArrivalAdapter implements
        ReviewDelegateAdapter<ReviewArrivalAdapter.ResortArrivalViewHolder, ReviewViewModel> { // NOSONAR

  public interface ResortArrivalAdapterListener {
    void onEditArrivalTimeSelected();
  }

  private final Context context;
  ResortArrivalAdapterListener listener;

  @Inject
  public ReviewArrivalAdapter(Context context) {
    this.context = context;
  }

  @Override
  public ResortArrivalViewHolder onCreateViewHolder(ViewGroup viewGroup) {
    return new ResortArrivalViewHolder(viewGroup);
  }

  @Override
  public void onBindViewHolder(ResortArrivalViewHolder viewHolder, ReviewViewModel reviewModel) {
    String date = reviewModel.arrivalDate;
    // A non-empty label wins over the raw time; e.g. a null or empty label with arrivalTime set
    // shows the raw arrivalTime.
    String type = TextUtils.isEmpty(reviewModel.arrivalTimeLabel) ? reviewModel.arrivalTime : reviewModel.arrivalTimeLabel;
    viewHolder.txtResortArrivalTime.setText(type);

    // With no date the detail text is not touched and keeps what the layout or an earlier bind put
    // there.
    if (!TextUtils.isEmpty(date)) {
      viewHolder.txtResortArrivalDetail.setText(context.getString(R.string.expected_arrival_on, date));
    }

    // The arrival time can't be edited for DME accommodations
    if (reviewModel.dmeAccommodation) {
      // When the flag is false this method leaves the button's visibility unchanged.
      viewHolder.btnEditResortArrivalTime.setVisibility(View.GONE);
    }
  }

  @Override
  public int getKey() {
    return 2;
  }

  /**
   * Arrival viewholder.
   */
  final class ResortArrivalViewHolder extends RecyclerView.ViewHolder {

    final TextView txtResortArrivalDetail;
    final TextView txtResortArrivalTime;
    final Button btnEditResortArrivalTime;

    ResortArrivalViewHolder(ViewGroup viewGroup) {
      super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.review_resort_arrival, viewGroup, false));
      txtResortArrivalDetail = (TextView) itemView.findViewById(R.id.txt_resort_arrival_detail);
      txtResortArrivalTime = (TextView) itemView.findViewById(R.id.txt_resort_arrival_time);
      btnEditResortArrivalTime = (Button) itemView.findViewById(R.id.btn_edit_arrival_time);
      btnEditResortArrivalTime.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Null-checked at tap time, so taps before a listener is set do nothing.
          if (listener != null) {
            listener.onEditArrivalTimeSelected();
          }
        }
      });
    }
  }
}
