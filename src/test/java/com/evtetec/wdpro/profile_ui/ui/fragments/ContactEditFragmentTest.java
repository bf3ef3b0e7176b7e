/*
 * Checks three cases on the contact edit screen of a signed-in guest. A changed mobile number is
 * posted with the stored phones and addresses kept. A refused address is marked on the city field.
 * A guest with only a billing address can open the shipping section. setUp answers a profile with
 * billing and shipping addresses and a mobile and a night phone, and the third test replaces that
 * answer before opening the screen. openFilledScreen shows the screen and waits for the load, and
 * byType picks entries out of the posted JSON by their type.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.profile_ui.ProfileTestApplication;
import com.evtetec.wdpro.profile_ui.ProfileTestEnvironment;
import com.evtetec.wdpro.profile_ui.ProfileTestHostActivity;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.support.accessibility.DisneyCheckBox;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.google.common.base.Supplier;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Editing the address and phone screen of a signed-in guest against a local profile service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApplication.class)
public class ContactEditFragmentTest {

    /**
     * Raw path used both to find the saving POST among the recorded requests and to set the 400
     * reply.
     */
    private static final String PROFILE = ProfileTestEnvironment.CLIENTS + "/guests/"
            + ProfileTestEnvironment.ENCODED_SWID + "/profile";
    /**
     * Shared address fields spliced into both stored entries, so billing and shipping differ only
     * in id and type.
     */
    private static final String ADDRESS = "\"line1\":\"1 Main St\",\"city\":\"Orlando\",\"stateProvince\":\"FL\","
            + "\"postalCode\":\"32830\",\"country\":\"US\"";

    private ProfileTestEnvironment environment;
    private ProfileTestHostActivity activity;

    @Before
    public void setUp() throws Exception {
        environment = new ProfileTestEnvironment();
        environment.install();
        environment.signIn();
        // Phones arrive with an id key, while the update is checked for phoneGuid, so the test
        // also covers that renaming.
        environment.answerProfile("{\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"dateOfBirth\":\"1980-05-01\","
                + "\"ageBand\":\"ADULT\",\"region\":\"US\",\"email\":\"guest@example.com\","
                + "\"addresses\":[{\"addressGuid\":\"a1\",\"type\":\"BILLING\"," + ADDRESS + "},"
                + "{\"addressGuid\":\"a2\",\"type\":\"SHIPPING\"," + ADDRESS + "}],"
                + "\"phones\":[{\"id\":\"p1\",\"number\":\"4075550100\",\"type\":\"MOBILE\",\"preferred\":true},"
                + "{\"id\":\"p2\",\"number\":\"4075550199\",\"type\":\"NIGHT\",\"preferred\":false}]}");
        activity = Robolectric.buildActivity(ProfileTestHostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        environment.stop();
    }

    @Test
    public void savingANewMobileNumberSendsItWithTheKeptAddressAndNightPhone() {
        FloatLabelTextField mobile = openFilledScreen();
        // Nothing differs from the stored profile yet, so there is nothing to save.
        assertFalse(activity.findViewById(R.id.saveProfileButton).isEnabled());

        mobile.setText("4075551234");
        // Changing a single field is enough to enable saving.
        assertTrue(activity.findViewById(R.id.saveProfileButton).isEnabled());
        activity.findViewById(R.id.saveProfileButton).performClick();
        // The screen finishes the host after a successful save, so isFinishing marks the end of
        // the round trip.
        ProfileTestEnvironment.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return activity.isFinishing();
            }
        });

        // RESULT_OK shows the screen reported success to its caller, not just that it closed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The last POST to the profile path is the update; if none was sent, update stays null and
        // the parse below throws.
        LocalServer.Recorded update = null;
        for (LocalServer.Recorded recorded : environment.server.requests) {
            if (recorded.rawPath.equals(PROFILE) && "POST".equals(recorded.method)) {
                update = recorded;
            }
        }
        JsonObject profile = new JsonParser().parse(update.body).getAsJsonObject().getAsJsonObject("profile");
        JsonObject mobilePhone = byType(profile.getAsJsonArray("phones"), "MOBILE");
        assertEquals("4075551234", mobilePhone.get("number").getAsString());
        // The stored phone read as id p1 must be sent back under phoneGuid with the new number.
        assertEquals("p1", mobilePhone.get("phoneGuid").getAsString());
        // The night phone was not edited but must still be sent with its stored number.
        assertEquals("4075550199", byType(profile.getAsJsonArray("phones"), "NIGHT").get("number").getAsString());
        // The shipping address stays the same as the billing one, each under its own id.
        JsonObject billing = byType(profile.getAsJsonArray("addresses"), "BILLING");
        JsonObject shipping = byType(profile.getAsJsonArray("addresses"), "SHIPPING");
        assertEquals("a1", billing.get("addressGuid").getAsString());
        assertEquals("a2", shipping.get("addressGuid").getAsString());
        for (JsonObject address : new JsonObject[]{billing, shipping}) {
            assertEquals("1 Main St", address.get("line1").getAsString());
            assertEquals("FL", address.get("stateProvince").getAsString());
            assertEquals("32830", address.get("postalCode").getAsString());
        }
    }

    @Test
    public void anAddressTheServiceRefusesIsMarkedAndTheScreenStays() {
        FloatLabelTextField mobile = openFilledScreen();
        // Set only after openFilledScreen has waited for the load, so the stored profile fills the
        // screen before the path starts replying with the error.
        environment.server.answer(PROFILE, 400, "{\"data\":{\"errors\":[{\"code\":\"INVALID_VALUE\","
                + "\"inputName\":\"profile.addresses.type.BILLING\"}]}}");

        mobile.setText("4075551234");
        activity.findViewById(R.id.saveProfileButton).performClick();
        final View save = activity.findViewById(R.id.saveProfileButton);
        // Waits for the button to be visible and enabled again, the state in which the screen
        // accepts another save after handling the reply.
        ProfileTestEnvironment.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return save.getVisibility() == View.VISIBLE && save.isEnabled();
            }
        });

        FloatLabelTextField city = (FloatLabelTextField) activity.findViewById(R.id.txt_city);
        // The error names the billing address input, and the screen shows it on the city field
        // with the address error text.
        assertFalse(city.valid);
        assertEquals(activity.getString(R.string.reg_error_address), city.getErrorMessage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aGuestWithoutAShippingAddressCanStartEnteringOne() {
        environment.answerProfile("{\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"dateOfBirth\":\"1980-05-01\","
                + "\"ageBand\":\"ADULT\",\"region\":\"US\",\"email\":\"guest@example.com\","
                + "\"addresses\":[{\"addressGuid\":\"a1\",\"type\":\"BILLING\"," + ADDRESS + "}],"
                + "\"phones\":[{\"id\":\"p1\",\"number\":\"4075550100\",\"type\":\"MOBILE\",\"preferred\":true}]}");
        openFilledScreen();
        ViewGroup sameAddress = (ViewGroup) activity.findViewById(R.id.chk_same_address_layout);
        // The checkbox is taken from the last child of the layout through the wrapper's checkBox
        // field; adding a trailing child to that layout would break this lookup.
        CheckBox sameAsBilling = ((DisneyCheckBox) sameAddress.getChildAt(sameAddress.getChildCount() - 1)).checkBox;
        // With no shipping address stored, the shipping address is the billing one.
        assertTrue(sameAsBilling.isChecked());

        // Unchecking reveals the shipping section; running the looper for a second lets delayed
        // work finish before the section is looked up.
        sameAsBilling.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View shippingSection = activity.findViewById(R.id.shipping_address_section);
        ((FloatLabelTextField) shippingSection.findViewById(R.id.txt_address_line_first)).setText("2 Lake Rd");
        // Runs pending main-looper tasks so the save button state reflects the new text.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, shippingSection.getVisibility());
        // The shipping address is not complete yet.
        assertFalse(activity.findViewById(R.id.saveProfileButton).isEnabled());
    }

    /**
     * Opens the screen and waits until the stored profile fills it.
     */
    private FloatLabelTextField openFilledScreen() {
        activity.show(ContactEditFragment.newInstance());
        final FloatLabelTextField mobile = (FloatLabelTextField) activity.findViewById(R.id.txt_mobile_phone);
        // The mobile field is filled from the stored profile, so non-empty text means the load has
        // finished; the field is returned so tests can edit it.
        ProfileTestEnvironment.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return !mobile.getText().isEmpty();
            }
        });
        return mobile;
    }

    /**
     * Returns the first entry whose type matches. When none does, it fails the test with an
     * AssertionError that lists the entries, and an entry without a type throws
     * NullPointerException.
     */
    private static JsonObject byType(JsonArray entries, String type) {
        for (JsonElement entry : entries) {
            if (type.equals(entry.getAsJsonObject().get("type").getAsString())) {
                return entry.getAsJsonObject();
            }
        }
        throw new AssertionError("No entry of type " + type + " in " + entries);
    }
}
