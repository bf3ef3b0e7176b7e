package com.evtetec.wdpro.aligator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A navigation that a screen builds and hands to a {@link Navigator}: the target (an intent, a
 * fragment, a dialog fragment) and how to get there. Entries are parcelable, so a navigation can
 * be parked (see {@link Navigator#addPendingNavigation(String, NavigationEntry)}) or passed on in
 * an intent.
 *
 * @param <T> the type of the target
 */
public abstract class NavigationEntry<T> implements Parcelable {

    /**
     * What the navigation goes to.
     */
    public final T target;

    /**
     * The animations of the navigation, null for the default ones.
     */
    public final CustomAnimations animations;

    /**
     * Whether the user must be signed in before the navigation happens. The
     * {@link Navigator.NavigationListener} decides what to do about it.
     */
    private final boolean loginRequired;

    protected NavigationEntry(final Builder<T, ?> builder) {
        this.target = builder.target;
        this.animations = builder.animations;
        this.loginRequired = builder.loginRequired;
    }

    /**
     * Reads the fields that {@link #writeToParcel(Parcel, int)} wrote; the subclass has read the
     * target before.
     */
    protected NavigationEntry(final Parcel in, final T target) {
        this.target = target;
        this.loginRequired = in.readInt() != 0;
        this.animations = in.readInt() != 0
                ? new CustomAnimations(in.readInt(), in.readInt(), in.readInt(), in.readInt()) : null;
    }

    /**
     * @return the class of the screen this entry navigates to
     * @throws ClassNotFoundException when the target names a class that cannot be loaded
     */
    protected abstract Class<?> getInternalTargetClass() throws ClassNotFoundException;

    public boolean isLoginRequired() {
        return loginRequired;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(loginRequired ? 1 : 0);
        dest.writeInt(animations != null ? 1 : 0);
        if (animations != null) {
            dest.writeInt(animations.enter);
            dest.writeInt(animations.exit);
            dest.writeInt(animations.popEnter);
            dest.writeInt(animations.popExit);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        String targetName;
        try {
            targetName = String.valueOf(getInternalTargetClass());
        } catch (ClassNotFoundException e) {
            targetName = String.valueOf(target);
        }
        return getClass().getSimpleName() + "[" + targetName + "]";
    }

    /**
     * Animation resources of a navigation: {@code enter} and {@code exit} run when it happens,
     * {@code popEnter} and {@code popExit} when a fragment navigation is popped (0 for none).
     */
    public static class CustomAnimations {

        public final int enter;
        public final int exit;
        public final int popEnter;
        public final int popExit;

        public CustomAnimations(int enter, int exit) {
            this(enter, exit, 0, 0);
        }

        public CustomAnimations(int enter, int exit, int popEnter, int popExit) {
            this.enter = enter;
            this.exit = exit;
            this.popEnter = popEnter;
            this.popExit = popExit;
        }
    }

    /**
     * Builds an entry. A builder made by a {@link Navigator} can also {@link #navigate()} at once.
     *
     * @param <T> the type of the target
     * @param <B> the builder itself, so that chained calls keep its type
     */
    public abstract static class Builder<T, B extends Builder<T, B>> {

        protected final Navigator navigator;
        protected final T target;
        CustomAnimations animations;
        boolean loginRequired;

        protected Builder(final Navigator navigator, final T target) {
            this.navigator = navigator;
            this.target = target;
        }

        public B withAnimations(final CustomAnimations animations) {
            this.animations = animations;
            return self();
        }

        /**
         * Marks the navigation as one that needs a signed in user.
         */
        public B withLoginCheck() {
            this.loginRequired = true;
            return self();
        }

        public abstract NavigationEntry<T> build();

        /**
         * Builds the entry and hands it to the navigator that made this builder.
         */
        public void navigate() {
            if (navigator == null) {
                throw new IllegalStateException("This builder has no navigator; build() it and hand it to one");
            }
            navigator.navigateTo(build());
        }

        protected abstract B self();
    }
}
