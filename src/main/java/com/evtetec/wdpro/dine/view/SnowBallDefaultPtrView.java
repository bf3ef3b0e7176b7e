/*
 * Pull-to-refresh header that shows a "last updated" line stamped with the current time. The
 * constructor inflates the layout and keeps its text view. The prepare and begin callbacks both
 * rewrite that text through setUpdateText, so the time shown is when the pull started or the
 * refresh began.
 */
package com.evtetec.wdpro.dine.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.dine.view.pulltorefresh.handler.PtrUIHandler;
import com.evtetec.wdpro.dine.view.pulltorefresh.view.PtrBaseContainer;

import java.util.Date;

public final class SnowBallDefaultPtrView extends FrameLayout implements PtrUIHandler {
	private TextView mUpdatingTextView;

	public SnowBallDefaultPtrView(Context context) {
		super(context);
		// Inflated with a null parent, so the layout's own root params are not applied; addView
		// below gives it the frame's default params.
		View headerView = inflate(getContext(), R.layout.view_dine_ptr_updating, null);
		this.mUpdatingTextView = (TextView) headerView.findViewById(R.id.tv_dine_pull_to_refresh_last_update);
		addView(headerView);
	}

	/**
	 * Formats the current time, not the time data was loaded, and substitutes it into the string
	 * resource, which serves as the format pattern.
	 */
	private void setUpdateText() {
		Date date = new Date();
		String updatedAtText = TimeUtility.getPullToRefreshFormatter().format(date);
		updatedAtText = String.format(getResources().getString(R.string.dine_pull_to_refresh_last_updated), updatedAtText);
		mUpdatingTextView.setText(updatedAtText);
	}

	@Override
	public void onUIRefreshPrepare(final PtrBaseContainer ptrFrameLayout) {
		setUpdateText();
	}

	@Override
	public void onUIRefreshBegin(final PtrBaseContainer ptrFrameLayout) {
		setUpdateText();
	}
}
