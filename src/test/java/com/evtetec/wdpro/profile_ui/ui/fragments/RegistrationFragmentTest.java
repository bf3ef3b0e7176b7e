package com.evtetec.wdpro.profile_ui.ui.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evtetec.wdpro.profile_ui.ProfileTestApplication;
import com.evtetec.wdpro.profile_ui.ProfileTestEnvironment;
import com.evtetec.wdpro.profile_ui.ProfileTestHostActivity;
import com.evtetec.wdpro.profile_ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The create-account screen, whose layout it shares with the help-and-support registration screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApplication.class)
public class RegistrationFragmentTest {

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
    public void showsItsOwnFieldsAndHidesThoseOfTheOtherScreen() {
        ProfileTestHostActivity activity = Robolectric.buildActivity(ProfileTestHostActivity.class).setup().get();
        RegistrationFragment fragment = RegistrationFragment.newInstance();
        activity.show(fragment);

        View root = fragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.reg_profile_fields).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.txt_reg_first_name).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.reg_help_and_support_fields).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_create_account).getVisibility());
    }
}
