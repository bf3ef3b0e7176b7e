/*
 * Displays the check-in terms and conditions in a single TextView. onCreate injects the presenter,
 * and presenter.view is set in onViewCreated and cleared in onDestroyView. Each onResume reads
 * termsConditions from the activity's room check-in details, formats it with ParsingUtils and
 * shows it through displayTermsAndConditions.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponentProvider;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.TermsModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.TermsPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.TermsView;
import com.evtetec.wdpro.eservices_ui.olci.utils.ParsingUtils;

import javax.inject.Inject;

public final class TermsFragment extends OlciBaseFragment implements TermsView {

  @Inject
  TermsPresenter presenter;
  private TextView tvTermsConditions;

  /**
   * Android recreates fragments through a public no-argument constructor, so any arguments must
   * come from elsewhere.
   */
  public TermsFragment() {
  }

  public static TermsFragment newInstance() {
    return new TermsFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ResortOlciComponentProvider) getActivity().getApplication()).getResortOlciComponentProvider().inject(this);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);
    tvTermsConditions = (TextView) rootView.findViewById(R.id.txt_terms_conditions_view);
    return rootView;
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Set only after onCreateView has assigned the TextView, so displayTermsAndConditions can run
    // from onResume.
    presenter.view = this;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (presenter.view != null) {
      // Requires the activity's room check-in details and their generalInfo to be non-null;
      // neither is checked here.
      presenter.view.displayTermsAndConditions(ParsingUtils.getParsedString(
          TermsModel.getRoomCheckInDetails(presenter.view.getActivity()).generalInfo.termsConditions));
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so onResume skips the display while no view exists.
    presenter.view = null;
  }

  @Override
  protected int getHeaderTitle() {
    return R.string.termsconditions_title;
  }

  @Override
  protected int getHeaderContentDescription() {
    return R.string.termsconditions_title_content_description;
  }

  @Override
  public String getAnalyticsPageName() {
    return "ignore";
  }

  @Override
  public void displayTermsAndConditions(final CharSequence termsAndConditions) {
    tvTermsConditions.setText(termsAndConditions);
  }
}
