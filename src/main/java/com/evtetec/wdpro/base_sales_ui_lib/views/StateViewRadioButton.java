/*
 * Swaps the radio button's text appearance between two style resources whenever its checked state
 * is set. Both resource ids come from layout attributes, and both are saved and restored with the
 * instance state through a nested Parcelable.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.evtetec.wdpro.base_sales_ui_lib.R;

/**
 * Supports changing text appearance based on checked state
 */

public class StateViewRadioButton extends RadioButton {



   // idTextAppearance styles text view property according to radio button state
   // checked or unchecked
   private int idTextAppearanceChecked;
   private int idTextAppearanceUnchecked;

   public StateViewRadioButton(Context context) {
      // Built without attributes, both ids stay 0.
      super(context);
   }

   public StateViewRadioButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      parseAttribs(context,attrs);
   }

   public StateViewRadioButton(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      parseAttribs(context,attrs);
   }

   /**
    * The superclass constructor can call setChecked before this runs, while both ids are still 0,
    * so the appearance is applied again here for the current checked state.
    */
   private void parseAttribs(Context context, AttributeSet attrs) {
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(
              attrs, R.styleable.StateViewRadioButton, 0, 0);
      try {
         // A missing attribute yields 0 for its id.
         idTextAppearanceChecked = typedArray.getResourceId(R.styleable.StateViewRadioButton_checkedAppearance,0);
         idTextAppearanceUnchecked = typedArray.getResourceId(R.styleable.StateViewRadioButton_uncheckedAppearance,0);
         // Set appearance of text's checked state
         setTextAppearance(context,isChecked() ? idTextAppearanceChecked: idTextAppearanceUnchecked);
      } finally {
         typedArray.recycle();
      }
   }

   @Override
   public void setChecked(boolean checked) {
      // Appearance is applied on every call, even when the checked state does not change.
      setTextAppearance(getContext(), checked ? idTextAppearanceChecked : idTextAppearanceUnchecked);
      super.setChecked(checked);
   }

   @Override
   public Parcelable onSaveInstanceState() {
      final Parcelable superState = super.onSaveInstanceState();
      // Adds both ids to the superclass state so they survive recreation.
      SavedState ss = new SavedState(superState);
      ss.idTextAppearanceChecked = this.idTextAppearanceChecked;
      ss.idTextAppearanceUnchecked = this.idTextAppearanceUnchecked;
      return ss;
   }

   @Override
   public void onRestoreInstanceState(final Parcelable state) {
      // The cast expects the SavedState written by onSaveInstanceState.
      SavedState ss = (SavedState)state;
      super.onRestoreInstanceState(ss.getSuperState());
      this.idTextAppearanceUnchecked = ss.idTextAppearanceUnchecked;
      this.idTextAppearanceChecked = ss.idTextAppearanceChecked;
   }

   static final class SavedState extends View.BaseSavedState {
      int idTextAppearanceChecked;
      int idTextAppearanceUnchecked;

      SavedState(final Parcelable superState) { super(superState); }

      private SavedState(final Parcel in) {
         super(in);
         // Reads in the same order writeToParcel writes: checked id first, then unchecked.
         idTextAppearanceChecked = in.readInt();
         idTextAppearanceUnchecked = in.readInt();
      }

      @Override
      public void writeToParcel(final Parcel dest, final int flags) {
         super.writeToParcel(dest, flags);
         dest.writeInt(idTextAppearanceChecked);
         dest.writeInt(idTextAppearanceUnchecked);
      }

      /**
       * Required by Parcelable so the framework can rebuild SavedState from a parcel.
       */
      public static final Parcelable.Creator<SavedState> CREATOR
              = new Parcelable.Creator<SavedState>() {
         @Override
         public SavedState createFromParcel(final Parcel in) { return new SavedState(in); }

         @Override
         public SavedState[] newArray(final int size) { return new SavedState[size]; }
      };
   }
}
