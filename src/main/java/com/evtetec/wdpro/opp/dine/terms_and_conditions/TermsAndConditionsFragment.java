/*
 * Buy-flow screen showing the terms and conditions in a WebView. onAttach requires the host to
 * implement Listener, whose subcomponent supplies the presenter in createPresenter. onViewCreated
 * finds the WebView, sets the header title and asks the presenter to load, and the presenter
 * answers through displayTermsAndConditions or displayError.
 */
package com.evtetec.wdpro.opp.dine.terms_and_conditions;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.common.MvpPresenter;
import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowBaseFragment;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.di.TermsAndConditionsSubComponent;

public final class TermsAndConditionsFragment extends BuyFlowBaseFragment implements TermsAndConditionsView {

  private WebView webView;

  private Listener listener;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Failing at attach time exposes a host without Listener at once, rather than as a null
    // listener when createPresenter runs.
    if (!(context instanceof Listener)) {
      throw new IllegalStateException("Activity must implement TermsAndConditionsFragment.Listener");
    }
    listener = (Listener) context;
  }

  @Override
  public RecyclerView getRecyclerView() {
    // This screen has no list, so it returns null.
    return null;
  }

  @Override
  protected int getContentViewResId() {
    return R.layout.opp_dine_terms_and_conditions_fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must be assigned before loadTermsAndConditions, which may call displayTermsAndConditions
    // straight away.
    webView = (WebView) view.findViewById(R.id.opp_dine_terms_and_conditions_container);
    activityActions.setHeaderTitle(getString(R.string.terms_and_conditions_header_title));
    ((TermsAndConditionsPresenter) presenter).loadTermsAndConditions();
  }

  @Override
  protected MvpPresenter createPresenter() {
    return listener.getTermsAndConditionsSubComponent().getTermsAndConditionsPresenter();
  }

  @Override
  public void displayTermsAndConditions(final String baseUrl, final String html) {
    // The base URL lets relative links and resources in the HTML resolve. No history URL is given.
    webView.loadDataWithBaseURL(baseUrl, html, "text/html; charset=utf-8", "UTF-8", null);
  }

  @Override
  public void displayError() {
    // Only logs, and nothing is loaded into the WebView.
    DLog.e("There was an error loading terms and conditions.");
  }

  public interface Listener {
    TermsAndConditionsSubComponent getTermsAndConditionsSubComponent();
  }
}
