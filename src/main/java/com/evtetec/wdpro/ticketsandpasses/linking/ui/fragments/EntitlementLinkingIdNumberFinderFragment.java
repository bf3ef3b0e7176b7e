/*
 * Builds the help screen that shows where to find the ID number on a ticket or pass, with a layout
 * chosen by the configured theme park. onCreateView inflates one of two layouts and fills an
 * assistance text that carries the help-desk phone number and a link. For DLR it also registers
 * itself with a toggle button, whose callbacks swap between park-ticket and annual-pass sample
 * cards and log an analytics state. onResume sets the header title and announces the screen for
 * accessibility, and onDetach restores a linking title chosen by park and fast-pass flag.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.ticketsandpasses.linking.R;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.views.LinkingHelpViewToggleButton;
import com.evtetec.wdpro.ticketsandpasses.linking.utils.EntitlementLinkingAccessibilityUtil;
import com.evtetec.wdpro.ticketsandpasses.linking.utils.EntitlementLinkingStringUtils;

import java.util.Map;

public final class EntitlementLinkingIdNumberFinderFragment extends EntitlementLinkingBaseFragment implements
    LinkingHelpViewToggleButton.HelpViewToggleButtonActionsListener {
  private View rootView;
  private TextView txtHeaderAssistance;
  private TextView txtBottomAssistance;
  private TextView txtIdFinderInstruction;
  private LinkingHelpViewToggleButton linkingHelpViewToggleButton;
  private static final String CONTACT_TYPE_CALL = "contact type call";
  private static final String CONTACT_TYPE_NAVIGATION = "contact type navigation";
  private ContactListener callListener;
  private ContactListener navigationListener;
  private LinearLayout sampleCardParkTicketsSet;
  private LinearLayout sampleCardAnnualPassSet;

  public static EntitlementLinkingIdNumberFinderFragment newInstance() {
    return new EntitlementLinkingIdNumberFinderFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    switch (entitlementLinkingConfiguration.getThemePark()) {
    case WDW:
      rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_pass_id_number_finder_wdw, container, false);
      txtHeaderAssistance = (TextView) rootView.findViewById(R.id.sample_tickets_description);
      txtHeaderAssistance = (TextView) rootView.findViewById(R.id.sample_tickets_description);

      // The format receives five arguments in order: first text part, phone number as displayed,
      // second text part, link text, and the same phone number with every match of the resource
      // regex removed, so the copy can show one form and embed the other.
      String wdwAssistanceDescriptionText =
          String.format(getString(R.string.tickets_and_passes_assistance_copy_description),
              getString(R.string.wdw_tickets_and_passes_id_finder_bottom_text_part_1), entitlementLinkingConfiguration
                  .getTicketsAndPassesHelpDeskDisplayedPhoneNumber(), getString(R.string.wdw_tickets_and_passes_id_finder_bottom_text_part_2),
              getString(R.string.wdw_tickets_and_passes_id_finder_url_text),
              entitlementLinkingConfiguration.getTicketsAndPassesHelpDeskDisplayedPhoneNumber()
                  .replaceAll(getString(R.string.tickets_and_passes_phone_number_regex), getString(R.string.empty_string)));
      txtHeaderAssistance.setText(Html.fromHtml(wdwAssistanceDescriptionText));

      // LinkMovementMethod makes the links inside the HTML text respond to taps; without it they
      // would render but do nothing.
      txtHeaderAssistance.setMovementMethod(LinkMovementMethod.getInstance());

      // Remove underlines
      EntitlementLinkingStringUtils.removeUnderlines(txtHeaderAssistance);
      break;
    case DLR:
      // Only this branch registers the toggle listener and looks up the instruction text and both
      // sample card sets, so under WDW those fields stay null and the toggle callbacks below
      // depend on the DLR layout.
      rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_pass_id_number_finder, container, false);

      linkingHelpViewToggleButton = (LinkingHelpViewToggleButton) rootView.findViewById(R.id.linking_help_view_toggle);
      linkingHelpViewToggleButton.setCustomToggleButtonActionsListener(this);
      linkingHelpViewToggleButton.setVisibility(View.VISIBLE);

      txtIdFinderInstruction = (TextView) rootView.findViewById(R.id.txt_id_finder_instruction);
      sampleCardParkTicketsSet = (LinearLayout) rootView.findViewById(R.id.id_finder_sample_card_park_tickets_set);
      sampleCardAnnualPassSet = (LinearLayout) rootView.findViewById(R.id.id_finder_sample_card_annual_pass_set);

      txtBottomAssistance = (TextView) rootView.findViewById(R.id.txt_assistance);

      // Same five-argument layout as the WDW text, but with the DLR strings and a different format
      // resource.
      String dlrAssistanceDescriptionText =
          String.format(getString(R.string.tickets_and_passes_assistance_copy),
              getString(R.string.tickets_and_passes_id_finder_bottom_text_part_1), entitlementLinkingConfiguration
                  .getTicketsAndPassesHelpDeskDisplayedPhoneNumber(), getString(R.string.tickets_and_passes_id_finder_bottom_text_part_2),
              getString(R.string.tickets_and_passes_id_finder_url_text),
              entitlementLinkingConfiguration.getTicketsAndPassesHelpDeskDisplayedPhoneNumber()
                  .replaceAll(getString(R.string.tickets_and_passes_phone_number_regex), getString(R.string.empty_string)));
      // Unlike the WDW branch, the HTML is converted through the shared string utility rather than
      // Html.fromHtml directly.
      txtBottomAssistance.setText(EntitlementLinkingStringUtils.getTextforHtml(dlrAssistanceDescriptionText));

      txtBottomAssistance.setMovementMethod(LinkMovementMethod.getInstance());

      // Remove underlines
      EntitlementLinkingStringUtils.removeUnderlines(txtBottomAssistance);

      // analytics
      Map<String, Object> contextData = analyticsHelper.getDefaultContext();
      contextData.put("view.type", "Ticket");
      analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/findidnumber", getClass().getSimpleName(), contextData);

      break;
    default:
      throw new UnsupportedOperationException("No Default yet");
    }

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The title is set on every resume, so returning to this screen puts back the finder title
    // that onDetach replaces.
    snowballHeaderActionsListener.setScreenTitle(getString(R.string.tickets_and_passes_id_finder_title));
    EntitlementLinkingAccessibilityUtil.setTitleAndAnnounceScreen(getActivity(), getString(R.string.tickets_and_passes_find_id_number_screen));

  }

  @Override
  public void onDetach() {
    // Restores the title of the linking screen underneath: WDW gets its generic title, DLR picks
    // ticket-or-pass when isFastPassEnabled is true and annual-pass otherwise, and any other park
    // falls back to ticket-or-pass.
    switch (entitlementLinkingConfiguration.getThemePark()) {
    case WDW:
      snowballHeaderActionsListener.setScreenTitle(getString(R.string.wdw_tickets_and_passes_link_generic));
      break;
    case DLR:
      if (isFastPassEnabled) {
        snowballHeaderActionsListener.setScreenTitle(getString(R.string.tickets_and_passes_link_ticket_or_pass_title));
      } else {
        snowballHeaderActionsListener.setScreenTitle(getString(R.string.tickets_and_passes_link_annual_pass_title));
      }
      break;
    default:
      snowballHeaderActionsListener.setScreenTitle(getString(R.string.tickets_and_passes_link_ticket_or_pass_title));
      break;
    }
    super.onDetach();
  }

  @Override
  public String getAnalyticsPageName() {
    // Returns a fixed "ignore" value in place of a page name; this screen logs its states itself
    // through trackStateWithSTEM.
    return "ignore";
  }

  @Override
  public void onParkTicketsSelected() {
    // Shows park-ticket copy and samples and hides the annual-pass set, so exactly one sample set
    // is visible after each toggle.
    txtIdFinderInstruction.setText(getString(R.string.tickets_and_passes_id_finder_top_text_park_tickets));
    sampleCardParkTicketsSet.setVisibility(View.VISIBLE);
    sampleCardAnnualPassSet.setVisibility(View.GONE);

    // analytics
    Map<String, Object> contextData = analyticsHelper.getDefaultContext();
    contextData.put("view.type", "Ticket");
    analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/findidnumber", getClass().getSimpleName(), contextData);
  }

  @Override
  public void onAnnualPassesSelected() {
    // Mirror of onParkTicketsSelected: annual-pass copy and samples shown, park-ticket set hidden,
    // and the state logged with view type "Pass" instead of "Ticket".
    txtIdFinderInstruction.setText(getString(R.string.tickets_and_passes_id_finder_top_text_annual_passes));
    sampleCardAnnualPassSet.setVisibility(View.VISIBLE);
    sampleCardParkTicketsSet.setVisibility(View.GONE);

    // analytics
    Map<String, Object> contextData = analyticsHelper.getDefaultContext();
    contextData.put("view.type", "Pass");
    analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/findidnumber", getClass().getSimpleName(), contextData);
  }

  private final class ContactListener extends ClickableSpan {
    private String contactType;

    @Override
    public void onClick(View v) {
      if (contactType.equals(CONTACT_TYPE_CALL)) {
        listener.callDisneySupport();
      } else if (contactType.equals(CONTACT_TYPE_NAVIGATION)) {
        listener.showLinkPassesWebSite();
      }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
      super.updateDrawState(textPaint);
      textPaint.setUnderlineText(false);
      textPaint.setColor(getResources().getColor(R.color.disney_blue));
    }
  }
}
