/*
 * Builds and holds the ordered list of rows for the Review screen. It maps each view type to the
 * delegate that draws it and, for most types, to a delegate that sets its spoken description. The
 * constructor fills both maps once. setReviewAndPurchaseDetails then rebuilds the item list from a
 * ReviewAndPurchaseViewModel, expanding each cart entry into one or several rows. The model is
 * kept so that updatePaymentMethodsRowDynamically can later swap only the payment methods row.
 */
package com.evtetec.wdpro.opp.dine.review.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.GenericDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.menu.adapter.FacilityPickUpTimeAccessibilityDA;
import com.evtetec.wdpro.opp.dine.menu.adapter.FacilityPickUpTimeDA;
import com.evtetec.wdpro.opp.dine.order.details.adapter.OrderDetailProductNoModifiersAccessibilityDA;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;
import com.evtetec.wdpro.opp.dine.ui.model.CartEntryRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartEntrySummaryRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartEntryTitleRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.PaymentMethodRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ReviewAndPurchaseViewModel;

import java.util.List;

/**
 * Recycler view adapter for all the items in the Review screen.
 */
public final class ReviewAndPurchaseViewAdapter extends BaseRecyclerViewAdapter {
    /**
     * Used only by the anonymous, data-free item created in setReviewAndPurchaseDetails, which is
     * drawn by a plain layout delegate.
     */
    private static final int HOW_TO_MESSAGING_VIEW_TYPE = 2005;

    /**
     * Null until setReviewAndPurchaseDetails runs; updatePaymentMethodsRowDynamically does nothing
     * while it is null.
     */
    private ReviewAndPurchaseViewModel reviewAndPurchaseViewModel;

    public ReviewAndPurchaseViewAdapter(Context context, PaymentMethodsDA.PaymentMethodActions cartEntryActions,
                                        ReviewAndPurchaseFooterDA.Listener termsAndConditionsActions,
                                        Time time) {

        // Each key must equal the getViewType of the items routed to it, since the key alone
        // decides which delegate creates and binds a row.
        delegateAdapters = new SparseArrayCompat<>();
        delegateAdapters.put(2600, new FacilityPickUpTimeDA(time));
        delegateAdapters.put(HOW_TO_MESSAGING_VIEW_TYPE,
                new GenericDelegateAdapter<>(R.layout.opp_dine_review_how_to_messaging));
        delegateAdapters.put(ProductInCartDA.VIEW_TYPE, new ProductInCartDA());
        delegateAdapters.put(ProductInCartTitleDA.VIEW_TYPE, new ProductInCartTitleDA());
        delegateAdapters.put(ReviewOptionalModifierDA.VIEW_TYPE, new ReviewOptionalModifierDA());
        delegateAdapters.put(2013, new ReviewRequiredModifierDA());
        delegateAdapters.put(ProductInCartSummaryDA.VIEW_TYPE, new ProductInCartSummaryDA());
        delegateAdapters.put(2002, new PaymentMethodsDA(cartEntryActions));
        delegateAdapters.put(2003, new PaymentSummaryDA());
        delegateAdapters.put(ReviewAndPurchaseFooterDA.VIEW_TYPE, new ReviewAndPurchaseFooterDA(context,
                termsAndConditionsActions));

        // Accessibility delegates use the same keys. The ones in this package cast the holder
        // created by the delegate under the same key, so a key here must pair two delegates for
        // the same row type.
        accessibilityDelegateAdapters = new SparseArrayCompat<>();
        accessibilityDelegateAdapters.put(2600,
                new FacilityPickUpTimeAccessibilityDA());
        accessibilityDelegateAdapters.put(ProductInCartDA.VIEW_TYPE,
                new OrderDetailProductNoModifiersAccessibilityDA());
        accessibilityDelegateAdapters.put(ProductInCartTitleDA.VIEW_TYPE,
                new ProductInCartTitleAccessibilityDA());
        accessibilityDelegateAdapters.put(ReviewOptionalModifierDA.VIEW_TYPE,
                new ReviewOptionalModifierAccessibilityDA());
        accessibilityDelegateAdapters.put(ProductInCartSummaryDA.VIEW_TYPE,
                new ProductInCartSummaryAccessibilityDA());
        accessibilityDelegateAdapters.put(2002,
                new PaymentMethodsAccessibilityDA());
        accessibilityDelegateAdapters.put(2003,
                new PaymentSummaryAccessibilityDA());
        accessibilityDelegateAdapters.put(ReviewAndPurchaseFooterDA.VIEW_TYPE,
                new ReviewAndPurchaseFooterAccessibilityDA());
    }


