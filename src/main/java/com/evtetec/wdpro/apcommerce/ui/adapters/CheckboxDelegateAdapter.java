/*
 * Shows a select-all style checkbox row whose checked state and label come from a
 * SelectAllViewItem, and reports each change through OnSelectCheckboxListener. On bind the old
 * change listener is removed, the stored state is applied, and only then is a fresh listener
 * attached, so the applied state is not reported back. Tapping anywhere on the row also flips the
 * checkbox.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.model.SelectAllViewItem;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.accessibility.DisneyCheckBox;
import com.google.common.base.Strings;

public final class CheckboxDelegateAdapter<T extends SelectAllViewItem> implements DelegateAdapter {

    private final int layout;

    public interface OnSelectCheckboxListener {
        void onCheckBoxChange(final boolean checked);
    }
    OnSelectCheckboxListener onSelectCheckboxListener;

    private int textString;

    public CheckboxDelegateAdapter(final OnSelectCheckboxListener onSelectCheckboxListener) {
        // Uses the item_select_all layout; the layout must contain a checkbox_select view for the
        // holder to find.
        this(R.layout.item_select_all, onSelectCheckboxListener);
    }

    public CheckboxDelegateAdapter(int layout, final OnSelectCheckboxListener onSelectCheckboxListener) {
        this.layout = layout;
        this.onSelectCheckboxListener = onSelectCheckboxListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CheckboxSelectViewHolder(parent, layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
        final CheckboxDelegateAdapter.CheckboxSelectViewHolder checkboxHolder = (CheckboxDelegateAdapter.CheckboxSelectViewHolder) holder;
        final SelectAllViewItem ticketViewItem = (SelectAllViewItem) viewType;

        // Detached first because a recycled holder still carries the listener from its previous
        // binding.
        checkboxHolder.checkBox.setOnCheckedChangeListener(null);
        checkboxHolder.checkBox.setCheckedWithOutTalk(ticketViewItem.checked);
        checkboxHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onSelectCheckboxListener != null) {
                    // Reads the state from the inner checkbox rather than from the callback
                    // argument; a null listener leaves the change unreported.
                    onSelectCheckboxListener.onCheckBoxChange(checkboxHolder.checkBox.checkBox.isChecked());
                }
            }
        });

        checkboxHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles from the current state, so a tap anywhere on the row acts like a tap on
                // the checkbox.
                checkboxHolder.checkBox.setCheckedWithOutTalk(!checkboxHolder.checkBox.checkBox.isChecked());
            }
        });
        // A null or empty text leaves the checkbox label as it was.
        if (!Strings.isNullOrEmpty(ticketViewItem.text)) {
            checkboxHolder.checkBox.setText(ticketViewItem.text);
        }
    }

    public static final class CheckboxSelectViewHolder extends RecyclerView.ViewHolder {

        public DisneyCheckBox checkBox;

        public CheckboxSelectViewHolder(ViewGroup parent, int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            checkBox = (DisneyCheckBox) itemView.findViewById(R.id.checkbox_select);
        }
    }
}
