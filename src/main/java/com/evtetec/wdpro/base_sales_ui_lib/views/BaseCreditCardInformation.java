package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.profile_ui.utils.CreditCardLogos;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.ticket_sales_base_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.PaymentUsed;

/**
 * This base class is used by the booking view to display the credit card info.
 * 
 * Subclasses provide the text and content description depending on the booking status.
 */
public abstract class BaseCreditCardInformation extends FrameLayout {

    /** Number of digits to keep for the credit card number. */
    private final static int CREDIT_CARD_LAST_DIGITS_TO_KEEP = 4;
    /** The imageView for the creditcard type. */
    private ImageView cardTypeImageView;
    /** The price paid for the booking. */
    private Price amountPaid;
    /** The credit card type. */
    private CreditCardUtils.CreditCardType ccType;
    /** The credit card number. */
    private String ccNumber;
    /** The TextView for the confirmation legend. */
    private TextView confirmationTextView;

    public BaseCreditCardInformation(Context context) {
        super(context);
        init(context);
    }

    public BaseCreditCardInformation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseCreditCardInformation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseCreditCardInformation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor calls this. Attaching to this view means findViewById searches the layout
     * inflated inside it.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ticket_sales_credit_card_information, this, true);
        confirmationTextView = (TextView) view.findViewById(R.id.credit_card_confirmation_text_view);
        cardTypeImageView = (ImageView) view.findViewById(R.id.credit_card_type_img_view);
    }

    /** Update the credit card information. */
    public final void updateCCInfo(PaymentUsed ccUsed, Price amountPaid, BookingStatus bookingStatus) {
        // A null payment hides the view and leaves the previously stored card data and amount
        // unchanged.
        if (ccUsed == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // Card type, last digits and amount must be stored before the subclass text methods
            // run, since those methods read them through the getters.
            setCreditCardLegends(ccUsed);
            this.amountPaid = amountPaid;
            confirmationTextView.setText(getContentText(bookingStatus));
            setContentDescription(getContentDescriptionText(bookingStatus));
            // With an unresolved card type no logo is set. An icon ID of 0 or less also leaves the
            // image view as it was.
            if (ccType != null) {
                CreditCardLogos creditCardLogos = CreditCardLogos.getFromCreditCardType(ccType);
                if (creditCardLogos.iconResId > 0) {
                    cardTypeImageView.setImageResource(creditCardLogos.iconResId);
                }
            }
        }
    }

    /** Returns the {@link CreditCardUtils.CreditCardType} name. */
    protected String getCCName() {
        // A single space is returned when the card type could not be resolved.
        return ccType != null ? ccType.name : " ";
    }

    /** Returns the last four digits of the credit card number. */
    protected String getCCNumber() {
        return ccNumber;
    }

    /** Returns the price paid. */
    protected Price getAmountPaid() {
        return amountPaid;
    }

    /** Set the right values for the credit card legends. */
    private void setCreditCardLegends(PaymentUsed ccUsed) {
        // Get the full name from ccType
        ccType = CreditCardUtils.CreditCardType.getFromShortName(ccUsed.cardSubType);
        // The short sub-type name is tried first and the full type name is the fallback. ccType
        // can still end up null.
        if (ccType == null) {
            ccType = CreditCardUtils.CreditCardType.getFromName(ccUsed.cardType);
        }

        // Set last 4 digits of the credit card Number
        String ccNumber = ccUsed.maskedCardNumber;
        // The local shadows the field, so the result is written through this. For example,
        // "************1234" gives "1234". Null, or four characters or fewer, gives "xxxx".
        if (ccNumber != null && ccNumber.length() > CREDIT_CARD_LAST_DIGITS_TO_KEEP) {
            this.ccNumber = ccNumber.substring(ccNumber.length() - CREDIT_CARD_LAST_DIGITS_TO_KEEP);
        } else {
            this.ccNumber = "xxxx";
        }
    }

    /** Each subsclass will have their own text based on the booking status. */
    public abstract CharSequence getContentText(BookingStatus bookingStatus);

    /** Each subsclass will have their own content description. */
    public abstract String getContentDescriptionText(BookingStatus bookingStatus);

}
