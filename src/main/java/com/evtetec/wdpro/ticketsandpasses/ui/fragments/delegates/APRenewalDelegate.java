/*
 * Shows or hides an annual pass renewal card and a renewal congratulations card inside a parent
 * layout, based on the entitlement last passed to update. The constructor inflates both cards,
 * wires the renewal button and appends both cards to the parent. update then picks at most one
 * card to show. Tapping the button notifies the callback listener, then sends a RenewAP analytics
 * action built from the current entitlement and numberOfRenewableEntitlements.
 * getSoonerExpirationDate formats the earliest valid end date among a list of annual passes for
 * display.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates;

import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.AnnualPass;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.TicketsAndPassesDelegateCallbackListener;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class APRenewalDelegate implements TicketsAndPassesViewDelegate {

    public TextView renewalPassTitle;
    public TextView renewalPassDetail;
    public Button renewalPassButton;
    public TextView renewalPassStarText;
    public View passRenewalView;
    public View passRenewedCongratsView;

    /**
     * Parses pass end dates written as two-digit month, day and four-digit year separated by
     * slashes. formatToString renders a parsed date as the full US month name, the day, a comma
     * and the year.
     */
    private SimpleDateFormat formatToDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private SimpleDateFormat formatToString = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

    TicketsAndPassesDelegateCallbackListener listener;
    AnalyticsHelper analyticsHelper;
    public Resources res;
    public List<Entitlement> entitlements;
    private TextView renewedCongratsDetail;

    Entitlement currentEntitlement;
    public DisneyThemePark disneyThemePark;

    /**
     * This field is read only when the renew button is tapped, and it goes into the analytics
     * context. This class never assigns it, so it stays 0 unless the owner sets it.
     */
    public int numberOfRenewableEntitlements;

    private View.OnClickListener renewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is told first. The analytics data then uses whatever entitlement update
            // stored most recently.
            listener.onPassRenewalListener();
            Map<String, Object> contextData = TicketsAndPassesAnalyticsUtils.getPassRenewalAnalyticsContextData(analyticsHelper, currentEntitlement, numberOfRenewableEntitlements);
            analyticsHelper.trackAction("RenewAP", contextData);
        }
    };

    public APRenewalDelegate(LayoutInflater layoutInflater, ViewGroup parent, TicketsAndPassesDelegateCallbackListener listener, AnalyticsHelper analyticsHelper, List<Entitlement> entitlements, DisneyThemePark disneyThemePark) {

        // Both cards are inflated without attaching, so they can be added explicitly at the end.
        // The congrats card is added first, so it sits before the renewal card in the parent's
        // child order.
        passRenewedCongratsView = layoutInflater.inflate(R.layout.include_pass_renewed_congrats_view, parent, false);
        passRenewalView = layoutInflater.inflate(R.layout.include_pass_renewal_view, parent, false);

        this.listener = listener;
        this.analyticsHelper = analyticsHelper;
        this.entitlements = entitlements;
        this.disneyThemePark = disneyThemePark;
        // The renewal card starts visible, so it shows until the first update call decides
        // otherwise.
        passRenewalView.setVisibility(View.VISIBLE);

        res = parent.getResources();
        renewalPassTitle = (TextView) passRenewalView.findViewById(R.id.tickets_and_passes_pass_renewal_title);
        renewalPassDetail = (TextView) passRenewalView.findViewById(R.id.tickets_and_passes_pass_renewal_detail);
        renewalPassButton = (Button) passRenewalView.findViewById(R.id.tickets_and_passes_pass_renewal_button);

        renewalPassButton.setOnClickListener(renewClickListener);

        renewedCongratsDetail = (TextView) passRenewedCongratsView.findViewById(R.id.txt_pass_renewed_congrats_detail);
        renewalPassStarText = (TextView) passRenewalView.findViewById(R.id.wdw_tickets_and_passes_star_text);

        parent.addView(passRenewedCongratsView);
        parent.addView(passRenewalView);

    }

    /**
     * For a primary-guest annual pass that does not skip renewal, a renewable pass shows the
     * renewal card. If it is not renewable but renewedDate is non-empty, WDW hides both cards and
     * any other park shows the congrats card with validEndDate. Every other case hides both. Each
     * branch sets both views, so state from the previous entitlement never carries over.
     */
    public final void update(Entitlement entitlement) {
        currentEntitlement = entitlement;
        // The && short-circuits, so the AnnualPassEntitlement cast runs only for entitlements that
        // are AnnualPass.
        boolean isAPrimaryGuest = entitlement instanceof AnnualPass && ((AnnualPassEntitlement) entitlement).isPrimaryGuest;
        if (isAPrimaryGuest && !((AnnualPass) entitlement).isSkipRenewal()) {
            if (((AnnualPass) entitlement).isRenewable()) {
                passRenewedCongratsView.setVisibility(View.GONE);
                passRenewalView.setVisibility(View.VISIBLE);
            } else {
                if (!((AnnualPassEntitlement) entitlement).renewedDate.equals("")) {
                    switch (disneyThemePark) {
                        case WDW:
                            passRenewedCongratsView.setVisibility(View.GONE);
                            passRenewalView.setVisibility(View.GONE);
                            break;
                        default:
                            // The congratulation string resource is a format pattern that receives
                            // the pass's validEndDate text as stored, without reparsing.
                            renewedCongratsDetail.setText(String.format(res.getString(R.string.tickets_and_passes_pass_renewed_congratulation_detail), ((AnnualPassEntitlement) entitlement).validEndDate));
                            passRenewedCongratsView.setVisibility(View.VISIBLE);
                            passRenewalView.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    passRenewalView.setVisibility(View.GONE);
                    passRenewedCongratsView.setVisibility(View.GONE);
                }
            }
        } else {
            passRenewalView.setVisibility(View.GONE);
            passRenewedCongratsView.setVisibility(View.GONE);
        }
  }

    /**
     * Requires a non-empty list whose elements are all AnnualPassEntitlement, since get(0) and the
     * casts run unchecked. If the first entry's end date is null or empty, the method returns an
     * empty string without looking at the rest. Otherwise it seeds the minimum with the first date
     * and scans every entry. Blank dates are skipped, and a date replaces the minimum only when it
     * is strictly earlier.
     */
    public String getSoonerExpirationDate(final List<Entitlement> entitlements) {

        Date soonerDate = null;

        try{
            String expirationDate;
            Date expirationDateFormated;
            if (((AnnualPassEntitlement) entitlements.get(0)).validEndDate == null || ((AnnualPassEntitlement) entitlements.get(0)).validEndDate.isEmpty()) {
                // Don't modify soonerDate
            } else {
                expirationDate = ((AnnualPassEntitlement) entitlements.get(0)).validEndDate;
                expirationDateFormated = formatToDate.parse(expirationDate);
                soonerDate = expirationDateFormated;
                for (Entitlement entitlement : entitlements) {
                    if (((AnnualPassEntitlement)entitlement).validEndDate == null || ((AnnualPassEntitlement)entitlement).validEndDate.isEmpty()) {
                        continue;
                    } else {
                        expirationDate = ((AnnualPassEntitlement) entitlement).validEndDate;
                        expirationDateFormated = formatToDate.parse(expirationDate);
                        if (expirationDateFormated.before(soonerDate)) {
                            soonerDate = expirationDateFormated;
                        }
                    }
                }
            }
        } catch (ParseException e) {
            // A parse failure stops the scan. The earliest date found before it is still returned,
            // or an empty string if the first date failed.
            Log.e("DateFormat", "DateFormat error");
        }

        // Null here means no date was ever parsed.
        return soonerDate == null ? "" : formatToString.format(soonerDate);
    }

    /**
     * Lets the owner tell this delegate apart from the other section delegates.
     */
    public DelegateType getType() {
        return DelegateType.PASS_RENEWAL;
    }
}
