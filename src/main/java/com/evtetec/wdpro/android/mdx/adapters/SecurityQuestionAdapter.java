/*
 * Lists security questions for a spinner and lets each question wrap over several lines, both in
 * the closed view and in the dropdown. One position can be marked with setDisableQuestion;
 * isEnabled then rejects that position and shows a toast saying the question is already selected.
 * Rows read their items from the ArrayAdapter storage through getItem. addAll also keeps its own
 * copy of the latest collection added.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.user.SecurityQuestion;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;

/**
 * IMPORTANT: Note that this class assumes all position arguments are IN SYNC with the underlying array of the class.
 */
public class SecurityQuestionAdapter extends BaseArrayAdapter<SecurityQuestion> {

  /**
   * Set from the constructor argument and replaced by a fresh copy whenever addAll runs.
   */
  private ArrayList<SecurityQuestion> allSecurityQuestionsList;

  private int layoutResourceId;
  private LayoutInflater layoutInflater;

  /**
   * Number of text lines each dropdown entry reserves.
   */
  private static final int NUM_OF_LINES = 2;
  /**
   * Dropdown padding in density-independent units, scaled to real pixels when the entry is filled.
   */
  private static final int PADDING = 10;

  /**
   * -1 means no question is disabled; any other value is the position isEnabled rejects.
   */
  private int questionDisabledPosition = -1;

  public SecurityQuestionAdapter(Context context, int resource, int textViewResourceId,
      ArrayList<SecurityQuestion> objects) {

    // No items go to the superclass here; addAll supplies them, and the next line points the field
    // back at the caller's list.
    super(context, resource, textViewResourceId);
    addAll(objects);
    layoutResourceId = resource;
    allSecurityQuestionsList = objects;
    layoutInflater = LayoutInflater.from(context);
  }

  public SecurityQuestionAdapter(Context context, int resource, ArrayList<SecurityQuestion> objects) {
    super(context, resource, objects);
    layoutResourceId = resource;
    allSecurityQuestionsList = objects;
    layoutInflater = LayoutInflater.from(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View row = convertView;
    SecurityQuestionHolder holder = null;

    if (row == null) {
      holder = new SecurityQuestionHolder();
      row = layoutInflater.inflate(layoutResourceId, parent, false);
      holder.txtTitle = (TextView) row.findViewById(android.R.id.text1);
      // Lets long questions wrap instead of being cut to one line.
      holder.txtTitle.setSingleLine(false);
      row.setTag(holder);
    } else {
      holder = (SecurityQuestionHolder) row.getTag();
    }

    SecurityQuestion securityQuestion = getItem(position);
    holder.txtTitle.setText(securityQuestion.getQuestion());

    return row;
  }

  public void setDisableQuestion(int questionDisabledPosition) {
    this.questionDisabledPosition = questionDisabledPosition;
  }

  @Override
  public boolean isEnabled(int position) {

    boolean isItemViewTypeEnabled = true;
    // Each query for the disabled position shows a new long toast, so the toast appears whenever
    // the list asks about that row.
    if ((questionDisabledPosition == -1) == false) {
      if (questionDisabledPosition == position) {
        isItemViewTypeEnabled = false;
        Toast.makeText(getContext(), getContext().getString(R.string.registration_question_already_selected),
            Toast.LENGTH_LONG).show();
      }
    }
    return isItemViewTypeEnabled;
  }

  static class SecurityQuestionHolder {
    TextView txtTitle;
  }

  @Override
  public void addAll(Collection<? extends SecurityQuestion> collection) {
    super.addAll(collection);
    // Keeps a separate copy, so later changes to the caller's collection do not alter this field.
    allSecurityQuestionsList = Lists.newArrayList(collection);
  }

  @Override
  public View getDropDownView(final int position, View convertView, ViewGroup parent) {
    // Mask the TextView label to use 2 lines
    TextView item = (TextView) (convertView == null ? new TextView(getContext()) : convertView);
    final TextView finalItem = item;
    // Text and layout are applied after a post to the view's message queue rather than at once.
    item.post(new Runnable() {
      @Override
      public void run() {
        // The adapter may have lost items between the post and the run, so an out-of-range
        // position leaves the view untouched instead of failing in getItem.
        if (position < getCount()) {
          finalItem.setSingleLine(false);
          float scale = getContext().getResources().getDisplayMetrics().density;
          // For example, on a screen with density 2.0 the padding of 10 becomes 20 pixels on each
          // side.
          int px = (int) (PADDING * scale);
          finalItem.setPadding(px, px, px, px);
          finalItem.setLines(NUM_OF_LINES);
          finalItem.setText(getItem(position).getQuestion());
        }
      }
    });

    return item;
  }
}
