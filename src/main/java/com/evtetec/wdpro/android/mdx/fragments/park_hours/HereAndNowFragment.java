/*
 * Shows a placeholder screen whose message is this class's fully qualified name, and reports a
 * fixed analytics page name. When there is no container, no view is created.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;

public class HereAndNowFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		if (container == null) {
			// Fragment is not visible to the user
			return null;
		}
		
		View view = inflater.inflate(R.layout.layout_placeholder, container, false);
		TextView messageView = (TextView) view.findViewById(R.id.message);
		// getClass().getName() gives the runtime class, so a subclass would show its own name.
		messageView.setText(this.getClass().getName());
		
		return view;
	}

    @Override
    public String getAnalyticsPageName() {
        return "explore/HereAndNowFragment";
    }

}
