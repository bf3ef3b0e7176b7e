/*
 * Shows the help screen that explains where to find a pass ID number, choosing one of two layouts
 * by the host's theme park. onAttach stores the activity as the link-pass listener and onCreate
 * injects the host context. onCreateView needs both: it sets the action bar title and builds one
 * assistance text view out of styled pieces, which are a dark-blue text part, a tappable phone
 * number, a second text part and a tappable link text. Taps on the two tappable pieces go back to
 * the listener through ContactListener. onDetach puts back the title of the screen underneath
 * before dropping the listener.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.ticketsandpasses.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesHostContext;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.OnTicketsAndPassesLinkPassListener;

import javax.inject.Inject;

/**
 * Fragment to show finding the Pass ID information. This fragment is part of the Tickets and passes -
 * Link Tab.
 */
public final class TicketsAndPassesLinkIdNumberFinderFragment extends TicketsAndPassesBaseFragment {

  /**
   * Tags that tell each ContactListener which listener action to run; ContactListener compares
   * them with equals, so any other value makes a tap do nothing.
   */
  private static final String CONTACT_TYPE_CALL = "contact type call";
  private static final String CONTACT_TYPE_NAVIGATION = "contact type navigation";
  private View rootView;
  private OnTicketsAndPassesLinkPassListener listener;
  private TextView txtBottomAssistance;
  private TextView txtHeaderAssistance;
  private ContactListener callListener;
  private ContactListener navigationListener;

  /**
   * Set by the injector during onCreate and read in onCreateView and onDetach, so it is null
   * before onCreate runs.
   */
  @Inject
  protected TicketsAndPassesHostContext hostContext;

  public static TicketsAndPassesLinkIdNumberFinderFragment newInstance() {
    return new TicketsAndPassesLinkIdNumberFinderFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection must finish here, before onCreateView reads hostContext for the park and the help
    // desk phone number.
    super.onCreate(savedInstanceState);
    ((TicketsAndPassesComponentProvider) getActivity().getApplication()).getTicketsAndPassesComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Uses listener, which onAttach has already set because attaching comes before view creation.
    listener.switchActionBarTitle(getString(R.string.tickets_and_passes_id_finder_title));

    // Only WDW gets its own layout and strings, which fill the header description view; every
    // other park fills the assistance view of the generic layout.
    if (hostContext.getThemePark() == DisneyThemePark.WDW) {
      rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_pass_id_number_finder_wdw, container, false);
      txtHeaderAssistance = (TextView) rootView.findViewById(R.id.sample_tickets_description);
      addMultiplePropertiesInSingleTextView(txtHeaderAssistance,
          getString(R.string.wdw_tickets_and_passes_id_finder_bottom_text_part_1),
          getString(R.string.wdw_tickets_and_passes_id_finder_bottom_text_part_2),
          getString(R.string.wdw_tickets_and_passes_id_finder_url_text));
    } else {
      rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_pass_id_number_finder, container, false);
      txtBottomAssistance = (TextView) rootView.findViewById(R.id.txt_assistance);
      addMultiplePropertiesInSingleTextView(txtBottomAssistance,
          getString(R.string.tickets_and_passes_id_finder_bottom_text_part_1),
          getString(R.string.tickets_and_passes_id_finder_bottom_text_part_2),
          getString(R.string.tickets_and_passes_id_finder_url_text));
    }
    return rootView;
  }

  /**
   * Add multiple properties in single textview.
   */
  private void addMultiplePropertiesInSingleTextView(TextView txtView, String textPartOne, String textPartTwo
      , String url) {
    // The text is built in order: part one, phone number, part two, link text. For example, parts
    // "Call " and " or visit " give "Call <phone> or visit <link>", and only the phone and link
    // pieces are tappable.
    Spannable firstSpanAssistancePart = getSpannableString(textPartOne);

    txtView.setText(firstSpanAssistancePart);

    Spannable phoneSpanNumber = new SpannableString(hostContext.getTicketsAndPassesHelpDeskDisplayedPhoneNumber());
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour and click spans from spreading onto text appended
    // right after the number.
    phoneSpanNumber.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.disney_blue)), 0,
        phoneSpanNumber.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Each call replaces this field with a new listener; the span holds its own reference, so taps
    // keep working.
    callListener = new ContactListener(CONTACT_TYPE_CALL);
    phoneSpanNumber.setSpan(callListener, 0, phoneSpanNumber.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    txtView.append(phoneSpanNumber);

    Spannable secondSpanAssistancePart = getSpannableString(textPartTwo);

    txtView.append(secondSpanAssistancePart);

    Spannable spanUrl = new SpannableString(url);
    spanUrl.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.disney_blue)), 0, spanUrl.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    navigationListener = new ContactListener(CONTACT_TYPE_NAVIGATION);
    spanUrl.setSpan(navigationListener, 0, spanUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    txtView.append(spanUrl);

    // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans, and
    // taps would do nothing.
    txtView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Covers the whole string with a dark-blue colour span, while the phone and link pieces use the
   * blue colour instead.
   */
  private Spannable getSpannableString(String inComingString) {
    Spannable spannableString = new SpannableString(inComingString);
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue)), 0,
        spannableString.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host activity must implement the listener; otherwise attaching fails at once with a
      // ClassCastException.
      listener = OnTicketsAndPassesLinkPassListener.class.cast(activity);
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + "Must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Puts back the link screen's title that onCreateView replaced, using a WDW-specific title for
    // WDW and a generic one for every other park; this must run before listener is set to null.
    switch (hostContext.getThemePark()) {
      case WDW:
        listener.switchActionBarTitle(getString(R.string.wdw_tickets_and_passes_link_generic));
        break;
      default:
        listener.switchActionBarTitle(getString(R.string.tickets_and_passes_link_passes_title));
    }
    listener = null;
  }

  @Override
  public final String getAnalyticsPageName() {
    return "ignore";
  }

  /**
   * Span click to make a call or to navigate to Link website.
   */
  private final class ContactListener extends ClickableSpan {

    private String contactType;

    public ContactListener(String contactType) {
      this.contactType = contactType;
    }


    @Override
    public void onClick(View widget) {
      // Runs the phone call action for the number span and the web-site action for the link span.
      if (contactType.equals(CONTACT_TYPE_CALL)) {
        listener.callDisneySupport();
      } else if (contactType.equals(CONTACT_TYPE_NAVIGATION)) {
        listener.showLinkPassesWebSite();
      }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setUnderlineText(false); // set to false to remove underline
      // Setting the blue colour here overrides the default link colour that super applies to the
      // paint.
      ds.setColor(getResources().getColor(R.color.disney_blue));
    }
  }
}
