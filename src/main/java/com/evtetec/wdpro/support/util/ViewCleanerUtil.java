package com.evtetec.wdpro.support.util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears, in one call, the views of a screen that show what the user typed (such as payment or
 * contact data), for instance when the screen goes to the background. Each kind of view is cleared
 * by a {@link ViewCleaner} with the {@link CleanerDelegate} that knows how to clear it.
 */
public final class ViewCleanerUtil {

    /**
     * Knows how to clear one kind of view.
     *
     * @param <T> the kind of view
     */
    public interface CleanerDelegate<T extends View> {
        /**
         * @param view the view to clear
         */
        void cleanView(T view);
    }

    /**
     * Clears a list of views of one kind.
     *
     * @param <T> the kind of view
     */
    public static final class ViewCleaner<T extends View> {
        private final CleanerDelegate<T> delegate;
        private final List<T> views = new ArrayList<>();

        public ViewCleaner(CleanerDelegate<T> delegate) {
            this.delegate = delegate;
        }

        /**
         * @param view a view to clear; null is ignored
         * @return this cleaner, to add more views
         */
        public ViewCleaner<T> addViewToClean(T view) {
            if (view != null) {
                views.add(view);
            }
            return this;
        }

        void clean() {
            for (T view : views) {
                delegate.cleanView(view);
            }
        }
    }

    private final List<ViewCleaner<?>> viewCleaners = new ArrayList<>();

    /**
     * @param viewCleaner the cleaner to run on {@link #cleanViews()}
     */
    public void addViewCleaner(ViewCleaner<?> viewCleaner) {
        viewCleaners.add(viewCleaner);
    }

    /**
     * Clears every view of every cleaner added.
     */
    public void cleanViews() {
        for (ViewCleaner<?> viewCleaner : viewCleaners) {
            viewCleaner.clean();
        }
    }
}
