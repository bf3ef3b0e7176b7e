package com.evtetec.wdpro.android.mdx.dashboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.widget.SlidingUpDashboard;

/**
 * The dashboard of the home screen: the sliding panel with the guest's avatar as its handle. Its avatar
 * container ({@code R.id.img_avatar_container}) is animated when the dashboard is introduced.
 */
public class MdxSlidingUpDashboard extends SlidingUpDashboard {

	/**
	 * The view holding the avatar and its progress indicator.
	 */
	public View avatarViewContainer;

	public MdxSlidingUpDashboard(Context context) {
		super(context);
	}

	public MdxSlidingUpDashboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MdxSlidingUpDashboard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatarViewContainer = findViewById(R.id.img_avatar_container);
	}

	/**
	 * Closes the dashboard.
	 *
	 * @param hidePanel true to hide the panel with its avatar as well, false to leave the avatar showing
	 */
	public void hideDashboard(boolean hidePanel) {
		setPanelState(hidePanel ? PanelState.HIDDEN : PanelState.COLLAPSED);
	}

	/**
	 * Scrolls the list of the dashboard to its last row (such as the sign-in form, over the keyboard).
	 */
	public void scrollBottom() {
		RecyclerView list = findRecyclerView(findViewById(getDashboardContainerId()));
		if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
			list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
		}
	}

	private static RecyclerView findRecyclerView(View view) {
		if (view instanceof RecyclerView) {
			return (RecyclerView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				RecyclerView found = findRecyclerView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
