package com.evtetec.wdpro.profile_ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.profile_ui.R;

/**
 * Shows the message of the payment list when the user has no card, or when the cards could not
 * be loaded.
 */
public final class EmptyPaymentMethodAdapter implements DelegateAdapter {

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new EmptyPaymentMethodViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
    ((EmptyPaymentMethodViewHolder) holder).message.setText(((EmptyPaymentMethodType) viewType).emptyPaymentMethodMessage);
  }

  // the view holder for this adapter view
  public final class EmptyPaymentMethodViewHolder extends RecyclerView.ViewHolder {
    private final TextView message;

    public EmptyPaymentMethodViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_empty_payment_method, parent, false));
      message = (TextView) itemView.findViewById(R.id.tv_empty_payment_method_message);
    }
  }

  // the view type for this adapter view
  public static final class EmptyPaymentMethodType implements RecyclerViewType {
    public String emptyPaymentMethodMessage;

    public EmptyPaymentMethodType(String emptyPaymentMethodMessage) {
      this.emptyPaymentMethodMessage = emptyPaymentMethodMessage;
    }

    @Override
    public int getViewType() {
      return 7;
    }
  }
}
