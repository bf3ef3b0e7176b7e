/*
 * Persists a chosen date for ticket sales: the new Calendar is turned into JSON with Gson and
 * stored under "ticket_sales_time_machine" through the context held in the app config. The summary
 * is then set to the date formatted by the injected Time helper with the "EEE, d MMM yyyy z"
 * pattern.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Context;
import android.preference.Preference;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.android.mdx.views.DatePickerPreference;
import com.evtetec.wdpro.commons.Time;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.Calendar;

final class TicketSalesDateChangeListener implements Preference.OnPreferenceChangeListener {
    final MdxSettingsActivity activity;
    final DatePickerPreference ticketSalesDatePickerPreference;
    final Time time;

    TicketSalesDateChangeListener(MdxSettingsActivity mdxSettingsActivity, DatePickerPreference datePickerPreference, Time time) {
        this.activity = mdxSettingsActivity;
        this.ticketSalesDatePickerPreference = datePickerPreference;
        this.time = time;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Calendar newDateValue = (Calendar) newValue;
        Context context = this.activity.app.mdxConfig.context;
        Gson gson = new Gson();
        // gson is a freshly created non-null Gson, so the instanceof test holds and
        // GsonInstrumentation.toJson does the serialization.
        String json = !(gson instanceof Gson) ? gson.toJson(newDateValue, Calendar.class) : GsonInstrumentation.toJson(gson, newDateValue, Calendar.class);
        // apply() writes asynchronously, so the value may not be on disk yet when this method
        // returns.
        SharedPreferenceUtility.getEditor(context).putString("ticket_sales_time_machine", json).apply();
        this.ticketSalesDatePickerPreference.setSummary(this.activity.getString(R.string.current_value, new Object[]{this.time.createFormatter("EEE, d MMM yyyy z").format(newDateValue.getTime())}));
        return true;
    }
}
