/*
 * Drives a sliding-up panel in the host activity. The constructor finds the panel and the
 * application's event bus, and init fixes the handle height, turns off dragging and installs a
 * slide listener. swapContents places one tagged fragment in the panel container and marks it
 * user-visible, and removeContents takes it out. expand and collapse post an about-to event before
 * changing the panel state. The listener hides the action bar near the bottom and emits a one-shot
 * filter event near the top, and onResume and onPause register and unregister the helper on the
 * bus.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.models.events.FilterUpdatedEvent;
import com.google.common.base.Preconditions;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Bus;

/**
 * Controls a SlidingUpPanelLayout inside a BaseActivity. The context is cast to BaseActivity, and
 * in onPanelSlide to AppCompatActivity, so it must be both.
 */
public class SlidingDrawerHelper {
    
    private SlidingUpPanelLayout mSlidingPanel;
	private ViewGroup mPanelContainer;
	private ViewGroup mPanelAndBarContents;
	private Context mContext;
	private Bus mBus;
	private SlidingDrawerSlideListener mSlidingListener;
	/**
	 * Tags the single fragment held in the panel; swapContents and removeContents find it by this
	 * tag.
	 */
	private static final String CONTENT_TAG = "content";
	
	public SlidingDrawerHelper(Context context, int slidingDrawerLayout) {
		
		// Fails with NullPointerException before the casts below if context is null.
		Preconditions.checkNotNull(context);
		
		mSlidingPanel = (SlidingUpPanelLayout) ((BaseActivity) context)
				.findViewById(slidingDrawerLayout);
		mContext = context;
		
        MdxApplication application = (MdxApplication) mContext.getApplicationContext();
        mBus = application.getBus();
		
		init();

	}
	
	private void init() {
		
		mPanelContainer = (ViewGroup) mSlidingPanel
				.findViewById(R.id.panel_contents);
		mPanelAndBarContents = (ViewGroup) mSlidingPanel
				.findViewById(R.id.home_sliding_contents);

		// Dragging is turned off, so the panel moves only through expand, collapse or toggle; the
		// views inside it still get their touches.
		mSlidingPanel.setTouchEnabled(false);
		// getDimension returns pixels as a float; the int cast drops any fraction.
		mSlidingPanel.setPanelHeight((int) mContext.getResources().getDimension(
				R.dimen.home_filter_handle_bar_height));
		
		mSlidingListener = new SlidingDrawerSlideListener();
		
		mSlidingPanel.addPanelSlideListener(mSlidingListener);
		
	}
	
	public void toggle() {
		// Every state other than EXPANDED leads to expand.
		if (mSlidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
			collapse();
		} else {
			expand();
		}
		
	}

	public void swapContents(Fragment fragment) {

		// Makes the panel visible before content is placed in it.
		if (mSlidingPanel.getVisibility() != View.VISIBLE) {
			mSlidingPanel.setVisibility(View.VISIBLE);
		}

		BaseActivity activity = ((BaseActivity) mContext);
		FragmentManager fragmentManager = activity
				.getSupportFragmentManager();
		Fragment f = fragmentManager.findFragmentByTag(CONTENT_TAG);

		// If the same instance is already tagged, no transaction runs. Otherwise whatever sits in
		// panel_contents is replaced. commitAllowingStateLoss does not throw after state is saved,
		// but the change may then be lost on restore.
		if (f != fragment) {
			fragmentManager.beginTransaction()
					.replace(R.id.panel_contents, fragment, CONTENT_TAG)
					.commitAllowingStateLoss();
		}
		
		// Set even when no transaction ran; LocationSelectionFragment.onBackPressed checks this
		// hint.
		fragment.setUserVisibleHint(true);
	}

	public void removeContents() {

		BaseActivity activity = ((BaseActivity) mContext);

		FragmentManager fragmentManager = activity
				.getSupportFragmentManager();
		Fragment f = fragmentManager.findFragmentByTag(CONTENT_TAG);

		if (f != null) {
			
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			
			transaction.remove(f).commitAllowingStateLoss();
			
		}

	}

	public void expand() {		
		// The event goes out before the state change so subscribers hear about it first; collapse
		// follows the same order.
		mBus.post(new OnAboutToExpandEvent());
		mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
	}
	
	public void collapse() {
		mBus.post(new OnAboutToDismissEvent());
		mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
	}

	public SlidingUpPanelLayout getSlidingDrawer() {
		return mSlidingPanel;
	}
	
	/**
	 * must be called inside onPause
	 */
	public void onPause() {
		// Pairs with onResume; each register must be matched by an unregister.
		mBus.unregister(this);
	}
	
	/**
	 * must be called inside onResume
	 */
	public void onResume() {
		mBus.register(this);
	}
	
	public void invalidate() {

		// Both references are used by most other methods, so the helper is not to be used after
		// this.
		mContext = null;
		mSlidingPanel = null;
	}

	public static class OnShouldDimissEvent {
	}
	
	public static class OnAboutToExpandEvent {
	}
	
	public static class OnAboutToDismissEvent {
		
	}
	
	public static class OnSlidingPanelExpandedEvent {
		
	}
	
	public static class HomeMenuItemClickEvent {
		
		private FacilityType mSelectedFacilityType;
		
		public HomeMenuItemClickEvent(FacilityType type) {
            this.mSelectedFacilityType = type;
        }
		
		public FacilityType getFacilityType() {
			return mSelectedFacilityType;
		}

	}
	
	public static class OnApplyClickedEvent {
		
		private com.evtetec.wdpro.android.mdx.Constants.SortingOption sortby;

        public OnApplyClickedEvent(com.evtetec.wdpro.android.mdx.Constants.SortingOption  sortby) {
            this.sortby = sortby;
        }
        
		public com.evtetec.wdpro.android.mdx.Constants.SortingOption getSortBy() {
			return sortby;
		}

	}


	/**
	 * @param container the container to set
	 */
	public void setPanelContainer(ViewGroup container) {
		this.mPanelContainer = container;
	}

	/**
	 * @return the container
	 */
	public ViewGroup getPanelContainer() {
		return mPanelContainer;
	}
	
	public void setOnDrawerAboutToCloseEvent(FilterUpdatedEvent eventToEmit) {
		// Stored in the listener and posted once the panel slides past 0.9.
		mSlidingListener.setEvent(eventToEmit);
	}
	
	public ViewGroup getPanelAndBarContainer() {
		return mPanelAndBarContents;
	}
	
	private class SlidingDrawerSlideListener extends SlidingUpPanelLayout.SimplePanelSlideListener {

		/**
		 * One-shot event: posted at most once, then cleared until set again.
		 */
		private FilterUpdatedEvent mEvent;
		
		public void setEvent(FilterUpdatedEvent eventToEmit) {
			mEvent = eventToEmit;
		}
		
		@Override
		public void onPanelSlide(View panel, float slideOffset) {
			AppCompatActivity activity = (AppCompatActivity) mContext;

	        // Offsets below 0.2 hide the action bar and higher ones show it; for example, 0.1
	        // hides it and 0.5 shows it. The isShowing checks avoid repeating the call on every
	        // slide callback.
	        if(slideOffset < 0.2) {
	            if(activity.getSupportActionBar().isShowing())
	                activity.getSupportActionBar().hide();
	        } else {
	            if(!activity.getSupportActionBar().isShowing())
	                activity.getSupportActionBar().show();
	        }

			// Above 0.9 the pending event is posted and then cleared, so further slides do not
			// post it again.
			if (slideOffset > 0.9) {
				if (mEvent != null) {
	                mBus.post(mEvent);
	                mEvent = null;	                
				}
			}

		}
	}

}
