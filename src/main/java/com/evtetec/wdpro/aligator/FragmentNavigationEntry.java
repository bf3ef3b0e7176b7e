package com.evtetec.wdpro.aligator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.dlog.DLog;

/**
 * A navigation entry that shows a fragment in a container of the navigator's activity.
 */
public final class FragmentNavigationEntry extends NavigationEntry<Fragment> {

    @SuppressWarnings("unused") // Used by Android
    public static final Parcelable.Creator<FragmentNavigationEntry> CREATOR = new Creator<FragmentNavigationEntry>() {
        @Override
        public FragmentNavigationEntry createFromParcel(Parcel source) {
            return new FragmentNavigationEntry(source);
        }

        @Override
        public FragmentNavigationEntry[] newArray(int size) {
            return new FragmentNavigationEntry[size];
        }
    };

    /**
     * When true the fragment replaces the current one without a back stack entry.
     */
    public final boolean noPush;

    /**
     * The tag of the fragment, also the name of its back stack entry: the fragment's simple class
     * name unless the builder gives one (screens look their fragment up by it).
     */
    final String tag;

    /**
     * The container of the fragment, 0 for the navigator's own.
     */
    final int containerId;

    /**
     * When true the fragment back stack is emptied before the fragment is shown.
     */
    final boolean clearHistory;

    /**
     * When true the back stack entry of this fragment marks the start of a sub flow
     * ({@link Navigator#flowMarkers}).
     */
    final boolean subFlow;

    FragmentNavigationEntry(final Builder builder) {
        super(builder);
        this.noPush = builder.noPush;
        this.tag = builder.tag != null ? builder.tag : target.getClass().getSimpleName();
        this.containerId = builder.containerId;
        this.clearHistory = builder.clearHistory;
        this.subFlow = builder.subFlow;
    }

    FragmentNavigationEntry(final Parcel in) {
        // restoreFragment runs as an argument, so it reads the class and arguments written first.
        super(in, restoreFragment(in));
        noPush = in.readInt() != 0;
        tag = (String) in.readValue(null);
        containerId = in.readInt();
        clearHistory = in.readInt() != 0;
        subFlow = in.readInt() != 0;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The target class is the runtime class of the fragment instance itself.
     */
    @Override
    protected Class<?> getInternalTargetClass() throws ClassNotFoundException {
        return target.getClass();
    }

    /**
     * Fragment class and arguments first, then the superclass fields, then this class's own, as
     * the parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(target.getClass());
        dest.writeValue(target.getArguments());
        super.writeToParcel(dest, flags);
        dest.writeInt(noPush ? 1 : 0);
        dest.writeValue(tag);
        dest.writeInt(containerId);
        dest.writeInt(clearHistory ? 1 : 0);
        dest.writeInt(subFlow ? 1 : 0);
    }

    /**
     * Recreates the fragment through its no-argument constructor; null when that fails.
     */
    private static Fragment restoreFragment(final Parcel in) {
        Fragment fragment = null;
        try {
            final Class fragmentClass = (Class) in.readValue(null);
            final Bundle arguments = (Bundle) in.readValue(null);
            fragment = (Fragment) fragmentClass.newInstance();
            fragment.setArguments(arguments);
        } catch (InstantiationException | IllegalAccessException e) {
            DLog.e(e, "Error restoring Fragment");
        }
        return fragment;
    }

    public static final class Builder extends NavigationEntry.Builder<Fragment, Builder> {

        /**
         * @see FragmentNavigationEntry#noPush
         */
        public boolean noPush;

        /**
         * @see FragmentNavigationEntry#tag
         */
        public String tag;

        /**
         * @see FragmentNavigationEntry#clearHistory
         */
        public boolean clearHistory;

        int containerId;
        boolean subFlow;

        // allows a null navigator
        public Builder(final Fragment target) {
            this(null, target);
        }

        protected Builder(final Navigator navigator, final Fragment target) {
            super(navigator, target);
        }

        /**
         * @see FragmentNavigationEntry#noPush
         */
        public Builder noPush() {
            this.noPush = true;
            return this;
        }

        /**
         * @see #noPush()
         */
        public Builder doNotAddToBackStack() {
            return noPush();
        }

        /**
         * @see #noPush()
         */
        public Builder disableAddToBackstack() {
            return noPush();
        }

        /**
         * @see FragmentNavigationEntry#tag
         */
        public Builder withTag(final String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * @see #withTag(String)
         */
        public Builder tag(final String tag) {
            return withTag(tag);
        }

        /**
         * Shows the fragment in the given container instead of the navigator's.
         */
        public Builder withContainerId(final int containerId) {
            this.containerId = containerId;
            return this;
        }

        /**
         * @see FragmentNavigationEntry#clearHistory
         */
        public Builder clearHistory() {
            this.clearHistory = true;
            return this;
        }

        /**
         * Navigates to the fragment as the start of a sub flow: the navigator keeps a marker of its
         * back stack entry, so that the whole sub flow can be popped at once.
         */
        public void startSubFlow() {
            this.subFlow = true;
            navigate();
        }

        @Override
        public FragmentNavigationEntry build() {
            return new FragmentNavigationEntry(this);
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
