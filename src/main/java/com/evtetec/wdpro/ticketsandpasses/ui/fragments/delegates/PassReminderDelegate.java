/*
 * Shows a reminder banner with partly bold HTML text for annual passes and hides it for every
 * other entitlement type. When the user closes the banner, their swid is added to a JSON set
 * stored under a preferences key. update() leaves the banner hidden when that set already holds
 * the swid. With a null userSwid the banner is shown for every annual pass, and closing it is not
 * stored.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesStringUtils;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

/**
 * Delegate that shows a reminder banner for annual passes until the user dismisses it.
 * Dismissals are remembered per user swid in the shared preferences.
 */
public final class PassReminderDelegate implements TicketsAndPassesViewDelegate {

    Context context;
    private View passReminderView;
    private ImageView closePassReminder;
    private TextView detailPassReminder;
    RelativeLayout passReminderLayout;
    String userSwid;
    /**
     * Preferences key of the JSON-serialised set of swids that have closed the reminder.
     */
    private static final String DO_NOT_FORGET_PASS_REMINDER = "tickets_and_passes_pass_reminder";

    public PassReminderDelegate(LayoutInflater inflater, ViewGroup parent, String userSwid) {
        // Inflated without attaching, then added to the parent explicitly at the end of the
        // constructor.
        passReminderView = inflater.inflate(R.layout.include_pass_reminder_view, parent, false);
        context = parent.getContext();
        this.userSwid = userSwid;
        passReminderLayout = (RelativeLayout) passReminderView.findViewById(R.id.tickets_and_passes_pass_reminder);
        parent.addView(passReminderView);
    }

    /**
     * Child views are looked up and the close listener is set each time the banner is displayed,
     * then the layout is made visible.
     */
    private void displayPassReminder() {
        closePassReminder = (ImageView) passReminderView.findViewById(R.id.close_pass_reminder);
        detailPassReminder = (TextView) passReminderView.findViewById(R.id.txt_pass_remainder_detail);
        passReminderLayout.setVisibility(View.VISIBLE);
        // The card word is wrapped in <b> tags, and getTextforHtml turns the markup into a Spanned
        // so it shows in bold.
        String textReminder = context.getString(R.string.tickets_and_passes_you_will_need)
                + "<b>"
                + context.getString(R.string.tickets_and_passes_card)
                + "</b>"
                + context.getString(R.string.tickets_and_passes_for_fastpass);

        Spanned span = TicketsAndPassesStringUtils.getTextforHtml(textReminder);
        detailPassReminder.setText(span);

        closePassReminder.setOnClickListener(onClickClosePassReminder);
    }

    private final View.OnClickListener onClickClosePassReminder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a swid nothing is stored, so the banner is only hidden until the next
            // update() for an annual pass.
            if (userSwid != null) {
                repositoryInsertProfileSwid(userSwid);
            }

            passReminderLayout.setVisibility(View.GONE);
        }
    };

    @SuppressWarnings("unchecked")
    private void repositoryInsertProfileSwid(String swid) {
        // Reads the stored set with "[]" as default; a null result is replaced by an empty set.
        Set<String> listSwidOfProfile = (Set<String>) SharedPreferenceUtility.getObject(context,
                DO_NOT_FORGET_PASS_REMINDER,
                "[]",
                Set.class);

        if (listSwidOfProfile == null) {
            listSwidOfProfile = new HashSet<>();
        }
        // Because this is a set, closing the banner twice for the same swid keeps a single entry.
        listSwidOfProfile.add(swid);

        // The set is written back as JSON with commit(), which saves synchronously, to the
        // preferences file named "default".
        String json = new Gson().toJson(listSwidOfProfile, Set.class);
        context.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                .putString(DO_NOT_FORGET_PASS_REMINDER, json)
                .commit();
    }

    @SuppressWarnings("unchecked")
    private boolean isDisplayPassWarning(String swid) {
        Set<String> listSwidOfProfile = (Set<String>) SharedPreferenceUtility.getObject(context,
                DO_NOT_FORGET_PASS_REMINDER,
                "[]",
                Set.class);

        if (listSwidOfProfile == null) {
            listSwidOfProfile = new HashSet<>();
        }
        // For example, with ["a"] stored, swid "b" returns true (show) and swid "a" returns false.
        boolean passWarningOpen = true;

        if (listSwidOfProfile.contains(swid)) {
            passWarningOpen = false;
        }
        return passWarningOpen;
    }

    @Override
    public void update(Entitlement entitlement) {
        switch (entitlement.getType()) {
            case ANNUAL_PASS:
                if (userSwid != null) {
                    if (isDisplayPassWarning(userSwid)) {
                        displayPassReminder();
                    }
                } else {
                    displayPassReminder();
                }
                break;
            default:
                // Any type other than ANNUAL_PASS hides the banner, even if an earlier update
                // showed it.
                passReminderLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public DelegateType getType() {
        return DelegateType.PASS_REMINDER;
    }
}
