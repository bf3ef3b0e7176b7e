/*
 * Base Android Application that sets up process-wide state in onCreate before any screen runs: it
 * forces the locale from string resources, initializes fonts, copies the bundled initial database,
 * installs an HTTP response cache and keeps the app configuration taken from the park library
 * component. It also acts as provider for several feature-library components through the
 * interfaces it implements; getParkLibComponent, used here, comes from one of those provider
 * contracts. initDatabase can also be called on its own and reports whether the database resource
 * was found.
 */
package com.evtetec.wdpro.android.mdx.application;

import android.app.Application;
import android.content.res.Configuration;
import android.net.http.HttpResponseCache;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.ParkLibComponent;
import com.evtetec.wdpro.park.ParkLibComponentProvider;
import com.evtetec.wdpro.photopass_plus.di.PhotoPassPlusUIComponentProvider;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.support.font.DisneyFonts;
import com.evtetec.wdpro.ticket_sales_ui.di.TicketSalesUIComponentProvider;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponentProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public abstract class ModParkApplication extends Application implements CommonsComponentProvider, FacilityUIComponentProvider, ParkLibComponentProvider, PhotoPassPlusUIComponentProvider, ProfileUIComponentProvider, TicketSalesUIComponentProvider, TicketsAndPassesComponentProvider {

    private AppConfiguration appConfiguration;

    @Override
    public void onCreate() {
        super.onCreate();

        // Language and country come from string resources; making the locale the JVM default
        // affects every later Locale-sensitive formatting call in the process.
        Locale locale = new Locale(getString(R.string.locale_language), getString(R.string.locale_country));
        Locale.setDefault(locale);

        // Pushing the locale into the resources configuration makes later resource lookups resolve
        // against it, not against the device locale.
        Configuration newConfiguration = new Configuration();
        newConfiguration.locale = locale;
        getResources().updateConfiguration(newConfiguration, getResources().getDisplayMetrics());

        DisneyFonts.init(this);

        // Fetched before the database and cache steps but read only at the end, for getAppConfig.
        final ParkLibComponent component = getParkLibComponent();

        initDatabase();

        // A failure here is logged and swallowed, so the app starts without an HTTP cache instead
        // of crashing.
        try {
            File httpCacheDir = new File(getCacheDir(), "http-cache");
            long httpCacheSize = 25 * 1024 * 1024; // 25 MiB
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            DLog.e(e, "Error setting up HttpResponseCache for https (for maps)");
        }

        appConfiguration = component.getAppConfig();
    }

    /**
     * Looks up the resource named by R.string.initial_db relative to the open helper's class; if
     * found, passes the stream and the database locale to the helper's init and returns true,
     * otherwise logs and returns false.
     */
    public boolean initDatabase() {
        InputStream databaseStream = DisneySqliteOpenHelper.class.getResourceAsStream(getString(R.string.initial_db));
        if (databaseStream != null) {
            DisneySqliteOpenHelper.init(this, databaseStream, new DisneyLocale(getString(R.string.database_locale_language),
                    getString(R.string.database_locale_country)));
            return true;
        } else {
            DLog.e("Unable to copy initial database.");
        }
        return false;
    }
}
