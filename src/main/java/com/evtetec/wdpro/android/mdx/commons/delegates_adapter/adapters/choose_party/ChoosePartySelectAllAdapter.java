/*
 * Shows a single "select all" checkbox row for the party list. On bind, its checked state comes
 * from SelectAllViewType. A user toggle is forwarded to the listener from a posted runnable, and
 * is reverted instead if the listener refuses interaction at that moment. setState detaches the
 * change listener while it sets the value, so changes made in code, from bind or from a revert,
 * never reach the listener.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.support.accessibility.DisneyCheckBox;

public final class ChoosePartySelectAllAdapter implements ViewTypeDelegateAdapter {

    public interface ChoosePartySelectAllListener {
        void selectAllPartyMembers(final boolean selectAll);

        boolean canInteractWithCheck();
    }

    final ChoosePartySelectAllListener listener;

    /**
     * Only sets the state of holders when they are created; every bind then overwrites it with the
     * view type's value.
     */
    private final boolean selectAllCheckedInit;

    public ChoosePartySelectAllAdapter(final boolean selectAllCheckedInit, final ChoosePartySelectAllListener listener) {
        this.selectAllCheckedInit = selectAllCheckedInit;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new SelectAllViewHolder(parent, selectAllCheckedInit);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType viewType) {
        final SelectAllViewHolder selectAllViewHolder = (SelectAllViewHolder) holder;
        selectAllViewHolder.setState(((SelectAllViewType) viewType).selectAllChecked);
    }

    public final class SelectAllViewHolder extends AnimateRecyclerViewHolder {

        private final DisneyCheckBox selectAllCheckBox;
        private final CompoundButton.OnCheckedChangeListener checkedChangelistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // The change is handled in a posted runnable; if interaction is
                // not allowed at that point, the checkbox is reverted.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener.canInteractWithCheck()) {
                            listener.selectAllPartyMembers(isChecked);
                        } else {
                            // Going through setState keeps this reverse change from re-entering
                            // this listener and posting another runnable.
                            setState(!isChecked); // revert to the previous state
                        }
                    }
                });
            }
        };

        public SelectAllViewHolder(final ViewGroup parent, final boolean selectAllChecked) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.sb_select_all, parent, false));

            selectAllCheckBox = (DisneyCheckBox) itemView.findViewById(R.id.fp_select_all_check_box);
            setState(selectAllChecked);
        }

        public void setState(final boolean selected) {
            // Order matters: the listener is removed before setChecked and restored after it, so
            // only user toggles trigger it.
            selectAllCheckBox.setOnCheckedChangeListener(null);
            selectAllCheckBox.setChecked(selected);
            selectAllCheckBox.setOnCheckedChangeListener(checkedChangelistener);
        }
    }

    /**
     * Row model read by onBindViewHolder. The view type number is a fixed constant.
     */
    public static final class SelectAllViewType implements ViewType {
        boolean selectAllChecked;

        @Override
        public int getViewType() {
            return 10044;
        }

        /**
         * Returns whether the value differed. For example, false then true returns true, and true
         * then true returns false, so a caller can tell whether the row needs rebinding.
         */
        public boolean setSelectAllChecked(final boolean selectAllChecked) {
            final boolean hasChanged = this.selectAllChecked != selectAllChecked;
            this.selectAllChecked = selectAllChecked;
            return hasChanged;
        }
    }
}
