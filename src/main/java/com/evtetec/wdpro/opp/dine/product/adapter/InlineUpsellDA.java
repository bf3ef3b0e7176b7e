/*
 * Renders the inline upsell row of the product details list by reusing the modifier row layout and
 * button building from ProductModifierViewHolder. It then replaces the plain title with a
 * formatted, styled string and shows or hides an image depending on the model's image URL. The
 * delegate is built with a ProductModifierViewHolder.ActionsListener and passes it to every holder
 * it creates, so modifier button clicks reach that listener. onBindViewHolder casts every item to
 * ProductUpsellRecyclerModel.
 */
package com.evtetec.wdpro.opp.dine.product.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.avenir_everywhere.AvenirEverywhere;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductUpsellRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.util.SpannableUtils;
import com.evtetec.wdpro.opp.dine.util.OppDineViewUtils;
import com.google.common.base.Strings;

import java.util.Locale;

public final class InlineUpsellDA implements DelegateAdapter {

    /**
     * Key under which ProductDetailsAdapter registers this delegate, and also
     * ModifierAccessibilityDA for the same rows.
     */
    public static final int VIEW_TYPE = 2101;

    /**
     * Provides a reusable ViewHolder for displays upsell items.
     */
    static final class ViewHolder extends ProductModifierViewHolder {
        /**
         * Read once per holder from resources; the product title is substituted into it on every
         * bind.
         */
        private final String titleFormat;
        private ImageView imageView;
        private Typeface defaultTypeface;
        private Typeface subTextTypeface;

        /**
         * Initialize a new ViewHolder for displays upsell items.
         *
         * @param parent                parent of this ViewHolder's itemView
         * @param modifierActionListener ProductModifierViewHolder.ActionsListener
         */
        public ViewHolder(ViewGroup parent, ActionsListener modifierActionListener) {
            super(parent, R.layout.opp_dine_required_modifier_item, modifierActionListener);
            imageView = (ImageView) itemView.findViewById(R.id.inline_upsell_image);
            titleFormat = parent.getContext().getString(R.string.opp_dine_product_upsell_format);
            defaultTypeface = AvenirEverywhere.getRomanTypeFace();
            subTextTypeface = AvenirEverywhere.getHeavyTypeFace();
        }

        
        /**
         * super.bind runs first to set the plain title and rebuild the modifier buttons; the
         * styled title is set afterwards because super.bind would otherwise overwrite it.
         */
        protected final void bind(ProductModifierRecyclerModel productItem) {
            super.bind(productItem);

            ProductUpsellRecyclerModel item = (ProductUpsellRecyclerModel) productItem;

            Context context = itemView.getContext();
            String productTitle = productItem.title;
            // The formatted text is the whole string, and the bare product title is passed as the
            // sub text; the roman typeface goes in as the default and the heavy one for the sub
            // text.
            SpannableStringBuilder spannableString = SpannableUtils.applyStyleToSubText(context,
                    String.format(Locale.getDefault(), titleFormat, productTitle), productTitle, R.style.sb_B2N,
                    R.style.sb_B1N, defaultTypeface, subTextTypeface);

            // SPANNABLE buffer keeps the applied style spans on the TextView.
            textTitle.setText(spannableString, TextView.BufferType.SPANNABLE);

            String uri = item.getImageUrl();
            // A null or empty URL hides the image with GONE so it takes no space; the else branch
            // must restore VISIBLE because a recycled holder may have been hidden by an earlier
            // bind.
            if (Strings.isNullOrEmpty(uri)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                OppDineViewUtils.loadImage(context, imageView, uri, null);
            }
        }
    }


    /**
     * Handed to each ViewHolder created in onCreateViewHolder.
     */
    private ProductModifierViewHolder.ActionsListener listener;

    public InlineUpsellDA(ProductModifierViewHolder.ActionsListener listener) {
        this.listener = listener;
    }

    
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ((ViewHolder) holder).bind((ProductUpsellRecyclerModel) item);
    }

    
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent, listener);
    }
}
