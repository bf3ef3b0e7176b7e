/*
 * Builds the About screen: a version and build row, an email button and one button per injected
 * legal entry, each sending clicks to the hosting activity through AboutCallback. onAttach
 * captures the activity as the callback, and onCreate loads the stored unlock flag and then
 * injects the fields that onCreateView reads. On the version row, the tenth tap sets a flag that
 * is saved to shared preferences, so later instances start unlocked.
 */
package com.evtetec.wdpro.parklib.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.model.LegalEntry;
import com.evtetec.wdpro.parklib.MdxParkLibComponentProvider;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public final class AboutFragment extends BaseFragment {

    @Inject
    AppConfiguration appConfiguration;
    @Inject
    @Named("AboutLegalEntries")
    List<LegalEntry> aboutLegalEntries;

    private static final int UNLOCK_SECRET_COUNT = 10;

    private static final String SECRET_SETTINGS_KEY = "secret_key";
    /**
     * Loaded from the stored preference in onCreate; once true, every tap on the version row calls
     * onSecretSettingsClicked.
     */
    private boolean isSecretSettingsUnlocked = false;
    private AboutCallback aboutCallback;

    /**
     * Tap count for the version row; it lives only in this instance, so a new fragment starts
     * again from zero.
     */
    private short secretSettingsCount;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Fails at attach time, so the click handlers can call aboutCallback without a cast or
        // null check.
        if (!(context instanceof AboutCallback)) {
            throw new ClassCastException("Activity must implement AboutCallback");
        }
        aboutCallback = (AboutCallback) context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which runs before onCreateView, so the version row handler sees the
        // stored state from the first tap.
        isSecretSettingsUnlocked = SharedPreferenceUtility.getBoolean(getActivity(), SECRET_SETTINGS_KEY, false);

        // Injecting MdxParkLib Components
        ((MdxParkLibComponentProvider) getActivity().getApplication()).getMdxParkLibComponent().inject(this);
    }

    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View aboutView = inflater.inflate(R.layout.activity_about, container, false);

        TextView txtScreenName = (TextView) aboutView.findViewById(R.id.txt_screen_name);
        txtScreenName.setText(R.string.settings_about);

        final Button btnEmailUs = (Button) aboutView.findViewById(R.id.btn_about_email_us);
        btnEmailUs.setText(com.evtetec.wdpro.park.R.string.about_email_us);
        btnEmailUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutCallback.onNavigateToEmailUsFeedBack();
            }

        });

        final View versionNameContainer = aboutView.findViewById(R.id.container_about_version_id);
        versionNameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secretSettingsCount++;
                // Uses equality rather than >=, so the flag and preference are written once, on
                // exactly the tenth tap; that same tap then falls through to the callback below.
                if (secretSettingsCount == UNLOCK_SECRET_COUNT) {
                    isSecretSettingsUnlocked = true;
                    SharedPreferenceUtility.putBoolean(getActivity(), SECRET_SETTINGS_KEY, true);
                }
                if (isSecretSettingsUnlocked) {
                    aboutCallback.onSecretSettingsClicked();
                }
            }

        });

        TextView tvVersion = (TextView) aboutView.findViewById(R.id.tv_about_version_id);
        TextView tvBuild = (TextView) aboutView.findViewById(R.id.tv_about_build_id);
        String versionName = appConfiguration.getAppVersionName();
        // The build field shows the full version name, for example "1.2.3 (456)", while the
        // version field gets only the text before the first "(", here "1.2.3 " with its trailing
        // space.
        tvBuild.setText(versionName);

        // Without a "(", the version field is not set here and keeps whatever text the layout
        // gives it.
        if (versionName.contains("(")) {
            versionName = versionName.substring(0, versionName.indexOf("("));
            tvVersion.setText(versionName);
        }

        TextView appName = (TextView) aboutView.findViewById(R.id.txt_about_brand_name);
        TextView versionLabel = (TextView) aboutView.findViewById(R.id.txt_about_version_label);
        TextView buildLabel = (TextView) aboutView.findViewById(R.id.txt_about_build_label);
        // Built after the version text is set, so the spoken description of the row includes the
        // trimmed version and the full build.
        aboutView.findViewById(R.id.about_fragment_on_click).setContentDescription(getString(R.string.about_talkback_label_for_app_version_id, appName.getText(), versionLabel.getText(), tvVersion.getText(), buildLabel.getText(), tvBuild.getText()));

        final LinearLayout aboutLegalElementsLinearLayout = (LinearLayout) aboutView.findViewById(R.id.about_legal_entries_container);

        for (final LegalEntry entry : aboutLegalEntries) {
            // Inflated against the container without attaching, so it takes the container's layout
            // params; addView then appends buttons in the order of the injected list.
            final Button aboutLegalElementButton = (Button) inflater.inflate(R.layout.about_legal_entry, aboutLegalElementsLinearLayout, false);
            aboutLegalElementButton.setText(entry.getTitleResourceId());

            aboutLegalElementsLinearLayout.addView(aboutLegalElementButton);
            aboutLegalElementButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    aboutCallback.navigateToPrivacyAndLegalSubscreen(entry);
                }
            });
        }
        return aboutView;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    public interface AboutCallback {

        void navigateToPrivacyAndLegalSubscreen(LegalEntry legalEntry);

        void onNavigateToEmailUsFeedBack();

        void onSecretSettingsClicked();
    }
}
