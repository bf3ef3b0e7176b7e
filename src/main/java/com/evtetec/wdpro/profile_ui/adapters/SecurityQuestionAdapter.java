/*
 * Feeds a Spinner with security questions. It keeps the full question list and can show a copy
 * with one question removed. setAllQuestions has to be called before refreshQuestions, which
 * copies allQuestionsList. refreshQuestions rebuilds the shown list and then puts the spinner's
 * selection back by question code. Drop-down rows are filled in a runnable posted to the row view
 * instead of directly.
 */
package com.evtetec.wdpro.profile_ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.wdpro.service.model.SecurityQuestion;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public final class SecurityQuestionAdapter extends ArrayAdapter<SecurityQuestion> {

  private LayoutInflater layoutInflater;

  /**
   * isEnabled treats -1 as "no disabled position".
   */
  private int questionDisabledPosition = -1;

  private int layoutResourceId = android.R.layout.simple_spinner_dropdown_item;

  private Spinner spinner;

  private List<SecurityQuestion> allQuestionsList;

  public SecurityQuestionAdapter(Context context, Spinner spinner) {
    // Starts with an empty backing list; questions arrive through setAllQuestions.
    super(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<SecurityQuestion>());
    this.spinner = spinner;
    this.layoutInflater = LayoutInflater.from(context);
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    SecurityQuestionHolder holder = null;
    View row = convertView;
    // A new row gets a holder stored in its tag, and recycled rows read that holder back. Rows are
    // multi-line so long questions wrap.
    if (row == null) {
      holder = new SecurityQuestionHolder();
      row = layoutInflater.inflate(layoutResourceId, parent, false);
      holder.txtTitle = (TextView) row.findViewById(android.R.id.text1);
      holder.txtTitle.setSingleLine(false);
      row.setTag(holder);
    } else {
      holder = (SecurityQuestionHolder) row.getTag();
    }

    SecurityQuestion secQue = getItem(position);
    holder.txtTitle.setText(secQue.getQuestion());

    return row;
  }

  @Override
  public boolean isEnabled(int position) {
    boolean isEnabled = true;
    // A disabled position shows a toast each time it is checked, and returns false.
    if (questionDisabledPosition != -1 && questionDisabledPosition == position) {
      Toast.makeText(getContext(), "Security question already selected", Toast.LENGTH_LONG).show();
      isEnabled = false;
    }
    return isEnabled;
  }

  static final class SecurityQuestionHolder {
    TextView txtTitle;
  }

  public void setAllQuestions(final List<SecurityQuestion> questionsList) {
    // Appends to whatever the adapter already holds, and keeps its own copy of the list as the
    // source for refreshQuestions.
    addAll(questionsList);
    this.allQuestionsList = Lists.newArrayList(questionsList);
    notifyDataSetChanged();
  }

  private static final int PADDING = 10;

  public void refreshQuestions(final SecurityQuestion recentlySelectedQuestion) {
    // Works from the full list each time, so a question removed by an earlier call comes back.
    // allQuestionsList must already be set by setAllQuestions.
    List<SecurityQuestion> tmpList = Lists.newArrayList(allQuestionsList);
    // drop the question already chosen elsewhere
    Iterables.removeIf(tmpList, new Predicate<SecurityQuestion>() {
      @Override
      public boolean apply(SecurityQuestion question) {
        // Removes every question whose code equals the chosen one's code. A null
        // recentlySelectedQuestion throws here.
        return question.getQuestionCode().equals(recentlySelectedQuestion.getQuestionCode());
      }
    });
    // The selection is read before clear, because clearing and refilling the adapter changes the
    // items that the positions point to.
    SecurityQuestion currentSelected = (SecurityQuestion) spinner.getSelectedItem();
    clear();
    addAll(tmpList);
    notifyDataSetChanged();
    if (currentSelected != null) {
      // Looks up the saved selection's code in the new list. For example, with A, B, C shown and C
      // selected, removing B moves C from position 2 to position 1, so setSelection(1) is called.
      // If the selected question was the one removed, nothing matches and setSelection is not
      // called.
      for (int i = 0; i < this.getCount(); i++) {
        if (this.getItem(i).getQuestionCode().equals(currentSelected.getQuestionCode())) {
          spinner.setSelection(i);
        }
      }
    }
  }

  @Override
  public View getDropDownView(final int position, View convertView, ViewGroup parent) {
    // A recycled convertView is assumed to be a TextView created here.
    final TextView dropDownView = (convertView == null ? new TextView(getContext()) : (TextView) convertView);
    dropDownView.post(new Runnable() {
      @Override
      public void run() {
        // The runnable runs later, after the list may have shrunk through refreshQuestions, so
        // positions past the current count are skipped.
        if (position < SecurityQuestionAdapter.this.getCount()) {
          dropDownView.setSingleLine(false);
          float scale = SecurityQuestionAdapter.this.getContext().getResources().getDisplayMetrics().density;
          // PADDING is taken as density-independent units. For example, at density 2.0 the padding
          // is 20 pixels on each side.
          int padding = (int) (PADDING * scale);
          dropDownView.setPadding(padding, padding, padding, padding);
          SecurityQuestion securityQuestion = getItem(position);
          dropDownView.setText(securityQuestion.getQuestion());
        }
      }
    });
    return dropDownView;
  }

}
