/*
 * A navigation entry whose target is a DialogFragment, with an optional tag, that can be written
 * to and rebuilt from a Parcel. writeToParcel writes the fragment's class and arguments, then the
 * superclass data, then the tag. The Parcel constructor reads them back in that same order and
 * makes a fresh fragment through its no-argument constructor before passing it to the superclass
 * constructor.
 */
package com.evtetec.wdpro.aligator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;

import com.evtetec.wdpro.dlog.DLog;

/**
 * A navigation entry specifically for dialog fragments.
 */
public final class DialogFragmentNavigationEntry extends NavigationEntry<DialogFragment> {

    /**
     * Android finds this static CREATOR field by name when unmarshalling entries; it delegates to
     * the Parcel constructor.
     */
    @SuppressWarnings("unused") // Used by Android
    public static final Parcelable.Creator<DialogFragmentNavigationEntry> CREATOR = new Creator<DialogFragmentNavigationEntry>() {
        @Override
        public DialogFragmentNavigationEntry createFromParcel(Parcel source) {
            return new DialogFragmentNavigationEntry(source);
        }

        @Override
        public DialogFragmentNavigationEntry[] newArray(int size) {
            return new DialogFragmentNavigationEntry[size];
        }
    };

    String tag;

    DialogFragmentNavigationEntry(DialogFragmentNavigationEntry.Builder builder) {
        super(builder);
        this.tag = builder.tag;
    }

    @Override
    protected Class<?> getInternalTargetClass() throws ClassNotFoundException {
        // Uses the runtime class of the held fragment, so a subclass resolves to its concrete type
        // rather than DialogFragment.
        return target.getClass();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final DialogFragment fragment = target;
        // the fragment class and arguments are written first so it can be recreated
        dest.writeValue(fragment.getClass());
        dest.writeValue(fragment.getArguments());
        super.writeToParcel(dest, flags);
        dest.writeValue(tag);
    }

    DialogFragmentNavigationEntry(Parcel in) {
        // restoreFragment runs before the superclass constructor, consuming the class and
        // arguments so the superclass starts reading where its own data begins.
        super(in, restoreFragment(in));
        // The tag was written last, so it can only be read after the superclass has consumed its
        // part.
        tag = (String) in.readValue(null);
    }

    private static DialogFragment restoreFragment(final Parcel in) {
        DialogFragment fragment = null;
        try {
            final Class fragmentClass = (Class) in.readValue(null);
            final Bundle arguments = (Bundle) in.readValue(null);
            // Needs an accessible no-argument constructor; when InstantiationException or
            // IllegalAccessException is thrown, the error is logged and null is returned, and null
            // then becomes the target.
            fragment = (DialogFragment) fragmentClass.newInstance();
            fragment.setArguments(arguments);
        } catch (InstantiationException | IllegalAccessException e) {
            DLog.e(e, "Error restoring DialogFragment");
        }
        return fragment;
    }

    public static final class Builder extends NavigationEntry.Builder {

        // allows a null navigator
        public Builder(final DialogFragment target) {
            this(null, target);
        }

        protected Builder(final Navigator navigator, final DialogFragment target) {
            super(navigator, target);
        }

        /**
         * Copied into the entry when build runs, so setting it afterwards does not change an entry
         * already built.
         */
        public String tag;

        @Override
        public DialogFragmentNavigationEntry build() {
            return new DialogFragmentNavigationEntry(this);
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