    /**
     * Rebuilds the list in a fixed order: pickup time, the optional how-to row, the cart rows,
     * payment methods, payment summary and footer. For example, with one plain entry, one entry
     * with two modifiers and how-to turned off, the list is pickup, entry, title, modifier,
     * modifier, summary, payment methods, payment summary and footer, nine rows.
     */
    public void setReviewAndPurchaseDetails(ReviewAndPurchaseViewModel reviewAndPurchaseViewModel,
                                            boolean isHowToMessagingEnabled) {
        clearItemsAndNotify();
        // The model is stored so that later payment row updates can find the row added from it
        // below.
        this.reviewAndPurchaseViewModel = reviewAndPurchaseViewModel;
        items.add(reviewAndPurchaseViewModel.facilityPickUpTimeRecyclerModel);
        if (isHowToMessagingEnabled) {
            // A new data-free item is made on each rebuild; only its view type matters.
            RecyclerViewType howToMessagingRecyclerViewType = new RecyclerViewType() {
                @Override
                public int getViewType() {
                    return HOW_TO_MESSAGING_VIEW_TYPE;
                }
            };
            items.add(howToMessagingRecyclerViewType);
        }

        CartEntryTitleRecyclerModel cartEntryTitle;

        for (CartEntryRecyclerModel cartEntry : reviewAndPurchaseViewModel.cartEntryRecyclerModelList) {

            List<ReceiptModifierRecyclerModel> modifiers = cartEntry.modifierRecyclerModelList;

            // An entry whose modifier list is null or empty is shown as one ProductInCartDA row.
            if (CollectionUtils.isNullOrEmpty(modifiers)) {
                items.add(cartEntry);
                continue;
            }

            // Otherwise the entry is split into a title row with the base price, one row per
            // modifier, and a closing summary row.
            cartEntryTitle = new CartEntryTitleRecyclerModel(cartEntry.title, cartEntry.basePrice,
                    cartEntry.hashOptionalModifiers());

            items.add(cartEntryTitle);

            for (ReceiptModifierRecyclerModel modifier : modifiers) {
                items.add(modifier);
            }

            // The summary row carries the entry's quantity and total price, not the base price
            // used in the title row.
            items.add(new CartEntrySummaryRecyclerModel(cartEntry.quantity, cartEntry.totalPrice));
        }


        // These three rows always follow the cart rows, and the payment methods row is later found
        // again through its model.
        items.add(reviewAndPurchaseViewModel.paymentMethodRecyclerModel);
        items.add(reviewAndPurchaseViewModel.paymentSummaryRecyclerModel);
        items.add(ReviewAndPurchaseFooterDA.REVIEW_FOOTER_VIEW_TYPE);

        // A full refresh is used because the number and order of rows may differ from the previous
        // list.
        notifyDataSetChanged();
    }

    /**
     * Replaces the payment methods row in place. The old model is located with indexOf, so it must
     * be the same object as, or equal to, the one added during the last rebuild. If it isn't
     * found, neither the list nor the stored model changes.
     */
    public void updatePaymentMethodsRowDynamically(PaymentMethodRecyclerModel paymentMethodRecyclerModel) {
        if (paymentMethodRecyclerModel == null || reviewAndPurchaseViewModel == null) {
            return;
        }

        int startIndex = items.indexOf(reviewAndPurchaseViewModel.paymentMethodRecyclerModel);
        if (startIndex != -1) {
            reviewAndPurchaseViewModel.paymentMethodRecyclerModel = paymentMethodRecyclerModel;
            // Keeps the stored model and the list holding the same object so the next update finds
            // it again, and refreshes only that row.
            items.set(startIndex, paymentMethodRecyclerModel);
            notifyItemChanged(startIndex);
        }

    }

}
