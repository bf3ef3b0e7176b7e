/*
 * Shows selectable FastPass experiences as checkbox rows and limits how many can be selected at
 * once. The constructor counts the items that are already selected into selectCounter. Each
 * checkbox click then updates that item's selected flag and the counter, and undoes the click when
 * it would pass the limit. Because getView rebinds recycled rows from each FastPassTier, the
 * selection lives in the item objects, not the views, and getSelectedExperiencesIds reads it from
 * there.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassTier;

import java.util.ArrayList;
import java.util.List;

public class FastPassTierAdapter extends BaseArrayAdapter<FastPassTier> {

  /**
   * Number of items currently selected. It starts from the initial list and changes only through
   * checkbox clicks.
   */
  private int selectCounter;

  /**
   * Stored as the allowed count plus one, so the click check with >= rejects only a selection
   * beyond the allowed count.
   */
  private int numberOfRequiredItems;

  public FastPassTierAdapter(final Context context, final List<FastPassTier> items, int numberOfRequiredItems) {
    super(context, 0, items);

    // Example: with 2 allowed, this holds 3. Selecting a third item raises selectCounter to 3,
    // which meets the limit, so the selection is rolled back and the counter returns to 2.
    this.numberOfRequiredItems = numberOfRequiredItems + 1;

    for(FastPassTier item : items) {
      if(item.isSelected()) {
        selectCounter++;
      }
    }
  }

  private class Holder {
    CheckBox checkbox;
    TextView text1;
    TextView text2;
    TextView text3;
  }

  @Override
  public View getView(int position, View row, ViewGroup group) {
    Holder holder;

    if (row == null) {
      row = View.inflate(getContext(), R.layout.fragment_fastpass_select_experience_listview, null);

      holder = new Holder();
      holder.checkbox = (CheckBox) row.findViewById(R.id.checkbox);
      holder.text1 = (TextView) row.findViewById(R.id.text1);
      holder.text2 = (TextView) row.findViewById(R.id.text2);
      holder.text3 = (TextView) row.findViewById(R.id.text3);

      row.setTag(holder);
    } else {
      holder = (Holder) row.getTag();
    }

    final FastPassTier item = getItem(position);

    holder.checkbox.setChecked(item.isSelected());
    holder.text1.setText(item.getName());
    holder.text2.setText(item.getLand());
    // The height text is set first and then replaced by the notification for disabled items, so a
    // disabled row shows its notification instead of a height.
    holder.text3.setText(getContext().getString(R.string.select_experience_height_requirement, item.getHeight()));

    if(item.isDisabled()) {
      holder.text3.setText(item.getNotification());
    }

    if(TextUtils.isEmpty(item.getLand())) {
      holder.text2.setVisibility(View.GONE);
    } else {
      holder.text2.setVisibility(View.VISIBLE);
    }

    // The third line is hidden only for enabled items with no height; disabled items keep it
    // visible so their notification shows.
    if(!item.isDisabled() && TextUtils.isEmpty(item.getHeight())) {
      holder.text3.setVisibility(View.GONE);
    } else {
      holder.text3.setVisibility(View.VISIBLE);
    }

    // The click listener reads the position back from this tag, so a recycled checkbox always acts
    // on the row it is currently bound to.
    holder.checkbox.setTag(position);
    holder.checkbox.setEnabled(!item.isDisabled());
    if(!item.isDisabled()) {
      holder.checkbox.setButtonDrawable(R.drawable.checkbox);
    } else {
      holder.checkbox.setButtonDrawable(R.drawable.dining_plan_not_accepted);
    }

    holder.checkbox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        FastPassTier item = getItem(position);

        boolean isSelected = !item.isSelected();
        item.setSelected(isSelected);

        if(isSelected) {
          selectCounter++;
        } else if (!isSelected) {
          selectCounter--;
        }

        // Reverts the model flag and the checkbox, which has already toggled itself on the click,
        // and keeps the counter in step.
        if(selectCounter >= numberOfRequiredItems) {
          item.setSelected(false);
          ((CheckBox) v).setChecked(false);
          selectCounter--;
        }
      }
    });

    return row;
  }

  /**
   * Returns ids in adapter order, or an empty list when nothing is selected.
   */
  public List<String> getSelectedExperiencesIds() {
    final List<String> selectedItems = new ArrayList<>();

    for(int index =0; index < getCount(); index++) {
      final FastPassTier item = getItem(index);

      if(item.isSelected() ) {
        selectedItems.add(item.getId());
      }
    }

    return selectedItems;
  }
}
