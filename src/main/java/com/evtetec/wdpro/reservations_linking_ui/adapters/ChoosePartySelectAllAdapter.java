/*
 * Shows a single "select all" checkbox row whose checked state comes from the SelectAllViewType
 * item bound to the holder, with an initial value that the adapter applies when it creates a
 * holder. A tap on the row or the checkbox first asks the listener whether interaction is allowed.
 * If it is, the listener is asked to apply the opposite of the item's stored state. If not, a
 * checkbox that flipped itself on the tap is flipped back. Apart from that automatic flip on a
 * direct tap, the checkbox changes only through setState.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.view.anim.AnimateRecyclerViewHolder;

public final class ChoosePartySelectAllAdapter implements DelegateAdapter {

    /**
     * Applied only when a holder is created, before its first bind sets the item's own state.
     */
    private final boolean selectAllCheckedInit;
    private final ChoosePartySelectAllListener listener;

    public ChoosePartySelectAllAdapter(boolean initialSelectAllChecked, final ChoosePartySelectAllListener listener) {
        this.selectAllCheckedInit = initialSelectAllChecked;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new SelectAllViewHolder(parent, selectAllCheckedInit, listener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType viewType) {
        SelectAllViewHolder selectAllViewHolder = (SelectAllViewHolder) holder;

        final SelectAllViewType selectAllViewType = (SelectAllViewType) viewType;
        // Stored so the click handler reads the state of the item bound last.
        selectAllViewHolder.item = selectAllViewType;
        selectAllViewHolder.setState(selectAllViewType.selectAllChecked);
    }

    public static interface ChoosePartySelectAllListener {

        boolean canInteractWithCheck();

        void selectAllPartyMembers(boolean select);
    }

    public static final class SelectAllViewHolder extends AnimateRecyclerViewHolder {

        private final CheckBox selectAllCheckBox;
        private SelectAllViewType item;

        public SelectAllViewHolder(final ViewGroup parent, boolean selectAllCheckedInit, final ChoosePartySelectAllListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.sb_select_all, parent, false));
            selectAllCheckBox = (CheckBox) itemView.findViewById(R.id.fp_select_all_check_box);
            setState(selectAllCheckedInit);
            selectAllCheckBox.setButtonDrawable(R.drawable.reservations_checkbox);

            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only a CheckBox that was tapped needs reverting; a tap on the row itself
                    // does not change the checkbox.
                    if (!listener.canInteractWithCheck()) {
                        // interaction not allowed: undo the toggle the checkbox made on its own
                        if (v instanceof CheckBox) {
                            selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
                        }
                    } else {
                        // Uses the item's stored state, not the checkbox's current state; e.g. an
                        // item holding false calls selectAllPartyMembers(true), whether the row or
                        // the checkbox was tapped.
                        listener.selectAllPartyMembers(!item.selectAllChecked);
                    }
                }
            };

            // Row and checkbox share one handler, so both kinds of tap follow the same rules.
            itemView.setOnClickListener(clickListener);
            selectAllCheckBox.setOnClickListener(clickListener);
        }

        public void setState(boolean selectAllChecked) {
            selectAllCheckBox.setChecked(selectAllChecked);
        }
    }

    public static final class SelectAllViewType implements RecyclerViewType {
        boolean selectAllChecked;

        @Override
        public int getViewType() {
            // View type key for this row, distinct from the 5 that the duplicated-guests header
            // returns.
            return 3;
        }
    }
}
