/*
 * Hosts one fragment page per ResortReservationTabs constant in a pager whose swiping is switched
 * off, so pages change only through code. Callers set a fragment manager first, then pass the
 * reservation view model to setData, which builds the adapter and a page-change listener that
 * tells the newly selected tab fragment it was selected. The adapter records each page's fragment
 * tag as pages are instantiated, and that map is how the pager finds live tab fragments again.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.evtetec.wdpro.eservices_ui.resort.config.ResortReservationTabs;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.FacilitiesListFragment;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.ReservationDetailFragment;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.TabFragment;
import com.google.common.base.Preconditions;

import java.util.HashMap;

public class ResortContentPager extends ViewPager {

   private FragmentManager fragmentManager;
   private ResortTabsPagerAdapter mResortTabsPagerAdapter;

   public ResortContentPager(Context context) {
      super(context);
   }

   public ResortContentPager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override public boolean onTouchEvent(MotionEvent event) {
      // Swipe gestures are disabled so that touch events reach the content within
      return false;
   }

   @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
      // Swipe gestures are disabled so that touch events reach the content within
      return false;
   }

   /**
    * Must be set before setData, which checks for it.
    */
   public void setFragmentManager(FragmentManager childFragmentManager) {
      fragmentManager = childFragmentManager;
   }

   public void setData(ResortReservationViewModel data) {
      // Throws NullPointerException with this message when setFragmentManager was never called.
      Preconditions.checkNotNull(fragmentManager, "Fragment Manager needs to be set before calling setData");

      mResortTabsPagerAdapter = new ResortTabsPagerAdapter(fragmentManager, getContext(), data);
      ResortContentPager.this.setAdapter(mResortTabsPagerAdapter);
      // Each setData call adds another listener; none are removed here.
      addOnPageChangeListener(new OnPageChangeListener() {
         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

         }

         @Override
         public void onPageSelected(int position) {
            TabFragment tabFragment = mResortTabsPagerAdapter.getTabFragment(position);
            // A page whose fragment has no recorded tag yet, or is not a TabFragment, yields null
            // and gets no callback.
            if (tabFragment != null) {
               tabFragment.onTabSelected();
            }
         }

         @Override
         public void onPageScrollStateChanged(int state) {

         }
      });
   }

   public Fragment getCurrentFragment() {
      // Requires a prior setData call, since the adapter is null until then; returns null under
      // the same conditions as getTabFragment.
      return mResortTabsPagerAdapter.getTabFragment(getCurrentItem());
   }

   private final static class ResortTabsPagerAdapter extends FragmentPagerAdapter {

      private final FragmentManager fragmentManager;
      private final Context context;
      private final ResortReservationViewModel mResortReservationViewModel;
      /**
       * Maps page position to the fragment tag recorded in instantiateItem; entries are added or
       * overwritten, never removed.
       */
      private HashMap<Integer, String> fragmentTags;

      public ResortTabsPagerAdapter(FragmentManager fm, Context context,
                                    ResortReservationViewModel resortReservationViewModel) {
         super(fm);
         fragmentTags = new HashMap<>();
         fragmentManager = fm;
         this.context = context;
         mResortReservationViewModel = resortReservationViewModel;
      }

      @Override public int getCount() {
         return ResortReservationTabs.values().length;
      }

      @Override public CharSequence getPageTitle(int position) {
         // Generate title based on item position
         return ResortReservationTabs.values()[position].getTitle(context);
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
         // The superclass returns a fragment the manager already holds when one exists and calls
         // getItem only otherwise, so recording the tag here covers both new and restored
         // fragments.
         Object object = super.instantiateItem(container, position);
         if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            String tag = fragment.getTag();
            fragmentTags.put(position, tag);
         }
         return object;
      }

      @Override public Fragment getItem(int position) {
         ResortReservationTabs tabs = ResortReservationTabs.values()[position];
         // MY_RESERVATION gets the reservation detail page; every other constant gets a facilities
         // list built for that tab.
         return tabs.equals(ResortReservationTabs.MY_RESERVATION) ?
               ReservationDetailFragment.newInstance(mResortReservationViewModel)
               : FacilitiesListFragment.newInstance(tabs, mResortReservationViewModel);
      }

      public final TabFragment getTabFragment(int position) {
         String tag = fragmentTags.get(position);
         if (tag != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment instanceof TabFragment) {
               return (TabFragment) fragment;
            }
         }
         return null;
      }
   }
}
