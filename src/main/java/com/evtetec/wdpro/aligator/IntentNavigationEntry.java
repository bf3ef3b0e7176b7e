package com.evtetec.wdpro.aligator;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

/**
 * A navigation entry that starts an activity.
 */
public final class IntentNavigationEntry extends NavigationEntry<Intent> {

    /**
     * Request code for no result.
     */
    public static final int NO_REQUEST_CODE = -1;

    @SuppressWarnings("unused") // Used by Android
    public static final Parcelable.Creator<IntentNavigationEntry> CREATOR = new Creator<IntentNavigationEntry>() {
        @Override
        public IntentNavigationEntry createFromParcel(Parcel source) {
            return new IntentNavigationEntry(source);
        }

        @Override
        public IntentNavigationEntry[] newArray(int size) {
            return new IntentNavigationEntry[size];
        }
    };

    /**
     * The request code the activity is started with, {@link #NO_REQUEST_CODE} for no result.
     */
    public final int code;

    /**
     * A sticky entry stays among the pending navigations of a navigator after it has run.
     */
    public final boolean sticky;

    /**
     * The fragment that starts the activity (and gets the result), or null for the activity of the
     * navigator. Not parcelled.
     */
    final Fragment fromFragment;

    IntentNavigationEntry(final Builder builder) {
        super(builder);
        this.code = builder.code;
        this.sticky = builder.sticky;
        this.fromFragment = builder.fromFragment;
    }

    IntentNavigationEntry(final Parcel in) {
        super(in, (Intent) in.readParcelable(Intent.class.getClassLoader()));
        code = in.readInt();
        sticky = in.readInt() != 0;
        fromFragment = null;
    }

    /**
     * The target class is the component the intent names.
     */
    @Override
    protected Class<?> getInternalTargetClass() throws ClassNotFoundException {
        final ComponentName component = target.getComponent();
        return component != null ? Class.forName(component.getClassName()) : null;
    }

    /**
     * The intent is written first, since the constructor hands it to the superclass.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(target, flags);
        super.writeToParcel(dest, flags);
        dest.writeInt(code);
        dest.writeInt(sticky ? 1 : 0);
    }

    public static final class Builder extends NavigationEntry.Builder<Intent, Builder> {

        /**
         * The request code to start the activity with, {@link #NO_REQUEST_CODE} for no result.
         */
        public int code = NO_REQUEST_CODE;

        boolean sticky;
        Fragment fromFragment;

        // allows a null navigator
        public Builder(final Intent target) {
            this(null, target);
        }

        public Builder(final Navigator navigator, final Intent target) {
            super(navigator, target);
        }

        /**
         * The activities above the target in its task are closed.
         */
        public Builder clearTop() {
            target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return this;
        }

        /**
         * The target is not started again when it is already on top.
         */
        public Builder singleTop() {
            target.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return this;
        }

        /**
         * The target starts a new task, and all activities of the current task are closed.
         */
        public Builder clearStack() {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return this;
        }

        /**
         * @see IntentNavigationEntry#sticky
         */
        public Builder sticky() {
            this.sticky = true;
            return this;
        }

        /**
         * Starts the activity for a result with the given request code.
         */
        public Builder forResult(final int requestCode) {
            this.code = requestCode;
            return this;
        }

        /**
         * @see #forResult(int)
         */
        public Builder requestCode(final int requestCode) {
            return forResult(requestCode);
        }

        /**
         * @see #forResult(int)
         */
        public Builder withRequestCode(final int requestCode) {
            return forResult(requestCode);
        }

        /**
         * @see #forResult(int)
         */
        public Builder withCode(final int requestCode) {
            return forResult(requestCode);
        }

        /**
         * The activity is started from the given fragment, which gets the result.
         */
        public Builder startFromFragment(final Fragment fragment) {
            this.fromFragment = fragment;
            return this;
        }

        @Override
        public IntentNavigationEntry build() {
            return new IntentNavigationEntry(this);
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
