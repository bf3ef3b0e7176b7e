/*
 * A text view that shows what was paid with a card: a bold formatted price, the currency name and
 * a quote string that embeds the card's last four characters. It also shows a card-brand icon on
 * the left and sets a spoken content description. Everything is rebuilt by updateCCInfo, and a
 * null card hides the view instead.
 */
package com.evtetec.wdpro.ticket_sales_ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.profile_ui.utils.CreditCardLogos;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketOrderResponse;
import com.evtetec.wdpro.ticket_sales_lib.utils.StringUtils;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.fragments.DisplayPriceFormatter;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * View that displays credit card information (last 4 digits, icon, price and quote)
 */
public class CreditCardInformation extends TextView {

	/**
	 * Count of trailing characters shown; masked numbers of this length or shorter are replaced by
	 * a fixed placeholder.
	 */
	private static final int CREDIT_CARD_LAST_DIGITS_TO_KEEP = 4;
	private Context context;

	@TargetApi(21)
	public CreditCardInformation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
	}

	public CreditCardInformation(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public CreditCardInformation(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CreditCardInformation(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Display given card information. Only the last {@link CreditCardInformation#CREDIT_CARD_LAST_DIGITS_TO_KEEP}
	 * will be shown
	 *
	 * @param card     information to be displayed.
	 * @param amount   price paid
	 * @param quoteRes quote to be associated with the price
	 * @param cdRes    content description
	 */
	public final void updateCCInfo(TicketOrderResponse.PaymentUsed card, Price amount, @StringRes int quoteRes, @StringRes int cdRes) {

		if (card == null) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);

			String creditCardNumber;
			// A 16-character masked number keeps characters 12 to 15, its last four; a number of
			// exactly four characters fails the length check and gets the placeholder.
			if (card.maskedCardNumber != null && card.maskedCardNumber.length() > CREDIT_CARD_LAST_DIGITS_TO_KEEP) {
				creditCardNumber = card.maskedCardNumber.substring(card.maskedCardNumber.length() - CREDIT_CARD_LAST_DIGITS_TO_KEEP);
			} else {
				creditCardNumber = "xxxx";
			}

			SpannableString displayPrice = DisplayPriceFormatter.formatDisplayPrice(amount);

			SpannableStringBuilder ccInfoString = new SpannableStringBuilder();
			ccInfoString.append(displayPrice);
			ccInfoString.append(" ");
			// The amount and its currency are dereferenced without checks, so a non-null card
			// needs a non-null price.
			ccInfoString.append(amount.currency.getName(Locale.getDefault()));
			ccInfoString.append(context.getString(quoteRes, creditCardNumber));
			// The price is appended first, so the span from 0 to its length bolds only the price
			// and leaves the currency name and quote regular.
			ccInfoString.setSpan(new StyleSpan(Typeface.BOLD), 0, displayPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(ccInfoString);

			// Set the associated card icon
			CreditCardUtils.CreditCardType ccType = CreditCardUtils.CreditCardType.getFromShortName(card.cardSubType);
			// The subtype's short name is tried first, and the card type's full name only when
			// that finds no match.
			if (ccType == null) {
				ccType = CreditCardUtils.CreditCardType.getFromName(card.cardType);
			}

			// An icon is set only for a known type with a positive resource id; otherwise the left
			// drawable is cleared so no icon from an earlier call remains.
			if (ccType != null && CreditCardLogos.getFromCreditCardType(ccType).iconResId > 0) {
				setCompoundDrawablesWithIntrinsicBounds(CreditCardLogos.getFromCreditCardType(ccType).iconResId, 0, 0, 0);
			} else {
				setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			// Content Description
			String ccName = ccType != null ? ccType.name : "";
			String ccDisplayAmountPaid;
			Context context = getContext();
			// Amount paid
			if (amount.currency.currencyCode.equals("USD")) {
				NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
				Price.SafeCurrency currency = amount.currency;
				numberFormat.setMinimumFractionDigits(currency.currency != null ? currency.currency.getDefaultFractionDigits() : -1);
				String formattedAmount = numberFormat.format(amount.value);
				String[] amountParts = formattedAmount.split("\\.");
				int decimal = Integer.parseInt(amountParts[1].trim());
				String decimalFormat = decimal == 0 ? "" : amountParts[1] + context.getResources().getQuantityString(R.plurals.cents, decimal);
				ccDisplayAmountPaid = context.getString(R.string.ticket_sales_cd_usd_name, amountParts[0], decimalFormat);
			} else {
				ccDisplayAmountPaid = amount.getDisplayPrice();
			}

			String ccAndPriceCD = getResources().getString(cdRes, ccDisplayAmountPaid, ccName, StringUtils.separate(creditCardNumber, " "));
			setContentDescription(ccAndPriceCD);
		}
	}

}
