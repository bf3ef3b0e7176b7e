/*
 * Delegate for key 6 that shows a three-line address and an edit button. The view holder inflates
 * the layout and wires the button, and each bind copies the model's three address lines into it,
 * hiding the second line when it has no text. Taps go to the listener set through
 * ReviewAdapter.setAddressListener.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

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
 * Review address adapter.
 */
public final class ReviewAddressAdapter implements ReviewDelegateAdapter<ReviewAddressAdapter.AddressViewHolder,
    ReviewViewModel> {

  public interface AddressListener {
    void onEditAddressTap();
  }

  /**
   * Package-private and set by ReviewAdapter after construction; it may stay null, in which case
   * taps are ignored.
   */
  AddressListener listener;

  @Inject
  public ReviewAddressAdapter() {
  }

  @Override
  public AddressViewHolder onCreateViewHolder(ViewGroup viewGroup) {
    return new AddressViewHolder(viewGroup);
  }

  @Override
  public void onBindViewHolder(AddressViewHolder viewHolder, ReviewViewModel reviewModel) {
    viewHolder.addressFirstLine.setText(reviewModel.firstLineAddress);
    viewHolder.addressSecondLine.setText(reviewModel.secondLineAddress);
    viewHolder.addressThirdLine.setText(reviewModel.thirdLineAddress);
    // TextUtils.isEmpty treats null and "" alike; both branches set visibility because holders are
    // recycled, so a line hidden for one address must be shown again for the next.
    if (TextUtils.isEmpty(reviewModel.secondLineAddress)) {
      viewHolder.addressSecondLine.setVisibility(View.GONE);
    } else {
      viewHolder.addressSecondLine.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getKey() {
    return 6;
  }

  /**
   * Address view holder.
   */
  final class AddressViewHolder extends RecyclerView.ViewHolder {

    final TextView addressFirstLine;
    final TextView addressSecondLine;
    final TextView addressThirdLine;
    final Button btnEditAddress;

    AddressViewHolder(ViewGroup viewGroup) {
      super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.review_address, viewGroup, false));
      addressFirstLine = (TextView) itemView.findViewById(R.id.review_address_first_line);
      addressSecondLine = (TextView) itemView.findViewById(R.id.review_address_second_line);
      addressThirdLine = (TextView) itemView.findViewById(R.id.review_address_third_line);
      btnEditAddress = (Button) itemView.findViewById(R.id.btn_edit_address);
      btnEditAddress.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener is read at tap time, not at construction, so one set later still gets the
          // tap.
          if (listener != null) {
            listener.onEditAddressTap();
          }
        }
      });
    }
  }

}
