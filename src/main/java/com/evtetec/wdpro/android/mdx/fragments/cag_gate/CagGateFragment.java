/*
 * Shows a gate screen that either lets the user continue in the app or opens a web page, depending
 * on the entry point. newInstance packs the entry point, analytics page name and an extra data
 * bundle into the arguments, and onCreate unpacks them. onCreateView sets the text and wires the
 * buttons, and onActivityCreated sets the title and, for NEW_FASTPASS, takes the host activity as
 * the listener that handleUseApp later calls.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_gate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassLandingFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassItinerary;

public class CagGateFragment extends BaseFragment {

  public static final String KEY_ENTRY_POINT = "entry_point";
  public static final String KEY_ANALYTICS_PAGE_NAME = "analytics_page_name";
  public static final String KEY_DATA = "data";
  /**
   * Key inside the nested data bundle, not the arguments; for NEW_FASTPASS the caller must store a
   * FastPassItinerary under it or Use App shows the generic error dialog.
   */
  public static final String KEY_DATA_FASTPASS_ITINERARY = "data_fastpass_itinerary";

  /**
   * Contract for a host that opens this screen; its parameters match newInstance one for one.
   */
  public interface CagGateActions {
    void showCagGateScreen(CagGateEntryPoint entryPoint, CagGateAnalyticPageName analyticPageName, Bundle data);
  }

  private CagGateEntryPoint entryPoint;
  private CagGateAnalyticPageName analyticPageName;
  private Bundle data;
  private Button btnUseApp, btnOpenBrowser;
  private TextView lnkOpenBrowser;
  private FastPassLandingFragment.FastPassLandingActions actionListener;

  /**
   * The data bundle is nested whole under KEY_DATA and may be null; both enums travel as
   * Serializable.
   */
  public static Fragment newInstance(CagGateEntryPoint entryPoint, CagGateAnalyticPageName analyticPageName, Bundle data) {
    Bundle args = new Bundle();
    args.putSerializable(KEY_ENTRY_POINT, entryPoint);
    args.putSerializable(KEY_ANALYTICS_PAGE_NAME, analyticPageName);
    args.putBundle(KEY_DATA, data);
    Fragment fragment = new CagGateFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    // Without arguments all three fields stay null, yet onCreateView and onActivityCreated
    // dereference entryPoint, so this fragment must be created through newInstance.
    if (arguments != null) {
      entryPoint = (CagGateEntryPoint) arguments.getSerializable(KEY_ENTRY_POINT);
      analyticPageName = (CagGateAnalyticPageName) arguments.getSerializable(KEY_ANALYTICS_PAGE_NAME);
      data = arguments.getBundle(KEY_DATA);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_cag_gate, container, false);
    TextView description = (TextView) view.findViewById(R.id.txt_cag_gate_description);
    description.setText(entryPoint.descriptionResId);
    btnUseApp = (Button) view.findViewById(R.id.btn_cag_gate_use_app);
    btnOpenBrowser = (Button) view.findViewById(R.id.btn_cag_gate_open_browser);
    lnkOpenBrowser = (TextView) view.findViewById(R.id.lnk_cag_gate_open_browser);
    // NEW_FASTPASS shows both buttons and hides the link; every other entry point hides both
    // buttons and keeps only the link, which also opens the browser, so handleUseApp can only be
    // reached for NEW_FASTPASS.
    if (entryPoint == CagGateEntryPoint.NEW_FASTPASS) {
      lnkOpenBrowser.setVisibility(View.GONE);
      btnOpenBrowser.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          handleOpenBrowser();
        }
      });
      btnUseApp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          handleUseApp();
        }
      });
    } else {
      btnUseApp.setVisibility(View.GONE);
      btnOpenBrowser.setVisibility(View.GONE);
      lnkOpenBrowser.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          handleOpenBrowser();
        }
      });
    }
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    setTitle(entryPoint.titleResId);

    // The listener is only used by handleUseApp, so it is only cast for NEW_FASTPASS; the host
    // activity must then implement FastPassLandingActions or the cast throws ClassCastException.
    if (entryPoint == CagGateEntryPoint.NEW_FASTPASS) {
      actionListener = (FastPassLandingFragment.FastPassLandingActions) baseActivity;
    }
  }

  private void handleUseApp() {
    switch (entryPoint) {
      case NEW_FASTPASS:
        // Both the bundle and the itinerary inside it are checked, so a missing bundle or key
        // leads to the error dialog instead of passing null on.
        if (data != null && data.getSerializable(KEY_DATA_FASTPASS_ITINERARY) != null) {
          actionListener.showCreatePartyScreen((FastPassItinerary) data.getSerializable(KEY_DATA_FASTPASS_ITINERARY));
        } else {
          showGenericErrorDialog();
        }
        break;
    }
  }

  /**
   * Joins a fixed page address and a fixed tracking query with '?' and hands the result to
   * whatever activity handles ACTION_VIEW for it.
   */
  private void handleOpenBrowser() {
    String fpebUrl = "https://disneyworld.disney.go.com/fastpass-plus/";
    String trackingCodes = "CMP=APP-WDWMDXApp_CAG_WDWManageFP";
    String url = fpebUrl + "?" + trackingCodes;
    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    startActivity(i);
  }

  @Override
  public String getAnalyticsPageName() {
    // Needs an attached activity and a non-null analyticPageName, as both are dereferenced to
    // resolve the string.
    return getActivity().getString(analyticPageName.getAnalyticsPageNameResId());
  }
}
