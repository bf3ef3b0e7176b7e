/*
 * Builds the reverse face of an annual pass card. The constructor inflates the back layout into
 * this frame and points the shared base-class fields at its child views, so the inherited bindCard
 * fills them. bindCard then adds the back-only content, the HTML disclaimers and the pass icon,
 * and shows this face only when the item is flipped, the opposite of the front view. getView and
 * getRotationView hand this view and its rotation layout to the flip-card code.
 */
package com.evtetec.wdpro.apcommerce.ui.views;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.evtetec.wdpro.support.views.flipcard.interfaces.Flippable;

/**
 * The back view on the annual pass carousel/cards. Display when flipping it.
 */
public final class AnnualPassCardBackView extends BaseAnnualPassCardView implements Flippable {

    public TextView disclaimersPolicies;
    private ImageView buyPassIcon;

    public AnnualPassCardBackView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ap_card_view_item_back, this, true);
        name = findViewById(R.id.ap_name_back);
        disclaimersPolicies = findViewById(R.id.ap_disclaimers_policies_back);
        // LinkMovementMethod lets taps on links inside the HTML disclaimer text be followed;
        // without it the link spans would render but not respond.
        disclaimersPolicies.setMovementMethod(LinkMovementMethod.getInstance());
        admissionDays = findViewById(R.id.ap_admission_days_back);
        paymentDescription = findViewById(R.id.ap_payment_description_back);
        subtotalPrice = findViewById(R.id.ap_subtotal_price_back);
        discountPercentage = findViewById(R.id.ap_discount_percentage_back);
        discountView = findViewById(R.id.layout_ap_discount_percentage_back);
        rotateView = findViewById(R.id.layout_reverse_card_back);
        buyPassIcon = findViewById(R.id.buy_annual_pass_icon);
    }

    /**
     * Sets the Annual Pass data on the card.
     *
     * @param annualPassItem the annual pass item.
     */
    @Override
    public final void bindCard(final AnnualPassItem annualPassItem) {
        super.bindCard(annualPassItem);

        if (annualPassItem.monthlyPaymentElegible) {
            // This runs after super.bindCard so the back-specific copy replaces the monthly label
            // the base class just set; reversing the order would leave the base label showing.
            setText(paymentDescription, getContext().getString(R.string.ap_back_brick_month_interest_description));
        }

        Spanned html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = Html.fromHtml(annualPassItem.disclaimersAndPolicies, Html.FROM_HTML_MODE_COMPACT);
        } else {
            html = Html.fromHtml(annualPassItem.disclaimersAndPolicies);
        }
        if (disclaimersPolicies != null && html != null) {
            disclaimersPolicies.setText(html);
        }

        setVisibility(annualPassItem.flipped ? VISIBLE : GONE);
        buyPassIcon.setImageResource(annualPassItem.annualPassIconResId);
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final View getRotationView() {
        return rotateView;
    }
}
