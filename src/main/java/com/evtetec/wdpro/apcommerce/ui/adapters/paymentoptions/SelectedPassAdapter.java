/*
 * Binds one selected pass row on the payment option screen. The row shows avatar, name, pass type,
 * age, price and an optional savings line, and binding then builds the row's accessibility
 * description from the texts it just set. Each holder inflates the layout id given to the adapter
 * and saves the passholder layout's starting padding. Binding restores that padding when an avatar
 * is shown and sets it to zero when there is none.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters.paymentoptions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.model.SelectedPassItem;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.util.AvatarUtil;
import com.google.common.base.Strings;

/**
 * Adapter that inflate a item on selected pass on Select Payment Option Screen.
 */
public final class SelectedPassAdapter<VH extends SelectedPassAdapter.SelectedPassViewHolder, T extends SelectedPassItem> implements DelegateAdapter {
    /**
     * Inflated for every holder, so this layout must contain every view id the holder looks up.
     */
    private int layoutId;

    public SelectedPassAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SelectedPassViewHolder(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        SelectedPassViewHolder selectedPassViewHolder = (SelectedPassViewHolder) holder;
        SelectedPassItem selectedPassItem = (SelectedPassItem) item;
        Context context = selectedPassViewHolder.itemView.getContext();
        String avatarUrl = selectedPassItem.getPassHolder().avatarURL;

        // Padding comes from the holder's saved values because a recycled holder may have been
        // zeroed by an earlier binding without an avatar.
        if (selectedPassItem.showAvatar()) {
            selectedPassViewHolder.avatarImage.setVisibility(View.VISIBLE);
            selectedPassViewHolder.passholderLayout.setPadding(selectedPassViewHolder.passholderPaddingLeft, selectedPassViewHolder.passholderPaddingTop,
                    selectedPassViewHolder.passholderPaddingRight, selectedPassViewHolder.passholderPaddingBottom);
            AvatarUtil.loadAvatar(selectedPassViewHolder.avatarImage, avatarUrl, R.drawable.defaut_avatar_selector);
        } else {
            selectedPassViewHolder.avatarImage.setVisibility(View.GONE);
            selectedPassViewHolder.passholderLayout.setPadding(0, 0, 0, 0);
        }

        String name = selectedPassItem.getPassHolder().getFullName();

        // A logged-in user's full name is wrapped in the logged-guest format string.
        if (selectedPassItem.getPassHolder().loggedUser) {
            name = context.getString(R.string.ap_renew_landing_logged_guest_name, name);
        }

        selectedPassViewHolder.fullName.setText(name);
        selectedPassViewHolder.passType.setText(selectedPassItem.getProductInstanceName());
        // Age and price are each put into their own resource pattern with String.format.
        selectedPassViewHolder.age.setText(String.format(context.getString(R.string.ap_selected_pass_age_label), selectedPassItem.age));
        selectedPassViewHolder.price.setText(String.format(context.getString(R.string.ap_selected_pass_price_label), selectedPassItem.price));
        // For null or empty savings the discount text is cleared as well as hidden. Otherwise a
        // recycled holder's old discount would still be read into the description built below.
        if (Strings.isNullOrEmpty(selectedPassItem.savings)) {
            selectedPassViewHolder.savingsContainer.setVisibility(View.GONE);
            selectedPassViewHolder.specialDiscount.setText("");
        } else {
            selectedPassViewHolder.specialDiscount.setText(String.format(context.getString(R.string.ap_selected_pass_special_discount_label), selectedPassItem.savings));
            selectedPassViewHolder.savingsContainer.setVisibility(View.VISIBLE);
        }

        Context itemContext = selectedPassViewHolder.itemView.getContext();
        ContentDescriptionBuilder selectPassItemBuilder = new ContentDescriptionBuilder(itemContext);
        // The description parts run in order: name, pass type, age, price, the per-pass phrase,
        // then discount. Each part is read back from the view that was just set. Occurrences of
        // the ap_pass_accessibility string are replaced in the price text before the per-pass
        // phrase is added.
        selectPassItemBuilder.appendWithSeparator(selectedPassViewHolder.fullName.getText().toString())
                .appendWithSeparator(selectedPassViewHolder.passType.getText().toString())
                .appendWithSeparator(selectedPassViewHolder.age.getText().toString())
                .appendWithSeparator(selectedPassViewHolder.price.getText().toString().replace(itemContext.getString(R.string.ap_pass_accessibility), itemContext.getString(R.string.empty_string)))
                .appendWithSeparator(R.string.ap_per_pass_accessibility)
                .appendWithSeparator(selectedPassViewHolder.specialDiscount.getText().toString());
        // Applied to the outer item layout, so accessibility services hear one combined
        // description for the row.
        selectedPassViewHolder.selectedPaymentItemLayout.setContentDescription(selectPassItemBuilder.builder.toString());
    }

    /**
     * Holds the row's views and the passholder layout's padding as inflated, so binding can
     * restore it after zeroing.
     */
    public final class SelectedPassViewHolder extends RecyclerView.ViewHolder {

        View selectedPaymentItemLayout;
        ImageView avatarImage;
        TextView fullName;
        TextView passType;
        TextView age;
        TextView price;
        TextView specialDiscount;
        public RelativeLayout passholderLayout;
        LinearLayout savingsContainer;
        /**
         * Captured once in the constructor, before any binding can zero the padding.
         */
        int passholderPaddingLeft;
        int passholderPaddingTop;
        int passholderPaddingRight;
        int passholderPaddingBottom;

        public SelectedPassViewHolder(ViewGroup parent, int layoutId) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            selectedPaymentItemLayout = itemView.findViewById(R.id.select_payment_item_layout);
            avatarImage = (ImageView) itemView.findViewById(R.id.image_avatar);
            fullName = (TextView) itemView.findViewById(R.id.textview_fullname);
            passType = (TextView) itemView.findViewById(R.id.textview_pass_type);
            age = (TextView) itemView.findViewById(R.id.textview_age);
            price = (TextView) itemView.findViewById(R.id.textview_price);
            specialDiscount = (TextView) itemView.findViewById(R.id.textview_special_discount);
            savingsContainer = (LinearLayout) itemView.findViewById(R.id.savings_container);
            passholderLayout = (RelativeLayout) itemView.findViewById(R.id.passholder_layout);
            passholderPaddingLeft = passholderLayout.getPaddingLeft();
            passholderPaddingTop = passholderLayout.getPaddingTop();
            passholderPaddingRight = passholderLayout.getPaddingRight();
            passholderPaddingBottom = passholderLayout.getPaddingBottom();
        }

    }
}
