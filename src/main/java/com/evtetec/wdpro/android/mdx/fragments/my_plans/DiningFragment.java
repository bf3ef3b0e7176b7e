/*
 * Placeholder screen that shows its own class name in a message view and reports an analytics page
 * name.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;

public class DiningFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;

		// Without a parent container nothing is inflated and null is returned, so the fragment has
		// no UI.
		if (container != null) {
			view = inflater
					.inflate(R.layout.layout_placeholder, container, false);
			TextView messageView = (TextView) view.findViewById(R.id.message);
			messageView.setText(getClass().getName());
		}

		return view;
	}

	@Override
	public String getAnalyticsPageName() {
		return "plan_and_manage/DiningFragment";
	}
}
