/*
 * Builds a settings screen from the settings XML and adds one checkbox per feature toggle.
 * Listeners keep each preference's summary in step with its value, or apply the change at once:
 * log level, Picasso indicators and logging, and fragment manager logging. Other entries start a
 * manual facility sync, email the sync report, or clear the session and log out. The activity is
 * registered on the application bus only between onResume and onPause, so the sync-complete toast
 * appears only while the screen is in the foreground.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.sync.FacilitySyncOperation;
import com.evtetec.wdpro.android.mdx.sync.SyncReportWriter;
import com.evtetec.wdpro.android.mdx.sync.event.FacilitySyncCompleteEvent;
import com.evtetec.wdpro.android.util.FeatureToggles;
import com.evtetec.wdpro.dlog.DLog;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.File;

public class SettingsActivity extends PreferenceActivity {

    /**
     * Set in onCreate and used for bus registration in onResume and onPause, which the lifecycle
     * always runs after onCreate.
     */
    private MdxApplication app;
    private ListPreference env;

    /**
     * Unit suffixes appended to the interval summaries; e.g. a stored value "15" shows as "15
     * min".
     */
    private static final String MIN = " min";
    private static final String SEC = " sec";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findPreference call, since every key looked up below comes from this
        // resource.
        addPreferencesFromResource(R.xml.settings);

        app = (MdxApplication) getApplication();

        // The toggle checkboxes go into this category, so the XML must define a category keyed
        // "gated".
        PreferenceCategory gatedPreferenceCategory = (PreferenceCategory) findPreference("gated");

        for (FeatureToggles toggle : FeatureToggles.values()) {
            final CheckBoxPreference togglePreference = new CheckBoxPreference(this);

            // Keying each checkbox by the toggle's preference key makes its checked state persist
            // under that key in shared preferences.
            togglePreference.setKey(toggle.getPreferenceKey());
            togglePreference.setChecked(toggle.isActive());

            if (toggle.getSummary() != null) {
                togglePreference.setSummary(toggle.getSummary());
            }

            togglePreference.setTitle(toggle.getTitle());
            // A toggle that is active by default is shown but locked; only the others can be
            // changed here.
            togglePreference.setEnabled(!toggle.isDefaultActive());

            gatedPreferenceCategory.addPreference(togglePreference);
        }

        // The stored environment value is an index into this array; e.g. a value of "1" shows the
        // second name as the summary.
        final String[] envs = getResources().getStringArray(R.array.settings_environments);
        env = (ListPreference) findPreference("target_environment");
        // The stored value must be a numeric string within the array's range; a null or
        // non-numeric value makes parseInt throw.
        int index = Integer.parseInt(env.getValue());
        env.setSummary(envs[index]);
        // Returning true accepts and stores the new value; the summary is refreshed with the same
        // index lookup.
        env.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference pref, Object newValue) {
                int index = Integer.parseInt((String) newValue);
                pref.setSummary(envs[index]);
                return true;
            }
        });

        final ListPreference logging = (ListPreference) findPreference("debug_loglevel");
        // The summary shows the raw stored level string.
        logging.setSummary(logging.getValue());
        logging.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The listener runs before the value is saved, so the new level applies to DLog
                // immediately.
                DLog.setLoggingLevel(DLog.stringToLogLevel((String) newValue));
                logging.setSummary((CharSequence) newValue);
                return true;
            }
        });

        final CheckBoxPreference picassoDebug = (CheckBoxPreference) findPreference("debug_picasso");
        picassoDebug.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Boolean state = (Boolean) newValue;

                // Picasso.with returns the shared instance, so both its on-screen indicators and
                // its logging follow the checkbox app-wide.
                Picasso.with(SettingsActivity.this.getApplicationContext()).setIndicatorsEnabled(state);
                Picasso.with(SettingsActivity.this.getApplicationContext()).setLoggingEnabled(state);
                return true;
            }
        });

        final CheckBoxPreference fragmentDebug = (CheckBoxPreference) findPreference("debug_fragment");
        fragmentDebug.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Boolean state = (Boolean) newValue;

                // A static switch, so it turns support FragmentManager debug logging on or off for
                // the whole process.
                FragmentManager.enableDebugLogging(state);
                return true;
            }
        });

        final ListPreference analyticsConfig = (ListPreference) findPreference("analytics_config");
        analyticsConfig.setSummary(analyticsConfig.getValue());
        analyticsConfig.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String config = (String) newValue;
                analyticsConfig.setSummary(config);
                // Only the summary changes now; the toast tells the user the new config is applied
                // after a restart.
                Toast.makeText(SettingsActivity.this, "Restart app to have analytics config change take effect",
                        Toast.LENGTH_LONG).show();
                return true;
            }
        });

        // The four interval preferences below share one pattern: the summary is the stored text
        // plus a unit suffix, refreshed on each change.
        final EditTextPreference notificationFrequency = 
        	(EditTextPreference) findPreference("notifications_check_frequency");
        // If no text is stored, getText() returns null and string concatenation renders the
        // summary as "null min".
        notificationFrequency.setSummary(notificationFrequency.getText() + MIN);
        notificationFrequency.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String minutes = (String)newValue;
				preference.setSummary(minutes + MIN);
				return true;
			}
        });
        final EditTextPreference waittimes = 
            	(EditTextPreference) findPreference("waittimes_ttl");
        waittimes.setSummary(waittimes.getText() + MIN);
        waittimes.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String minutes = (String)newValue;
				preference.setSummary(minutes + MIN);
				return true;
			}
        });
        final EditTextPreference friends =
            	(EditTextPreference) findPreference("friends_ttl");
        friends.setSummary(friends.getText() + MIN);
        friends.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String minutes = (String)newValue;
				preference.setSummary(minutes + MIN);
				return true;
			}
        });
        final EditTextPreference network =
            	(EditTextPreference) findPreference("network_monitor_interval");
        // This interval is in seconds, so SEC replaces MIN; e.g. "30" shows as "30 sec".
        network.setSummary(network.getText() + SEC);
        network.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String minutes = (String)newValue;
				preference.setSummary(minutes + SEC);
				return true;
			}
        });
        
        final Preference manualFacilitySync = getPreferenceManager().findPreference("facility_manual_sync");
        // The sync entries may be absent from the XML, so a click listener is attached only when
        // the preference is found.
        if (manualFacilitySync != null) {
            manualFacilitySync.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
			        Toast.makeText(SettingsActivity.this, "Facility Sync Started", Toast.LENGTH_LONG).show();
			        // onFacilitySyncCompleteEvent receives bus events only between onResume and
			        // onPause, so a sync that finishes while this screen is paused shows no toast
			        // here.
			        FacilitySyncOperation.startSyncOverride(SettingsActivity.this);
			        return true;
				}
			});
        }

        final Preference manualFacilitySyncReport = getPreferenceManager().findPreference("facility_manual_sync_report");
        if (manualFacilitySyncReport != null) {
            manualFacilitySyncReport.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The report is looked up by the sync operation's simple class name; a null or
                    // unreadable file leads to the toast instead of an email.
                    File reportFile = SyncReportWriter.getReportFile(FacilitySyncOperation.class.getSimpleName(), SettingsActivity.this);
                    if (reportFile != null && reportFile.canRead()) {
                        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Android MDX Facility Sync Report");
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, "See attachment.");
                        // The report is attached as a file URI through EXTRA_STREAM, and the
                        // chooser lets the user pick any app that handles a text/plain send.
                        final Uri uri = Uri.fromFile(reportFile);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(intent, "Send Email"));
                    } else {
                        Toast.makeText(getApplicationContext(), "Report file not found (not ready yet?)", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            });
        }

        final CheckBoxPreference gatedFeatures = (CheckBoxPreference) findPreference("show_all_gated_features");
        gatedFeatures.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Boolean showAll = (Boolean) newValue;
                // Every change is accepted, so the new value is simply stored.
                return true;
            }
        });

        // Unlike the sync entries, this lookup is not null-checked, so the XML must contain this
        // key.
        final Preference invalidateButton = findPreference("invalidate_auth_button");
        invalidateButton.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                MdxApplication application = MdxApplication.getGlobalContext();
                MdxSession session = application.getSession();

                // Clears the session's shared data first, then logs out through the authentication
                // manager held by the API client registry.
                session.clearSessionSharedData();

                application.getApiClientRegistry().getAuthenticationManager().logout();

                return true;
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause so @Subscribe methods only get events while the screen
        // is resumed; Otto throws if unregister runs without a matching register.
        app.getBus().register(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        app.getBus().unregister(this);
    }

    @Subscribe
    public void onFacilitySyncCompleteEvent(FacilitySyncCompleteEvent e) {
        // Picks one of two toast messages depending on whether the event reports success.
        if (e.isSuccess()) {
            Toast.makeText(SettingsActivity.this, "Facility Sync Finished", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(SettingsActivity.this, "Facility Sync did not complete successfully (check logs)", Toast.LENGTH_LONG).show();
        }
    }

}
