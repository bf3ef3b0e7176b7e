/*
 * Builds its layout in code, so no layout resource is needed. show adds a fragment synchronously,
 * and phone-number clicks are appended to calledNumbers for the tests to read.
 */
package com.evtetec.wdpro.eservices_ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtetec.wdpro.eservices_ui.folio.ui.fragments.listeners.DisclaimerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one resort screen the way the app's pull-down panel does: the panel's close button above
 * a container for the screen. It records the phone numbers the screen asks to call.
 */
public class EservicesTestHostActivity extends FragmentActivity implements DisclaimerListener {

    public final List<String> calledNumbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the AppCompat widgets in the screens find
        // its attributes.
        setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View closeButton = new View(this);
        closeButton.setId(R.id.img_pulldown_button);
        // Only the id matters; a blank 48 by 48 pixel view holds the panel button's place.
        root.addView(closeButton, new LinearLayout.LayoutParams(48, 48));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.resort_fragment_container);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1600));
        setContentView(root);
    }

    public void show(Fragment fragment) {
        // commitNow attaches the fragment before returning, so callers can use getView on the next
        // line, as the tests do.
        getSupportFragmentManager().beginTransaction().add(R.id.resort_fragment_container, fragment).commitNow();
    }

    @Override
    public void onPhoneNumberClicked(String phoneNumber) {
        // Kept in call order, duplicates included.
        calledNumbers.add(phoneNumber);
    }
}
