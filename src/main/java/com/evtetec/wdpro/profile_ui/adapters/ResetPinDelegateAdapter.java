/*
 * Shows the PIN row: a status label, a PIN number view, and a button whose text switches between
 * "set" and "reset" from ResetPinItem.pinSet. Button clicks go to the listener whenever one is
 * present, whatever the PIN state. The constructor writes a "not set" status before the first
 * bind, and setData overwrites it on each bind.
 */
package com.evtetec.wdpro.profile_ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.adapter_items.ResetPinItem;
import com.evtetec.wdpro.profile_ui.utils.StringUtils;

public final class ResetPinDelegateAdapter implements DelegateAdapter {

  /**
   * May be null. The button handler checks for null before calling it.
   */
  ResetPinClickListener resetPinClickListener;

  public ResetPinDelegateAdapter(ResetPinClickListener resetPinClickListener) {
    this.resetPinClickListener = resetPinClickListener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new ResetPinViewHolder(parent);
  }

  /**
   * The casts assume a holder made by onCreateViewHolder and a ResetPinItem item.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
    ((ResetPinViewHolder) holder).setData((ResetPinItem) viewType);
  }

  public final class ResetPinViewHolder extends RecyclerView.ViewHolder {

    private TextView pinStatus;
    private TextView pinNumber;
    private Button resetPinButton;

    public ResetPinViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reset_pin, parent, false));

      pinStatus = (TextView) itemView.findViewById(R.id.tv_pin_status_label);
      pinNumber = (TextView) itemView.findViewById(R.id.tv_pin_number);
      resetPinButton = (Button) itemView.findViewById(R.id.button_reset_pin);

      resetPinButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (resetPinClickListener != null) {
            resetPinClickListener.onResetPinClick();
          }
        }
      });

      // Gives the label a "not set" status from the moment the holder exists, before any item is
      // bound.
      pinStatus.setText(StringUtils.getFormattedText(
          itemView.getContext(), R.string.payments_pin_status_label, R.string.payments_pin_status_not_set));
    }

    public void setData(ResetPinItem item) {
      // With pinSet true, the button reads "reset", the status reads "set" and the number is
      // visible. With pinSet false, the button reads "set", the status reads "not set" and the
      // number is INVISIBLE, which keeps its space in the layout.
      resetPinButton.setText(item.pinSet ? R.string.payments_reset_button_label : R.string.payments_set_button_label);
      pinStatus.setText(StringUtils.getFormattedText(itemView.getContext(), R.string.payments_pin_status_label,
          item.pinSet ? R.string.payments_pin_status_set : R.string.payments_pin_status_not_set));
      pinNumber.setVisibility(item.pinSet ? View.VISIBLE : View.INVISIBLE);
    }
  }

  public interface ResetPinClickListener {
    void onResetPinClick();
  }
}
