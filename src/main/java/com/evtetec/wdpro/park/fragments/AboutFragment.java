/*
 * Shows the About screen and passes the user's choices to the hosting activity through
 * AboutCallback. It has an email button, a logo that unlocks hidden settings, version and build
 * labels, and one clickable row per injected legal entry. onAttach must run before any click,
 * because it stores the callback. onCreate reads the saved unlock flag and runs injection before
 * onCreateView builds rows from the injected list.
 */
package com.evtetec.wdpro.park.fragments;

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
import com.evtetec.wdpro.park.ParkApplication;
import com.evtetec.wdpro.park.ParkLibComponentProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.model.LegalEntry;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public final class AboutFragment extends BaseFragment {

    /**
     * Set in onAttach from the hosting activity; every click handler in this fragment calls
     * through it.
     */
    private AboutCallback aboutCallback;


    /**
     * Counts logo taps on this fragment instance. It is not saved, so it starts at zero for each
     * new fragment.
     */
    private short secretSettingsCount;
    /**
     * Loaded from shared preferences in onCreate. Once true, every logo tap opens the hidden
     * settings.
     */
    private boolean isSecretSettingsUnlocked;

    private static final int UNLOCK_SECRET_COUNT = 10;
    private static final String SECRET_SETTINGS_KEY = "secret_key";

    @Inject
    @Named(value = "AboutLegalEntries")
    List<LegalEntry> aboutLegalEntries;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement AboutCallback, so
        // the host must implement it.
        aboutCallback = (AboutCallback) activity;
    }

    public interface AboutCallback {

        void navigateToPrivacyAndLegalSubscreen(LegalEntry legalEntry);

        void onSecretSettingsClicked();

        void onNavigateToEmailUsFeedBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the stored flag first, so a user who unlocked the settings earlier skips the tap
        // count.
        isSecretSettingsUnlocked = SharedPreferenceUtility.getBoolean(getActivity(), SECRET_SETTINGS_KEY, false);
        ((ParkLibComponentProvider)getActivity().getApplication()).getParkLibComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        Button emailUs = (Button) view.findViewById(R.id.btn_email_us);
        emailUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutCallback.onNavigateToEmailUsFeedBack();
            }
        });

        View titleTextView = view.findViewById(R.id.about_logo);
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secretSettingsCount++;
                // Exact equality, so the unlock and its write to preferences happen on the tenth
                // tap only. That tenth tap also opens the settings, through the check below.
                if (secretSettingsCount == UNLOCK_SECRET_COUNT) {
                    isSecretSettingsUnlocked = true;
                    SharedPreferenceUtility.putBoolean(getActivity(), SECRET_SETTINGS_KEY, true);
                }
                if (isSecretSettingsUnlocked) {
                    aboutCallback.onSecretSettingsClicked();
                }
            }
        });

        TextView buildTextView = (TextView) view.findViewById(R.id.build_name);
        TextView versionName = (TextView) view.findViewById(R.id.version_name);
        ParkApplication application = (ParkApplication) getActivity().getApplication();

        versionName.setText(application.getVersionName());
        // Both labels must be filled before the content description below reads their text back.
        buildTextView.setText(application.appConfiguration.getAppBuildInfo());

        // Builds one spoken description: the trademark name, then version, then build, with
        // separators. The whole version block is then read as a single unit.
        String appVersionContentDescription = new ContentDescriptionBuilder(getContext()).append(R.string.about_app_name_trademark).appendWithSeparator(R.string.about_version_name)
                .append(versionName.getText().toString()).appendWithSeparator(R.string.about_build_name).append(buildTextView.getText().toString()).appendWithSeparator(R.string.about_copyright).toString();

        view.findViewById(R.id.disneyland_version_layout).setContentDescription(appVersionContentDescription);

        LinearLayout aboutLegalElementsLinearLayout = (LinearLayout) view.findViewById(R.id.about_legal_elements);

        // Each entry is final so its click listener sends that same entry. An empty list leaves
        // the container with no rows.
        for (final LegalEntry entry : aboutLegalEntries) {
            // Inflated without attaching, so the layout params come from the container; addView
            // then attaches it exactly once.
            TextView aboutLegalElementTextView = (TextView) inflater.inflate(R.layout.about_legal_element, aboutLegalElementsLinearLayout, false);
            aboutLegalElementTextView.setText(entry.getTitleResourceId());
            aboutLegalElementsLinearLayout.addView(aboutLegalElementTextView);
            aboutLegalElementTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aboutCallback.navigateToPrivacyAndLegalSubscreen(entry);
                }
            });

            // Adds the link wording after the title, so screen readers announce each row as a
            // link.
            String content = new ContentDescriptionBuilder(getContext()).append(entry.getTitleResourceId()).appendWithSeparator(R.string.link_accessibility).toString();

            aboutLegalElementTextView.setContentDescription(content);
        }

        return view;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}
