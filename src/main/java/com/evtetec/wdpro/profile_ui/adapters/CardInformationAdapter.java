package com.evtetec.wdpro.profile_ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.profile_ui.utils.CreditCardLogos;
import com.evtetec.wdpro.service.util.CreditCardUtils;

/**
 * Binds a stored card row: its logo, its last digits, its holder and its expiration date. Tapping
 * the row asks the listener to edit the card.
 */
public final class CardInformationAdapter implements DelegateAdapter {

  private final CardInformationAdapterListener listener;

  public CardInformationAdapter(CardInformationAdapterListener listener) {
    this.listener = listener;
  }

  /**
   * Told when the user picks a card of the list.
   */
  public interface CardInformationAdapterListener {
    void onCardSelected(CardInformation cardInformation);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new CardInformationViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
    ((CardInformationViewHolder) holder).setData((CardInformation) viewType);
  }

  // the view holder for this adapter view
  public final class CardInformationViewHolder extends RecyclerView.ViewHolder {
    private final ImageView cardLogo;
    private final TextView cardNumber;
    private final TextView cardHolderName;
    private final TextView cardExpiration;
    private CardInformation item;

    public CardInformationViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_information, parent, false));
      cardLogo = (ImageView) itemView.findViewById(R.id.iv_card_logo);
      cardNumber = (TextView) itemView.findViewById(R.id.tv_card_number);
      cardHolderName = (TextView) itemView.findViewById(R.id.tv_card_holder_name);
      cardExpiration = (TextView) itemView.findViewById(R.id.tv_card_expiration);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null && item != null) {
            listener.onCardSelected(item);
          }
        }
      });
    }

    public void setData(CardInformation item) {
      this.item = item;
      CreditCardUtils.CreditCardType type = item.paymentMethod != null
          ? CreditCardUtils.CreditCardType.getFromName(item.paymentMethod.paymentMethod) : null;
      // The services name a card type by its name or by its short name ("MC").
      if (type == null && item.paymentMethod != null) {
        type = CreditCardUtils.CreditCardType.getFromShortName(item.paymentMethod.paymentMethod);
      }
      int logo = CreditCardLogos.getFromCreditCardType(type).iconResId;
      // A card without a known logo shows no image, and the row keeps its layout.
      if (logo > 0) {
        cardLogo.setImageResource(logo);
        cardLogo.setVisibility(View.VISIBLE);
      } else {
        cardLogo.setVisibility(View.INVISIBLE);
      }
      String typeName = type != null ? type.name : "";
      cardNumber.setText(itemView.getContext().getString(R.string.payments_card_number_format, typeName,
          item.visibleDigits));
      cardHolderName.setText(item.cardHolderName);
      cardExpiration.setText(itemView.getContext().getString(R.string.payments_card_expiration_format,
          item.expirationMonth, item.expirationYear));
    }
  }
}
