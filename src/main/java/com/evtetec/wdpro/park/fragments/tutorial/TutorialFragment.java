/*
 * Shows the tutorial pages given in the arguments in a swipeable pager, with a dots bar for
 * position. newInstance stores the pages as a serializable argument, onCreate reads them back, and
 * onCreateView passes them, with the host's PageActionListener, to TutorialPagerAdapter, which
 * lets each page inflate its own view. The listener is set in onAttach and cleared in onDetach.
 */
package com.evtetec.wdpro.park.fragments.tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.widget.DotsProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the tutorial pages in a pager, with a dot per page. The hosting activity must implement
 * {@link TutorialPage.PageActionListener}.
 */
public final class TutorialFragment extends BaseFragment {

    private static final String KEY_PAGES = "tutorialPages";

    private List<TutorialPage> pages;
    private TutorialPage.PageActionListener pageActionListener;

    /**
     * Takes an ArrayList because putSerializable needs a Serializable value; the pages inside must
     * be serializable too for the arguments to be saved.
     */
    public static TutorialFragment newInstance(ArrayList<TutorialPage> pages) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_PAGES, pages);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement the listener.
        pageActionListener = (TutorialPage.PageActionListener) activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments, which are kept with the fragment across recreation; a fragment
        // made without newInstance has null arguments and fails here.
        pages = (List<TutorialPage>) getArguments().getSerializable(KEY_PAGES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.tutorial_pager);
        DotsProgressBar dotsProgressBar = (DotsProgressBar) view.findViewById(R.id.tutorial_dots);
        viewPager.setAdapter(new TutorialPagerAdapter(inflater, pages, pageActionListener));
        // The page change listener receives the dots bar, and the line below sets the starting dot
        // from the pager's current item.
        viewPager.addOnPageChangeListener(new TutorialFragment$1(this, dotsProgressBar));
        dotsProgressBar.setActiveDot(viewPager.getCurrentItem());
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        pageActionListener = null;
    }

    /**
     * Package-private accessor to the inherited analyticsHelper, for classes in this package.
     */
    AnalyticsHelper getAnalyticsHelper() {
        return analyticsHelper;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/tutorial/1";
    }

    /**
     * One view per tutorial page, inflated by the page itself.
     */
    static final class TutorialPagerAdapter extends PagerAdapter {

        private final LayoutInflater inflater;
        private final List<TutorialPage> pages;
        private final TutorialPage.PageActionListener actionListener;

        TutorialPagerAdapter(LayoutInflater inflater, List<TutorialPage> pages, TutorialPage.PageActionListener actionListener) {
            this.inflater = inflater;
            this.pages = pages;
            this.actionListener = actionListener;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page builds its own view with the host's listener; that view is added and
            // returned as the key that isViewFromObject compares by identity.
            View page = pages.get(position).inflatePage(inflater, container, actionListener);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view object that instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
