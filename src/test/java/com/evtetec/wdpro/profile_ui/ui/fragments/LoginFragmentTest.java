/*
 * Drives the sign-in screen against a local server set up by a shared test environment, then
 * checks three things: what the server received, what the authentication manager stored and what
 * the host activity was handed. Each test first scripts the answer of the login path, then fills
 * the email and password fields and clicks the button through signIn. It then polls with await
 * until the host activity or the error view changes, because the answer arrives asynchronously.
 * The profile answer is scripted in setUp before the activity is built, and tearDown stops the
 * environment after each test.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.profile_ui.ProfileTestApplication;
import com.evtetec.wdpro.profile_ui.ProfileTestEnvironment;
import com.evtetec.wdpro.profile_ui.ProfileTestHostActivity;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.google.common.base.Supplier;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Signing in from the sign-in screen against a local profile and authorization service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApplication.class)
public class LoginFragmentTest {

    /**
     * Used both to script the login answer and to look up the recorded login request, so both
     * refer to the same path under the CLIENTS prefix.
     */
    private static final String LOGIN = ProfileTestEnvironment.CLIENTS + "/guests/login";

    /**
     * Built fresh for each test, so answers and recorded requests do not carry over from one test
     * to the next.
     */
    private ProfileTestEnvironment environment;
    /**
     * The host records what the fragment hands it (signedInRequisites, signedInPassword,
     * lockedAccount), and the tests read those fields as the screen's outcome.
     */
    private ProfileTestHostActivity activity;

    @Before
    public void setUp() throws Exception {
        environment = new ProfileTestEnvironment();
        // Installed before any answer is scripted and before the activity exists, so that the
        // screen built afterwards uses this environment.
        environment.install();
        environment.answerProfile("{\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"dateOfBirth\":\"1980-05-01\",\"ageBand\":\"ADULT\","
                + "\"region\":\"US\",\"email\":\"guest@example.com\"}");
        activity = Robolectric.buildActivity(ProfileTestHostActivity.class).setup().get();
        // Showing the fragment in the host makes its views reachable through
        // activity.findViewById, which signIn and the assertions rely on.
        activity.show(LoginFragment.newInstance(false));
    }

    @After
    public void tearDown() {
        environment.stop();
    }

    @Test
    public void signingInStoresTheTokensOfTheServerAndHandsOnTheSignedInUser() {
        // The swid in the answer is the environment's SWID constant, so the stored swid and the
        // handed-on swid can both be compared with that same constant below.
        environment.server.answer(LOGIN, 200, "{\"data\":{\"token\":{\"access_token\":\"guest-1\","
                + "\"refresh_token\":\"refresh-1\",\"ttl\":\"3600\",\"swid\":\"" + ProfileTestEnvironment.SWID
                + "\"},\"profile\":{\"email\":\"guest@example.com\"}}}");

        signIn("guest@example.com", "secret");
        // signedInRequisites stays null until the host is handed a signed-in user, so this waits
        // for the whole sign-in to finish.
        ProfileTestEnvironment.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return activity.signedInRequisites != null;
            }
        });

        // The most recent request recorded on the login path; its body is parsed as JSON so the
        // typed values can be checked under the loginValue and password keys.
        LocalServer.Recorded login = environment.server.last(LOGIN);
        JsonObject body = new JsonParser().parse(login.body).getAsJsonObject();
        assertEquals("guest@example.com", body.get("loginValue").getAsString());
        assertEquals("secret", body.get("password").getAsString());
        Account account = environment.authenticationManager.getAccount();
        // peekAuthToken reads the token cached on the account for a token type; the access token
        // is under the guest type and the refresh token under guest.refresh.
        assertEquals("guest-1", environment.authenticationManager.accountManager.peekAuthToken(account,
                "com.evtetec.wdpro.android.mdx.guest"));
        assertEquals("refresh-1", environment.authenticationManager.accountManager.peekAuthToken(account,
                "com.evtetec.wdpro.android.mdx.guest.refresh"));
        assertEquals(ProfileTestEnvironment.SWID, environment.authenticationManager.getUserSwid());
        // The profile has what an account needs, so the host can end the sign-in.
        assertEquals(ProfileTestEnvironment.SWID, activity.signedInRequisites.getSwid());
        assertFalse(activity.signedInRequisites.isIncRegistrationRequired());
        // The host also gets the typed password itself, not only the tokens.
        assertEquals("secret", activity.signedInPassword);
    }

    @Test
    public void aRefusedSignInShowsItsErrorAndStoresNothing() {
        // A 401 carrying the AUTHORIZATION_CREDENTIALS code stands for wrong credentials.
        environment.server.answer(LOGIN, 401,
                "{\"error\":{\"errors\":[{\"code\":\"AUTHORIZATION_CREDENTIALS\"}]}}");

        signIn("guest@example.com", "wrong");
        final TextView error = (TextView) activity.findViewById(R.id.tv_login_error);
        ProfileTestEnvironment.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return error.getVisibility() == View.VISIBLE;
            }
        });

        assertEquals(activity.getString(R.string.error_sign_in), error.getText().toString());
        // The login button is enabled again, so the guest can retry after the error.
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        assertNull(activity.signedInRequisites);
        // A null guest token on the account shows that the refused sign-in stored nothing.
        assertNull(environment.authenticationManager.accountManager.peekAuthToken(
                environment.authenticationManager.getAccount(), "com.evtetec.wdpro.android.mdx.guest"));
    }

    @Test
    public void aLockedAccountIsHandedToTheHostToRecoverIt() {
        // Same 401 status as the refused case, but this error code leads to a different outcome:
        // no error text, and the host receives the email instead.
        environment.server.answer(LOGIN, 401,
                "{\"error\":{\"errors\":[{\"code\":\"AUTHORIZATION_ACCOUNT_LOCKED_OUT\"}]}}");

        signIn("guest@example.com", "secret");
        ProfileTestEnvironment.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return activity.lockedAccount != null;
            }
        });

        // lockedAccount holds the email typed into the field.
        assertEquals("guest@example.com", activity.lockedAccount);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_login_error).getVisibility());
        assertNull(activity.signedInRequisites);
    }

    /**
     * Sets both fields before the click, because the click reads whatever the fields hold at that
     * moment.
     */
    private void signIn(String email, String password) {
        ((FloatLabelTextField) activity.findViewById(R.id.txt_login_email)).setText(email);
        ((FloatLabelTextField) activity.findViewById(R.id.txt_login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }
}
