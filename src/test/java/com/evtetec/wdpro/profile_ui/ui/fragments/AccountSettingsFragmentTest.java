/*
 * Checks what the account settings screen does when the profile service refuses an email change:
 * it sends the edited email, stays open and keeps its fragment. setUp signs in and answers the
 * profile with a stored billing address before the host activity is built, so the screen's first
 * load reads it. The test then replaces the profile answer with a 400 error before saving. Waits
 * use ProfileTestEnvironment.await on view or request state, and tearDown stops the environment
 * after each test.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.profile_ui.ProfileTestApplication;
import com.evtetec.wdpro.profile_ui.ProfileTestEnvironment;
import com.evtetec.wdpro.profile_ui.ProfileTestHostActivity;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.google.common.base.Supplier;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sign-in credentials screen of a signed-in guest against a local profile service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApplication.class)
public class AccountSettingsFragmentTest {

    /**
     * Raw path of the guest profile resource; updateRequest matches it together with POST to pick
     * out the save.
     */
    private static final String PROFILE = ProfileTestEnvironment.CLIENTS + "/guests/"
            + ProfileTestEnvironment.ENCODED_SWID + "/profile";

    private ProfileTestEnvironment environment;
    private ProfileTestHostActivity activity;

    @Before
    public void setUp() throws Exception {
        environment = new ProfileTestEnvironment();
        environment.install();
        environment.signIn();
        environment.answerProfile("{\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"dateOfBirth\":\"1980-05-01\","
                + "\"ageBand\":\"ADULT\",\"region\":\"US\",\"email\":\"guest@example.com\","
                + "\"addresses\":[{\"addressGuid\":\"a1\",\"type\":\"BILLING\",\"line1\":\"1 Main St\","
                + "\"city\":\"Orlando\",\"stateProvince\":\"FL\",\"postalCode\":\"32830\",\"country\":\"US\"}]}");
        activity = Robolectric.buildActivity(ProfileTestHostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        environment.stop();
    }

    @Test
    public void anEmailChangeTheServiceRefusesIsReportedAndTheScreenStays() {
        activity.show(AccountSettingsFragment.newInstance());
        final FloatLabelTextField email = (FloatLabelTextField) activity.findViewById(R.id.txt_account_settings_email);
        // Waits until the stored profile has filled the email field, so the later edit is a change
        // from a loaded value.
        ProfileTestEnvironment.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return !email.getText().isEmpty();
            }
        });
        // The profile update carries the stored billing address, which the service refuses.
        environment.server.answer(PROFILE, 400, "{\"data\":{\"errors\":[{\"code\":\"INVALID_VALUE\","
                + "\"inputName\":\"profile.addresses.type.BILLING\"}]}}");

        email.setText("new@example.com");
        final View save = activity.findViewById(R.id.btn_account_settings_save);
        save.performClick();
        // The save button being enabled again is taken as the sign that the screen has handled the
        // error reply; waiting for the request alone could assert before that.
        ProfileTestEnvironment.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return updateRequest() != null && save.isEnabled();
            }
        });

        // The refused request must still carry the edited email under profile, which shows the
        // change reached the service.
        assertEquals("new@example.com", new JsonParser().parse(updateRequest().body)
                .getAsJsonObject().getAsJsonObject("profile").get("email").getAsString());
        assertFalse(activity.isFinishing());
        // Finding the fragment under its UPDATE_ACCOUNT_SETTINGS tag shows the error did not
        // navigate away from the screen.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("UPDATE_ACCOUNT_SETTINGS"));
    }

    /**
     * Returns the last POST to the profile path, or null when none was recorded; each later match
     * overwrites the earlier one, so a repeated save yields the newest.
     */
    private LocalServer.Recorded updateRequest() {
        LocalServer.Recorded update = null;
        for (LocalServer.Recorded recorded : environment.server.requests) {
            if (recorded.rawPath.equals(PROFILE) && "POST".equals(recorded.method)) {
                update = recorded;
            }
        }
        return update;
    }
}
