/*
 * Binds one pass holder row in a RecyclerView list. Each row shows an avatar, the name, the pass
 * type and an expiry date, plus a checkbox when the item is enabled. The view holder saves the row
 * layout's original padding when it is created, and binding restores that padding when an avatar
 * is shown or sets it to zero when there is none. Taps on the row, the checkbox and the
 * change-pass text report the row's adapter position through the two package-private listener
 * fields, which are read at tap time. Taps are dropped while a field is null or the position is
 * NO_POSITION.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters.landing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.model.SelectablePassholderItem;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.section.FadeViewHolder;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.util.AvatarUtil;

public final class SelectablePassholderDelegateAdapter implements DelegateAdapter {

    /**
     * Read by the row and checkbox click handlers on each tap; while null, selection taps are not
     * reported.
     */
    OnAnnualPassCheckedListener onAnnualPassCheckedListener;
    /**
     * Read by the change-pass click handler on each tap; while null, that tap does nothing.
     */
    OnChangePassListener onChangePassListener;

    public interface OnAnnualPassCheckedListener {
        /**
         * value is the checked state being requested and position is the tapped row's adapter
         * position.
         */
        void onCheckedChanged(boolean value, int position);
    }

    public interface OnChangePassListener {
        void onChangePassListener(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SelectablePassholderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        final SelectablePassholderViewHolder passHolderViewHolder = (SelectablePassholderViewHolder) holder;
        SelectablePassholderItem passHolderItem = (SelectablePassholderItem) item;
        Context context = passHolderViewHolder.itemView.getContext();
        boolean isLoggedInUser = passHolderItem.getPassHolder().loggedUser;
        String avatarUrl = passHolderItem.getPassHolder().avatarURL;

        // The saved padding is reapplied, not left as found, because a recycled holder may have
        // been zeroed by an earlier binding without an avatar.
        if (passHolderItem.showAvatar()) {
            passHolderViewHolder.avatarImage.setVisibility(View.VISIBLE);
            int[] padding = passHolderViewHolder.layoutPadding;
            passHolderViewHolder.passholderLayout.setPadding(padding[0], padding[1], padding[2], padding[3]);
            AvatarUtil.loadAvatar(passHolderViewHolder.avatarImage, avatarUrl, R.drawable.defaut_avatar_selector);
        } else {
            passHolderViewHolder.avatarImage.setVisibility(View.GONE);
            passHolderViewHolder.passholderLayout.setPadding(0, 0, 0, 0);
        }

        String name = passHolderItem.getPassHolder().getFullName();

        // The logged-in user's full name is passed as the format argument of the logged-guest
        // string rather than shown bare.
        if (isLoggedInUser) {
            name = context.getString(R.string.ap_renew_landing_logged_guest_name, name);
        }

        passHolderViewHolder.passHolderName.setText(name);
        passHolderViewHolder.annualPassType.setText(passHolderItem.getProductInstanceName());
        passHolderViewHolder.expireDate.setText(context.getString(R.string.ap_renew_pass_expire_date_title, passHolderItem.endDate));
        // An enabled item gets a visible checkbox and a clickable row. A disabled one hides the
        // checkbox and stops row clicks, so its handlers cannot fire.
        if (passHolderItem.enabled) {
            passHolderViewHolder.checkBox.setVisibility(View.VISIBLE);
            passHolderViewHolder.itemView.setClickable(true);
            // setChecked does not run click listeners, and the checked-change listener was
            // cleared, so binding never reports a selection change.
            passHolderViewHolder.checkBox.setChecked(passHolderItem.checked);
        } else {
            passHolderViewHolder.checkBox.setVisibility(View.GONE);
            passHolderViewHolder.itemView.setClickable(false);
        }
        // The expiry date and the change-pass link are exclusive: showChangePass true shows only
        // the link, and false shows only the date.
        passHolderViewHolder.expireDate.setVisibility(passHolderItem.showChangePass ? View.GONE : View.VISIBLE);
        passHolderViewHolder.changePass.setVisibility(passHolderItem.showChangePass ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up the row's views once, installs the click handlers that report to the enclosing
     * adapter's listeners, and keeps the layout's starting padding for later binds.
     */
    public final class SelectablePassholderViewHolder extends FadeViewHolder {

        public TextView passHolderName;
        public TextView annualPassType;
        public TextView expireDate;
        public TextView changePass;
        public ImageView avatarImage;
        public CheckBox checkBox;
        public RelativeLayout passholderLayout;
        private int[] layoutPadding;

        public SelectablePassholderViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_annual_pass);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_select_user_item);
            // Clears any checked-change listener so that only the click listeners below report
            // selection changes.
            checkBox.setOnCheckedChangeListener(null);
            final AccessibilityUtil accessibilityUtil = AccessibilityUtil.getInstance(parent.getContext());
            itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("PMD.AvoidDeeplyNestedIfStmts")
                @Override
                public void onClick(View v) {
                    // The row tap does not toggle the box itself. Unchecked, it reports (true,
                    // position). Checked, it reports nothing unless a screen reader is on, and
                    // then it reports (false, position).
                    boolean isCheckedBeforeOnClick = checkBox.isChecked();
                    //this conditional keep the listener from been notify twice (itemView and checkBox onClicks).
                    if (!isCheckedBeforeOnClick || accessibilityUtil.isScreenReaderEnabled()) {
                        int position = getAdapterPosition();
                        if (onAnnualPassCheckedListener != null && RecyclerView.NO_POSITION != position) {
                            onAnnualPassCheckedListener.onCheckedChanged(!isCheckedBeforeOnClick, getAdapterPosition());
                        }
                    }

                }
            });


            // A CheckBox has already toggled itself when its click listener runs, so isChecked()
            // here gives the new state.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (onAnnualPassCheckedListener != null && RecyclerView.NO_POSITION != position) {
                        onAnnualPassCheckedListener.onCheckedChanged(checkBox.isChecked(), position);
                    }
                }
            });

            avatarImage = (ImageView) itemView.findViewById(R.id.image_avatar);
            passHolderName = (TextView) itemView.findViewById(R.id.textview_fullname);
            annualPassType = (TextView) itemView.findViewById(R.id.textview_pass_type);
            expireDate = (TextView) itemView.findViewById(R.id.textview_expire_date);
            changePass = (TextView) itemView.findViewById(R.id.textview_change_pass);
            changePass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChangePassListener != null) {
                        int position = getAdapterPosition();
                        if (RecyclerView.NO_POSITION != position) {
                            onChangePassListener.onChangePassListener(position);
                        }
                    }
                }
            });

            passholderLayout = (RelativeLayout) itemView.findViewById(R.id.passholder_layout);
            // Kept in left, top, right, bottom order to match the setPadding arguments at bind
            // time.
            layoutPadding = new int[] {passholderLayout.getPaddingLeft(), passholderLayout.getPaddingTop(),
                    passholderLayout.getPaddingRight(), passholderLayout.getPaddingBottom()};

        }
    }

}
