/*
 * Shows one button that starts the ticket activity for adding a pass, marking the intent with the
 * request code as an extra. When that activity returns RESULT_OK for this request, the host
 * activity navigates home if it is a BaseActivity.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.activities.TickeratorActivity;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;

/**
 * This fragment let the user add an affiliation
 */
public class AddAffiliationFragment extends BaseFragment {

	/**
	 * Used both as the request code for startActivityForResult and as the source-fragment extra
	 * value.
	 */
	public final static int TICKETS_AND_PASSES_RESPONSE_CODE = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Sets the host activity's title each time the view is created.
		getActivity().setTitle(getActivity().getString(R.string.add_affiliation_page_title));
		View view = inflater.inflate(R.layout.add_affiliation, container, false);
		Button button = (Button) view.findViewById(R.id.pass_holder_ticket_button);
		button.setOnClickListener(createOnClickListener());
		return view;
	}

	private View.OnClickListener createOnClickListener(){
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = TickeratorActivity.getTickeratorIntent(getActivity(), null, false, false, true);
				intent.putExtra("ticket_pass_extra_source_fragment",TICKETS_AND_PASSES_RESPONSE_CODE);
				startActivityForResult(intent, TICKETS_AND_PASSES_RESPONSE_CODE);
			}
		};
	}
	@Override
	public String getAnalyticsPageName() {
		return "tools/profile/aboutme/edit/affiliation/add";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results for other request codes and any result other than RESULT_OK are ignored, so
		// cancelling leaves the user on this screen.
		if (TICKETS_AND_PASSES_RESPONSE_CODE == requestCode) {
			switch (resultCode) {
				case Activity.RESULT_OK: {
					// navigate home
					if (getActivity() != null && getActivity() instanceof BaseActivity) {
						BaseActivity baseActivity = (BaseActivity) getActivity();
						baseActivity.navigateHome();
					}
				}
			}
		}
	}
}
