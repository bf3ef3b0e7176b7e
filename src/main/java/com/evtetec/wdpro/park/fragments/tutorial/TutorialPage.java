package com.evtetec.wdpro.park.fragments.tutorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * One page of the tutorial. Pages travel in intent extras and fragment arguments, so they are
 * serializable.
 */
public interface TutorialPage extends Serializable {

    /**
     * What a page can ask of the screen showing the tutorial.
     */
    interface PageActionListener {

        /**
         * The guest is done with the tutorial.
         */
        void onDismissClicked();
    }

    /**
     * Inflates the view of the page, without attaching it to the parent.
     *
     * @param inflater the inflater to use
     * @param parent the view the page is added to
     * @param actionListener told of the actions taken on the page
     * @return the view of the page
     */
    View inflatePage(LayoutInflater inflater, ViewGroup parent, PageActionListener actionListener);
}
