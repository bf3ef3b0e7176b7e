/*
 * Radio button that switches its text appearance style with its checked state, using two style
 * resources given as XML attributes. The constructors that take attributes read both resource ids
 * and apply the one that matches the current state. setChecked applies the matching style before
 * passing the state on to the superclass. Both ids are carried through saved instance state in
 * SavedState.
 */
package com.evtetec.wdpro.ticket_sales_ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.evtetec.wdpro.ticket_sales_ui.R;

public class StateViewRadioButton extends RadioButton {
    /**
     * Style resource ids. They are 0 when the attribute is missing, and also after the
     * context-only constructor, which reads no attributes.
     */
    private int idTextAppearanceChecked;
    private int idTextAppearanceUnchecked;

    public StateViewRadioButton(Context context) {
        super(context);
    }

    public StateViewRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttribs(context, attrs);
    }

    public StateViewRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttribs(context, attrs);
    }

    private void parseAttribs(Context context, AttributeSet attrs){
        // The TypedArray is recycled in the finally block, so it is released even if reading or
        // applying a style throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.StateViewRadioButton, 0, 0);
        try {
            idTextAppearanceChecked = a.getResourceId(R.styleable.StateViewRadioButton_checkedAppearance, 0);
            idTextAppearanceUnchecked = a.getResourceId(R.styleable.StateViewRadioButton_uncheckedAppearance, 0);
            // Applies the style that matches the state the view was inflated with, before any
            // setChecked call from the app.
            int textAppearanceStyle = isChecked() ? idTextAppearanceChecked : idTextAppearanceUnchecked;
            setTextAppearance(context, textAppearanceStyle);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // The style is reapplied on every call, even when the checked state does not change.
        int textAppearanceStyle = checked ? idTextAppearanceChecked : idTextAppearanceUnchecked;
        setTextAppearance(getContext(), textAppearanceStyle);
        super.setChecked(checked);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass state is wrapped, so the button's own checked state is still saved
        // alongside the two ids.
        Parcelable superData = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superData);
        savedState.idTextAppearanceChecked = this.idTextAppearanceChecked;
        savedState.idTextAppearanceUnchecked = this.idTextAppearanceUnchecked;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state object came from this class's onSaveInstanceState. The
        // wrapped superclass state is handed back before the ids are restored.
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        idTextAppearanceUnchecked = savedState.idTextAppearanceUnchecked;
        idTextAppearanceChecked = savedState.idTextAppearanceChecked;
    }

    /**
     * Parcelable holder for the two style ids. Reading from a parcel must follow the same order as
     * writeToParcel: checked id first, then unchecked.
     */
    static class SavedState extends BaseSavedState {
        int idTextAppearanceChecked;
        int idTextAppearanceUnchecked;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.idTextAppearanceChecked = in.readInt();
            this.idTextAppearanceUnchecked = in.readInt();
        }

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(idTextAppearanceChecked);
            out.writeInt(idTextAppearanceUnchecked);
        }

        /**
         * Parcelable requires this creator to rebuild SavedState and its arrays from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
