/*
 * Keeps a `DotsProgressBar` in step with the selected tutorial page and reports each selection to
 * analytics. The state name is "tools/tutorial/" plus the page number counted from 1, so index 0
 * is reported as "tools/tutorial/1".
 */
package com.evtetec.wdpro.park.fragments.tutorial;

import android.support.v4.view.ViewPager;

import com.evtetec.wdpro.support.widget.DotsProgressBar;

final class TutorialFragment$1 implements ViewPager.OnPageChangeListener {
    final DotsProgressBar bar;
    final TutorialFragment tutorialFragment;

    TutorialFragment$1(TutorialFragment tutorialFragment, DotsProgressBar bar)
    {
        this.tutorialFragment = tutorialFragment;
        this.bar = bar;
    }

    public final void onPageScrollStateChanged(int i)
    {
    }

    public final void onPageScrolled(int i, float f, int j)
    {
    }

    public final void onPageSelected(int i)
    {
        bar.setActiveDot(i);
        tutorialFragment.getAnalyticsHelper().trackStateWithSTEM((new StringBuilder("tools/tutorial/")).append(i + 1).toString(), getClass().getSimpleName(), tutorialFragment.getAnalyticsHelper().getDefaultContext());
    }
}
