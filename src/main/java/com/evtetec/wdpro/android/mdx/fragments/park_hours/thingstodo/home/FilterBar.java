/*
 * Drives a three-button sort bar whose buttons carry SortingOption values in their tags. update
 * lays out zero to three options for a facility type, then checks the button whose tag matches the
 * wanted option. The change listener copies the checked button's tag into mSelected. The
 * deprecated pair confirmSelection and cancelSelection remember the last confirmed button and
 * return to it.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;

import java.util.List;

public class FilterBar {

  /**
   * Button restored by cancelSelection; it starts at the left button, matching the constructor's
   * first check.
   */
  private int mLastSelectedSortOption = R.id.radio_button_sort_by_left;

  private RadioGroup mSortBar;
  private RadioButton mRadioButtonLeft;
  private RadioButton mRadioButtonMiddle;
  private RadioButton mRadioButtonRight;

  /**
   * Changed only by the listener, so it stays NAME until a check happens after the constructor.
   */
  private Constants.SortingOption mSelected = Constants.SortingOption.NAME;

  public FilterBar(RadioGroup radiogroup) {
    mSortBar = radiogroup;
    mRadioButtonLeft = (RadioButton) radiogroup.findViewById(R.id.radio_button_sort_by_left);
    mRadioButtonMiddle = (RadioButton) radiogroup.findViewById(R.id.radio_button_sort_by_middle);
    mRadioButtonRight = (RadioButton) radiogroup.findViewById(R.id.radio_button_sort_by_right);
    // This check runs before the listener is attached, so it leaves mSelected unchanged.
    mSortBar.check(R.id.radio_button_sort_by_left);

    mSortBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id matching no case, such as the -1 sent when clearCheck empties the group, leaves
        // mSelected as it was.
        switch (checkedId) {
        case R.id.radio_button_sort_by_left:
          mSelected = (Constants.SortingOption) mRadioButtonLeft.getTag();
          break;
        case R.id.radio_button_sort_by_middle:
          mSelected = (Constants.SortingOption) mRadioButtonMiddle.getTag();
          break;
        case R.id.radio_button_sort_by_right:
          mSelected = (Constants.SortingOption) mRadioButtonRight.getTag();
          break;
        }
      }
    });
  }

  public void update(FacilityType filterType, Constants.SortingOption selectedOption, boolean isInsideTheme) {
    List<Constants.SortingOption> sortOptions = FacilityType.getSortingOptions(filterType, isInsideTheme);
    setSortingOptions(sortOptions, selectedOption);
  }

  public void setSortingOptions(List<Constants.SortingOption> sortingOptions, Constants.SortingOption selectedOption) {
    update(sortingOptions);
    setSelectedOption(selectedOption);
  }

  /**
   * Clearing first makes the following check fire the listener even when the same button was
   * already checked, so mSelected is refreshed from the possibly new tags. Tags are compared by
   * identity, which works because SortingOption is an enum.
   */
  private void setSelectedOption(Constants.SortingOption selectedOption) {
    mSortBar.clearCheck();
    if (selectedOption == null) {
      mSortBar.check(R.id.radio_button_sort_by_left);
    } else if (mRadioButtonLeft.getTag() == selectedOption) {
      mSortBar.check(R.id.radio_button_sort_by_left);
    } else if (mRadioButtonMiddle.getTag() == selectedOption) {
      mSortBar.check(R.id.radio_button_sort_by_middle);
    } else if (mRadioButtonRight.getTag() == selectedOption) {
      mSortBar.check(R.id.radio_button_sort_by_right);
    } else {
      // No default option matches the user selected option, defaulting to left filter option
      mSortBar.check(R.id.radio_button_sort_by_left);
    }
  }

  @Deprecated
  public void cancelSelection() {
    mSortBar.check(mLastSelectedSortOption);
  }

  /**
   * Records the checked button so that a later cancelSelection can return to it, and returns the
   * option taken from that button's tag.
   */
  @Deprecated
  public Constants.SortingOption confirmSelection() {
    mLastSelectedSortOption = mSortBar.getCheckedRadioButtonId();
    return mSelected;
  }

  /**
   * One option goes on the middle button with both side buttons hidden. Two use the left and right
   * buttons with the middle hidden, and three fill all buttons. In the one-option case every tag
   * is null, so checking the middle button sets mSelected to null. More than three throws
   * IllegalArgumentException; a null or empty list hides the whole bar.
   */
  private void update(List<Constants.SortingOption> sortingOptions) {

    if (sortingOptions != null) {
      if (sortingOptions.size() == 0) {
        mSortBar.setVisibility(View.GONE);
      } else if (sortingOptions.size() == 1) {
        mSortBar.setVisibility(View.VISIBLE);
        update(mRadioButtonLeft, 0);
        update(mRadioButtonMiddle, sortingOptions.get(0).getResource());
        update(mRadioButtonRight, 0);
        mRadioButtonLeft.setTag(null);
        mRadioButtonMiddle.setTag(null);
        mRadioButtonRight.setTag(null);
      } else if (sortingOptions.size() == 2) {
        mSortBar.setVisibility(View.VISIBLE);
        update(mRadioButtonLeft, sortingOptions.get(0).getResource());
        update(mRadioButtonMiddle, 0);
        update(mRadioButtonRight, sortingOptions.get(1).getResource());
        mRadioButtonLeft.setTag(sortingOptions.get(0));
        mRadioButtonMiddle.setTag(null);
        mRadioButtonRight.setTag(sortingOptions.get(1));
      } else if (sortingOptions.size() == 3) {
        mSortBar.setVisibility(View.VISIBLE);
        update(mRadioButtonLeft, sortingOptions.get(0).getResource());
        update(mRadioButtonMiddle, sortingOptions.get(1).getResource());
        update(mRadioButtonRight, sortingOptions.get(2).getResource());
        mRadioButtonLeft.setTag(sortingOptions.get(0));
        mRadioButtonMiddle.setTag(sortingOptions.get(1));
        mRadioButtonRight.setTag(sortingOptions.get(2));
      } else {
        throw new IllegalArgumentException("Only supports up to 3 sorting options");
      }
    } else {
      mSortBar.setVisibility(View.GONE);
    }
  }

  /**
   * A resource id of 0 means the slot is unused: the button is hidden and its text blanked.
   */
  private void update(RadioButton radio, int stringRes) {
    if (stringRes == 0) {
      radio.setVisibility(View.GONE);
      radio.setText("");
    } else {
      radio.setVisibility(View.VISIBLE);
      radio.setText(stringRes);
    }
  }
}
