package com.cynetor.vndisneywrapper;

import android.app.Application;
import android.content.pm.PackageManager;

import com.cynetor.vncoredata.CoreDataInitializer;
import com.cynetor.vncoredata.CoreDataModule;
import com.cynetor.vncoredata.CoreDataService;
import com.cynetor.vncoredata.MessageDispatcher;
import com.cynetor.vncoredata.data.AppActivity;
import com.cynetor.vncoredata.data.DataActivities;
import com.cynetor.vncoredata.data.DataActivity;
import com.cynetor.vncoredata.data.Organization;
import com.cynetor.vncoredata.data.User;
import com.cynetor.vnfmdata.FMData;
import com.cynetor.vnfmdata.facade.FMDataManager;
import com.cynetor.vnfmdata.facade.FMLogicDataManager;
import com.cynetor.vnlocationservice.Analytics;
import com.cynetor.vnlocationservice.CoreLocationManager;
import com.cynetor.vnlocationservice.LocationServiceInitializer;
import com.cynetor.vnlocationservice.LocationServiceModule;
import com.cynetor.vnlocationservice.stadium.Stadium;
import com.cynetor.vnlocationservice.venues.Venues;

import java.io.IOException;
import java.io.InputStream;

/**
 * Starts the ordering SDK: core data, location service and food and merchandise data, then the
 * FMDataFacade. The listener hears INITIALIZING at once, then READY once the environment is
 * loaded and the user is signed in, or FAILED with the reason.
 */
public class FMDataFacadeInitializer {

    /**
     * The dispatcher is process-wide, so the modules join it once.
     */
    private static boolean modulesAdded = false;

    /**
     * @param envName       name of the environment to use among the targets
     * @param targetsStream the encrypted list of organizations and their environments; it is closed
     *                      here
     * @param jwt           the signed-in guest's token, sent as the external account when the SDK
     *                      asks for its own access token
     */
    public static void init(Application app, String envName, InputStream targetsStream, String jwt,
                            FMDataFacade.FMDataFacadeClientInitListener listener) {
        Organization.Organizations organizations = Organization.Organizations.decrypt(targetsStream);
        try {
            if (targetsStream != null) {
                targetsStream.close();
            }
        } catch (IOException e) {
        }

        Organization.Environment environment = null;
        for (Organization organization : organizations) {
            environment = organization.getEnvironment(envName);
            if (environment != null) {
                break;
            }
        }
        if (environment == null) {
            fail(listener, organizations.isEmpty() ? FMDataFacade.InitFailReason.INVALID_ORGANIZATION
                    : FMDataFacade.InitFailReason.INVALID_ENVIRONMENT);
            return;
        }

        // An earlier start is shut down first: its connection, request queue and timers.
        DataActivities previous = DataActivities.getInstance();
        if (previous != null) {
            for (AppActivity activity : previous.m_Activities) {
                activity.deactivate();
            }
            DataActivities.clearInstance();
        }

        // The environment comes from the targets, so core data does not look for its own.
        CoreDataService coreDataService = new CoreDataService();
        coreDataService.checkOrganizationEnv = false;
        CoreDataInitializer.init(app, coreDataService, getAppName(app), getAppVersion(app),
                environment.getName(), environment.getUrl(), environment.getKey());

        LocationServiceInitializer locationService = LocationServiceInitializer.initInstance(app);
        if (locationService != null) {
            locationService.init();
            addActivity(Stadium.getInstance());
            addActivity(CoreLocationManager.getInstance());
            addActivity(Venues.getInstance());
            addActivity(Analytics.getInstance());
        }

        FMData.FBMService fbmService = new FMData.FBMService();
        fbmService.fmLogicClassName = FMDataFacade.class.getName();
        FMData.initInstance(app, fbmService);
        FMDataManager.initInstance(app);
        FMLogicDataManager.initInstance(app);

        final FMDataFacade facade = FMDataFacade.getInstance();
        if (facade == null) {
            fail(listener, FMDataFacade.InitFailReason.INITIALIZE_FAILED);
            return;
        }
        facade.addClientInitListener(listener);
        facade.setInitStatus(FMDataFacade.InitStatus.INITIALIZING, FMDataFacade.InitFailReason.NONE);

        CoreDataModule coreData = CoreDataModule.getInstance();
        coreData.addClientInitListener(new CoreDataModule.ClientInitListener() {
            @Override
            public void onInitStatusChanged(CoreDataModule.InitStatus initStatus) {
                switch (initStatus) {
                    case INITIALIZING:
                        facade.setInitStatus(FMDataFacade.InitStatus.INITIALIZING, FMDataFacade.InitFailReason.NONE);
                        break;
                    case READY:
                        facade.setInitStatus(FMDataFacade.InitStatus.READY, FMDataFacade.InitFailReason.NONE);
                        break;
                    case FAILED:
                        facade.setInitStatus(FMDataFacade.InitStatus.FAILED, FMDataFacade.InitFailReason.INITIALIZE_FAILED);
                        break;
                    default:
                        break;
                }
            }
        });

        if (!modulesAdded) {
            modulesAdded = true;
            MessageDispatcher.getInstance().addModule(coreData);
            MessageDispatcher.getInstance().addModule(LocationServiceModule.getInstance());
        }

        User.getInstance().setExternalToken(jwt);
        coreData.start();
    }

    private static void addActivity(DataActivity activity) {
        if (activity != null) {
            DataActivities.getInstance().addActivity(activity);
        }
    }

    /**
     * The listener is told directly, even when an earlier init already failed the same way. A
     * facade left from an earlier init keeps the listener and tells its other listeners too.
     */
    private static void fail(FMDataFacade.FMDataFacadeClientInitListener listener, FMDataFacade.InitFailReason reason) {
        FMDataFacade facade = FMDataFacade.getInstance();
        if (facade != null) {
            facade.removeClientInitListener(listener);
            facade.setInitStatus(FMDataFacade.InitStatus.FAILED, reason);
            facade.addClientInitListener(listener);
        }
        if (listener != null) {
            listener.onInitStatusChanged(FMDataFacade.InitStatus.FAILED, reason);
        }
    }

    private static String getAppName(Application app) {
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    private static String getAppVersion(Application app) {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
