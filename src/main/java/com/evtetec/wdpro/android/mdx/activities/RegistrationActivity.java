/*
 * Shows the registration fragment as the first screen, without pushing it onto the back stack.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.fragments.help_and_support.RegistrationFragment;

public class RegistrationActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation, where the saved fragment comes back by itself.
        if(savedInstanceState == null) {
            navigator.to(new RegistrationFragment()).noPush().navigate();
        }
    }

}
