/*
 * Turns an FAQ answer marked up with launch and bold tags into a SpannableString whose links post
 * bus events. getSpannableString first replaces each launch tag and records where it lands, then
 * strips the bold tags, shifts the recorded positions by the removed tags and adds bold spans, and
 * finally attaches a FaqClickableSpan for each known target. Each span keeps the bus and its
 * target, and onClick maps that target to one of the nested event types.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.ClickableTargetType;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.ReplacementObject;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.HelpAboutFaqType;
import com.evtetec.wdpro.android.util.CrashHelper;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The ClickableSpan class for the Café FAQ answer 
 */
public class FaqClickableSpan extends ClickableSpan{

	private Bus bus;
	private ClickableTargetType target;
	
	/**
	 * Responsible for returning the SpannableString with the 
	 * correct formatting, hyperlinks/clickable areas, 
	 * and boldings for the place it is inserted into (Café FAQ ListView).
	 * 
	 * @return SpannableString with formatting, clickable portions, and boldings in it 
	 */
	public static SpannableString getSpannableString(Bus bus, String body, CrashHelper crashHelper) {
		// Matches a launch tag with its link text. Group 1 is the target, quoted or bare; the quotes
		// are dropped before the target is looked up. Group 2 is the text, which cannot contain '<'.
		String regExp1 = "<launch\\s+target\\s*=\\s*(\"[^\"]*\"|[^\\s>]*)\\s*>([^<]*)</launch>";
		Pattern p1 = Pattern.compile(regExp1, Pattern.MULTILINE);
		Matcher m1 = p1.matcher(body);
		List<ReplacementObject> replaceList = new ArrayList<ReplacementObject>();
		while(m1.find()) {
			if(m1.groupCount() == 2) {
				// Quotes are stripped so target="X" and target=X yield the same target string.
				ReplacementObject replacementObject = new ReplacementObject(m1.group(0),(m1.group(1).replace("\"", "")),(m1.group(2)));
				replaceList.add(replacementObject);
			}
		}
		String temp = body;
		int plainStartPos = 0;
		for(ReplacementObject replaceObj : replaceList) {
			// The search resumes at the previous match, so repeated identical tags each get their
			// own position; earlier tags are already replaced in temp, so the index refers to
			// partly plain text.
			plainStartPos = temp.indexOf(replaceObj.getFullString(), plainStartPos);
			// Pattern.quote makes the tag match literally, so a period or parenthesis in the link
			// text is not read as regex.
			temp = temp.replaceFirst(Pattern.quote(replaceObj.getFullString()), replaceObj.getPlainString());
			replaceObj.setPlainStartPos(plainStartPos);
		}
	
		String regExp2 = "<b>.*?</b>";
		String bStart = "<b>";
		String bEnd = "</b>";
		List<String> strList = new ArrayList<String>();
		Pattern p2 = Pattern.compile(regExp2);
		Matcher m2 = p2.matcher(temp);
		while(m2.find()) {
			// Keeps only the inner text; the lazy .*? makes "<b>a</b> x <b>c</b>" yield a and c
			// separately, and without DOTALL a bold run cannot cross a line break.
			strList.add(temp.substring(m2.start()+bStart.length(),m2.end()-bEnd.length()));
		}
		for(ReplacementObject replaceObj : replaceList) {
			// Link positions are moved to where they fall once the bold tags are removed.
			String before = temp.substring(0, replaceObj.getPlainStartPos());
			// Example: with temp "<b>A</b> see link" and a link recorded at 13, the prefix
			// "<b>A</b> see " of length 13 shrinks to "A see ", so the start becomes 6.
			replaceObj.setPlainStartPos(before.replace(bStart, "").replace(bEnd, "").length());
		}
		// Every bold tag is removed, including any without a partner, so the span positions below
		// refer to this final text.
		temp = temp.replaceAll(Pattern.quote(bStart), "");
		temp = temp.replaceAll(Pattern.quote(bEnd), "");
		SpannableString ss = new SpannableString(temp);
		for(String bStr : strList) {
			StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
			// Placed at the first occurrence of the text, so a bold phrase repeated in the answer
			// bolds the first copy each time.
			ss.setSpan(boldSpan, temp.indexOf(bStr), temp.indexOf(bStr)+bStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		for(ReplacementObject replaceObj : replaceList) {
			if(replaceObj.getTargetType() == ClickableTargetType.UNKNOWN_TARGET) {
				//Unknown link targets are reported instead of being made clickable
				crashHelper.logHandledException(new IllegalArgumentException("No constant with text "+replaceObj.getTargetString()+" found in ClickableTarget"));
			}else {
				FaqClickableSpan tsc = new FaqClickableSpan(bus, replaceObj.getTargetType());            
				// The span runs from the shifted start to the end position that the replacement
				// object reports.
				ss.setSpan(tsc, replaceObj.getPlainStartPos(), replaceObj.getPlainEndPos(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			}
		}
		return ss;
	}
	
	/**
	 * Creates a span that posts the event for the given target when clicked
	 */
	public FaqClickableSpan(Bus bus, ClickableTargetType target) {
		this.bus = bus;
		this.target = target;
	}


	/**
	 * The onClick action for any FAQ link. Sends a simple ResponseEvent 
	 * on the bus. 
	 */
	@Override
	public void onClick(View widget) {
		// Each target case builds a new event, marks it with setResult or setSuccess, and posts
		// it; a target with no case posts nothing.
		switch(target){
		case CONTACT_US:
			FaqClickableSpan.
			LoadFragmentEvent loadFragmentEvent = new FaqClickableSpan.
			LoadFragmentEvent();
			// The contact target asks for a help fragment by passing a HelpAboutFaqType value as
			// the result.
			loadFragmentEvent.setResult(HelpAboutFaqType.CALL_DISNEY);
			bus.post(loadFragmentEvent);
			break;
		case CUSTOMIZE_MAGIC_BAND:
			ShowMagicBandFragmentEvent showMagicBandFragmentEvent = new ShowMagicBandFragmentEvent();
			showMagicBandFragmentEvent.setSuccess();
			bus.post(showMagicBandFragmentEvent);
			break;
		case PRIVACY_LEGAL_WEB:
			ShowUriEvent showPrivacyUriEvent = new FaqClickableSpan.
			ShowUriEvent();
			// Web targets post a ShowUriEvent carrying a fixed Uri parsed here.
			showPrivacyUriEvent.setResult(Uri.parse("https://parks.example/help/privacy-legal/"));
			bus.post(showPrivacyUriEvent);
			break;
		case RESORT_HOTEL_LIST_WEB:
			ShowUriEvent showResortUriEvent = new FaqClickableSpan.
			ShowUriEvent();
			showResortUriEvent.setResult(Uri.parse("https://parks.example/faq/resorts/resort-hotel-list/"));
			bus.post(showResortUriEvent);
			break;
		case LINK_PASS:
			ShowTickeratorLandingFragmentEvent showTickeratorLandingFragmentEvent = new ShowTickeratorLandingFragmentEvent();
			showTickeratorLandingFragmentEvent.setSuccess();
			bus.post(showTickeratorLandingFragmentEvent);
			break;
		case SIGN_IN:
			ShowSignInFragmentEvent showSignInFragmentEvent = new ShowSignInFragmentEvent();
			showSignInFragmentEvent.setSuccess();
			bus.post(showSignInFragmentEvent);
			break;
		case CANCEL_MY_DINING_RESERVATION:
			ShowMyDiningReservationsEvent showMyDiningReservationsEvent = new ShowMyDiningReservationsEvent();
			showMyDiningReservationsEvent.setSuccess();
			bus.post(showMyDiningReservationsEvent);
			break;
		case SHOW_PASSHOLDER_BENEFITS_AND_DISCOUNTS:
			ShowUriEvent showPassHolderBenefits = new ShowUriEvent();
			showPassHolderBenefits.setResult(Uri.parse("https://parks.example/passholder-program/passholder-benefits-and-discounts/"));
			bus.post(showPassHolderBenefits);
			break;
		case SHOW_MY_MAGIC_AND_PRIVACY_WEB:
			ShowUriEvent showMyMagicAndPrivacy = new ShowUriEvent();
			showMyMagicAndPrivacy.setResult(Uri.parse("https://parks.example/faq/my-experience/privacy-policy/"));
			bus.post(showMyMagicAndPrivacy);
			break;
		case SHOW_APP_FEEDBACK_LEGAL_WEB:
			ShowUriEvent showAppFeedbackLegalWeb = new ShowUriEvent();
			showAppFeedbackLegalWeb.setResult(Uri.parse("http://www.termsofuse.example"));
			bus.post(showAppFeedbackLegalWeb);
		    break;
		case SHOW_LINK_RESORT_RESERVATION:
		    // Posted with setSuccess only; its HelpAboutFaqType result is left unset here.
		    LoadLinkResortReservationEvent showLinkResortReservationFrag = new FaqClickableSpan.
		       LoadLinkResortReservationEvent();
		   showLinkResortReservationFrag.setSuccess();
		   bus.post(showLinkResortReservationFrag);
		   break;
		default:
			break;
		}
	}
	
	/**
	 * Result type is HelpAboutFaqType, as set by the contact target.
	 */
	public static class LoadFragmentEvent extends
	ResponseEvent<HelpAboutFaqType> {
	}
	
	/**
	 * Void event types carry no result; only their success state is set before posting.
	 */
	public static class ShowSignInFragmentEvent extends ResponseEvent<Void> {}

	/**
	 * Carries the Uri chosen by the web targets.
	 */
	public static class ShowUriEvent extends ResponseEvent<Uri> {}
	
	public static class ShowTickeratorLandingFragmentEvent extends ResponseEvent<Void> {}
	
	public static class ShowMagicBandFragmentEvent extends ResponseEvent<Void> {}
	
	public static class ShowMyDiningReservationsEvent extends ResponseEvent<Void> {}
	
	public static class LoadLinkResortReservationEvent extends ResponseEvent<HelpAboutFaqType> {}

}
