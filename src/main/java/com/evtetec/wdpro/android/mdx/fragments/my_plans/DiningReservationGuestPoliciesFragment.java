/*
 * Shows the dining guest policies as an HTML page in a WebView, built from the TermsAndContidions
 * object that newInstance stores in the arguments. onCreateView calls getTermsAndConditions and
 * loads its result into the view.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.dining.TermsAndContidions;

import java.util.Map;

public class DiningReservationGuestPoliciesFragment extends BaseFragment {

	private static final String KEY_TERMS_AND_CONDITIONS = "termsAndContidions";
	
	public static BaseFragment newInstance(TermsAndContidions aTermsAndConditions) {
		Bundle args = new Bundle();
		args.putSerializable(KEY_TERMS_AND_CONDITIONS, aTermsAndConditions);
		BaseFragment fragment = new DiningReservationGuestPoliciesFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dining_reservation_guest_policies, container, false);
		WebView policiesWebView = (WebView) view.findViewById(R.id.policies);
		// Loads the generated string as text/html in UTF-8 with empty base and history URLs.
		policiesWebView.loadDataWithBaseURL("", getTermsAndConditions(), "text/html", "UTF-8", "");
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(getString(R.string.guest_policies));
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}
	
	/**
	 * Generates formated terms and conditions as HTML
	 * 
	 * @return 			terms and conditions in HTML string
	 */
	private String getTermsAndConditions() {

		Bundle arguments = getArguments();

		TermsAndContidions termsAndConditions = null;
		if (arguments != null && arguments.containsKey(KEY_TERMS_AND_CONDITIONS)) {
			termsAndConditions = (TermsAndContidions) arguments.getSerializable(KEY_TERMS_AND_CONDITIONS);
		}

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<html>");
		stringBuilder.append("<style>");
		stringBuilder.append("body { font-family: \"Times New Roman\", serif, times; font-size:10pt;}");
		stringBuilder.append("</style>");
		stringBuilder.append("<body>");

		if (termsAndConditions != null) {
			TermsAndContidions.Policy[] policies = termsAndConditions.getPolicies();

			if (policies != null) {
				for (TermsAndContidions.Policy policy : policies) {
					@SuppressWarnings("unchecked")
					Map<String, TermsAndContidions.PolicyDescription>[] descriptions = policy.getDescriptions();
					stringBuilder.append("<b>");
					stringBuilder.append(policy.getCategory());
					stringBuilder.append("</b>");
					stringBuilder.append("<br>");

					for (Map<String, TermsAndContidions.PolicyDescription> aPolicyDescription : descriptions) {
						// Entries appear in the iteration order of the maps returned by
						// getDescriptions.
						for (String key : aPolicyDescription.keySet()) {
							stringBuilder.append("<div align=\"justify\">");
							TermsAndContidions.PolicyDescription pDescription = aPolicyDescription.get(key);
							stringBuilder.append(pDescription.getText());
							stringBuilder.append("</div>");
							stringBuilder.append("<br>");
						}
					}
				}
			}

			@SuppressWarnings("unchecked")
			final Map<String, String>[] disclaimers = termsAndConditions.getDisclaimers();

			if (disclaimers != null) {
				for (Map<String, String> aDisclaimer : disclaimers) {
					for (Map.Entry<String, String> aPolicy : aDisclaimer.entrySet()) {
						// &bull; is the HTML entity for a bullet character, placed before each
						// disclaimer value.
						stringBuilder.append("&bull;");
						stringBuilder.append(aPolicy.getValue());
						stringBuilder.append("<br>");
					}
				}
			}
		}

		stringBuilder.append("</body>");

		return stringBuilder.toString();
	}

}
