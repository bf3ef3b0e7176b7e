package com.evtetec.wdpro.apcommerce.ui.adapters.changepass;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.adapters.CheckboxDelegateAdapter;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.evtetec.wdpro.apcommerce.ui.model.SelectAllViewItem;
import com.evtetec.wdpro.apcommerce.ui.model.TextItem;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * This is the Adapter that manages the view item types for the Pass Type selection screen
 * during an Annual Pass Type Change. It manages the basic Adapters that extends the
 * BaseChangePassAdapter and it adds some extra items to support warning text and
 * select-all checkbox view item types for this adapter.
 */
public final class ChangePassAdapter extends BaseChangePassAdapter implements
        CheckboxDelegateAdapter.OnSelectCheckboxListener {

    /**
     * Added to the base count to size the delegate array.
     */
    private static final int VIEWS_TYPES_COUNT = 2;
    private ChangePassCheckboxListener changePassAdapterListener;

    public ChangePassAdapter(BaseChangePassAdapterListener baseChangePassAdapterListener,
                             ChangePassCheckboxListener changePassCheckboxListener) {
        super(baseChangePassAdapterListener);
        changePassAdapterListener = changePassCheckboxListener;
        // Called after super() so these types go into the maps the base constructor created.
        initChildDelegateAdapters();
    }

    @Override
    protected void initChildDelegateAdapters() {
        delegateAdapters.put(200,
                new TextAdapter<TextAdapter.TextAlertViewHolder, TextItem>(R.layout.item_warning_message,
                        R.id.text_view_alert_description));
        delegateAdapters.put(128, new CheckboxDelegateAdapter<SelectAllViewItem>(
                R.layout.item_checkbox, this));
    }

    @Override
    protected int getNumberOfDelegateAdapters() {
        return VIEWS_TYPES_COUNT;
    }

    public void initTextAlert(String textAlert) {
        items.add(new TextItem(textAlert, 200));
    }

    public void initSelectAll(String checkboxLabel) {
        items.add(new SelectAllViewItem(checkboxLabel));
    }

    /**
     * This method provides the index in the group which an AnnualPassItem sits.
     */
    @Override
    public int positionInGroup(AnnualPassItem item) {
        // The result is 1-based and counts pass rows (type 201) before this item. For rows [alert,
        // select-all, pass, pass], the second pass sits at index 3 with one pass before it, so the
        // result is 2. An item not in the list gives indexOf -1 and returns 1.
        AnnualPassItem passItem = (AnnualPassItem) item;
        int passPosition = items.indexOf(passItem);
        int positionInGroup = 1;
        for (int i = 0; i < passPosition; i++) {
            if (getItemViewType(i) == 201) {
                positionInGroup++;
            }
        }
        return positionInGroup;
    }

    @Override
    public int size(AnnualPassItem item) {
        // Ignores its argument, counts every pass row and scans the whole list on each call.
        int sizeOfGroup = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == 201) {
                sizeOfGroup++;
            }
        }
        return sizeOfGroup;
    }

    @Override
    public void onCheckBoxChange(boolean checked) {
        // With no listener, checkbox changes are dropped.
        if (changePassAdapterListener != null) {
            changePassAdapterListener.onCheckbox(checked);
        }
    }

    /**
     * This is the listener that will be executed when the SelectAll checkbox is selected.
     */
    public interface ChangePassCheckboxListener {

        void onCheckbox(boolean checked);

    }
}
