/*
 * Shows the registration fragment in a host activity against a local server whose
 * site-configuration path is scripted per test. The tests check which age gate applies once a
 * country and a birth date are picked, and which field groups the shared layout shows.
 * Configuration is answered before the fragment is shown, because both tests wait for one
 * configuration request right after showing it. configuration builds the JSON answer from a
 * default country and the age bands that may not create an account. awaitConfiguration counts the
 * recorded requests on that path and also waits for the latest dialog to be closed.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.profile_ui.ProfileTestApplication;
import com.evtetec.wdpro.profile_ui.ProfileTestEnvironment;
import com.evtetec.wdpro.profile_ui.ProfileTestHostActivity;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.ui.input.CountryPickerTextField;
import com.evtetec.wdpro.support.input.DatePickerTextField;
import com.google.common.base.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The create-account screen, whose layout it shares with the help-and-support registration screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApplication.class)
public class RegistrationFragmentTest {

    /**
     * Matched against each recorded request's rawPath, so the query string, such as
     * countryCode=GB, is not part of the comparison.
     */
    private static final String CONFIGURATION = ProfileTestEnvironment.CLIENTS + "/configuration/site";

    private ProfileTestEnvironment environment;

    @Before
    public void setUp() throws Exception {
        environment = new ProfileTestEnvironment();
        environment.install();
    }

    @After
    public void tearDown() {
        environment.stop();
    }

    @Test
    public void theAgeGateIsTheOneOfTheCountryTheGuestPicks() {
        // With only CHILD gated in US, a fourteen-year-old would not be stopped by this first
        // configuration.
        environment.server.answer(CONFIGURATION, 200, configuration("US", "CHILD"));
        final ProfileTestHostActivity activity = Robolectric.buildActivity(ProfileTestHostActivity.class).setup().get();
        RegistrationFragment fragment = RegistrationFragment.newInstance();
        activity.show(fragment);
        // Waits for the first fetch to finish before the GB answer is scripted; otherwise the
        // first request could receive the GB answer.
        awaitConfiguration(1);

        // Teens may not create an account in the picked country.
        environment.server.answer(CONFIGURATION, 200, configuration("GB", "CHILD", "TEEN"));
        ((CountryPickerTextField) fragment.getView().findViewById(R.id.txt_reg_country)).setSelectedCountryByCode("GB");
        // Fourteen years back from today falls inside TEEN (13 to 17) in the scripted age bands.
        Calendar fourteenYearsAgo = Calendar.getInstance();
        fourteenYearsAgo.add(Calendar.YEAR, -14);
        DatePickerDialog dialog = ((DatePickerTextField) fragment.getView().findViewById(R.id.txt_reg_birthdate))
                .getDatePickerDialog();
        // The dialog must be shown before getButton, since an AlertDialog creates its buttons when
        // it is shown.
        dialog.show();
        dialog.updateDate(fourteenYearsAgo.get(Calendar.YEAR), fourteenYearsAgo.get(Calendar.MONTH),
                fourteenYearsAgo.get(Calendar.DAY_OF_MONTH));
        // Confirming the date completes country plus birth date, after which a second
        // configuration request follows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitConfiguration(2);

        // The second request asks for the picked country's configuration, not the default one.
        assertEquals("countryCode=GB", environment.server.last(CONFIGURATION).rawQuery);
        // The host finishing is the observable result of the gated TEEN band in GB.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsItsOwnFieldsAndHidesThoseOfTheOtherScreen() {
        // Scripted before the fragment is shown, since showing it starts the configuration fetch.
        environment.server.answer(CONFIGURATION, 200, configuration("US", "CHILD"));
        ProfileTestHostActivity activity = Robolectric.buildActivity(ProfileTestHostActivity.class).setup().get();
        RegistrationFragment fragment = RegistrationFragment.newInstance();
        activity.show(fragment);

        View root = fragment.getView();
        // The layout is shared with the help-and-support screen, so this screen must show its
        // profile fields and hide the other screen's group.
        assertEquals(View.VISIBLE, root.findViewById(R.id.reg_profile_fields).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.txt_reg_first_name).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.reg_help_and_support_fields).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_create_account).getVisibility());
        // The screen's configuration fetch ends here, not in the next test.
        awaitConfiguration(1);
    }

    /**
     * Scans every recorded request on each poll rather than keeping a running count.
     */
    private void awaitConfiguration(final int requests) {
        ProfileTestEnvironment.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                int count = 0;
                for (LocalServer.Recorded recorded : environment.server.requests) {
                    if (recorded.rawPath.equals(CONFIGURATION)) {
                        count++;
                    }
                }
                // The count must match exactly, so an extra request keeps the condition false; the
                // latest dialog must also be closed before the fetch counts as done.
                return count == requests && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    /**
     * A site configuration whose listed age bands may not create an account.
     */
    private static String configuration(String country, String... gatedAgeBands) {
        // For configuration("GB", "CHILD", "TEEN") this yields
        // "CHILD":{"CREATE":["GUEST_GATED_AGEBAND"]},"TEEN":{...}, with a comma only before
        // entries after the first; with no bands it stays empty, giving ageBandGates {}.
        StringBuilder gates = new StringBuilder();
        for (String ageBand : gatedAgeBands) {
            gates.append(gates.length() == 0 ? "" : ",").append('"').append(ageBand)
                    .append("\":{\"CREATE\":[\"GUEST_GATED_AGEBAND\"]}");
        }
        // Bands are CHILD 0-12, TEEN 13-17 and ADULT 18-150; legal and marketing entries exist
        // only for ADULT and TEEN.
        return "{\"data\":{\"compliance\":{\"defaultCountryCode\":\"" + country + "\",\"ageBands\":{"
                + "\"CHILD\":{\"minAge\":0,\"maxAge\":12},\"TEEN\":{\"minAge\":13,\"maxAge\":17},"
                + "\"ADULT\":{\"minAge\":18,\"maxAge\":150}}},"
                + "\"legal\":{\"ADULT\":{\"documents\":{\"TOU\":{}}},\"TEEN\":{\"documents\":{\"TOU\":{}}}},"
                + "\"marketing\":{\"ADULT\":{\"CREATE\":{\"NEWS\":{\"checked\":false}}},"
                + "\"TEEN\":{\"CREATE\":{\"NEWS\":{\"checked\":false}}}},"
                + "\"gating\":{\"ageBandGates\":{" + gates + "}}}}";
    }
}
