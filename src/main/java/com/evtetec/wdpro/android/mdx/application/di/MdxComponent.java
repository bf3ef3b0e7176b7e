/*
 * Declares one @Singleton-scoped access point to the app's object graph. Two inject methods take
 * the application and the settings activity so their injectable members can be set. Every other
 * method hands out either a feature module's component or a shared service such as the clock, sync
 * group, database helper, settings or authenticator handler. Callers reach a feature's objects by
 * first asking this interface for that feature's component.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.activities.MdxSettingsActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutComponent;
import com.evtetec.wdpro.apcommerce.di.APCommerceComponent;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.wdpro.beaconanalytics.di.BeaconAnalyticsComponent;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesComponent;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.di.CommonsComponent;
import com.evtetec.wdpro.commons.sync.SyncOperationsGroup;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.dine.di.DiningComponent;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansComponent;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioComponent;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponent;
import com.evtetec.wdpro.eservices_ui.resort.component.ResortUIComponent;
import com.evtetec.wdpro.facilityui.FacilityUIComponent;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent;
import com.evtetec.wdpro.geofence.di.GeofenceComponent;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansComponent;
import com.evtetec.wdpro.opp.dine.di.OppDineComponent;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.park.ParkLibComponent;
import com.evtetec.wdpro.park.httpclient.authentication.AuthenticatorHandler;
import com.evtetec.wdpro.photopass_plus.di.PhotoPassPlusUIComponent;
import com.evtetec.wdpro.profile_ui.di.ProfileComponent;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingComponent;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponent;
import com.evtetec.wdpro.ticket_sales_managers.di.TicketSalesManagersComponent;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponent;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponent;

import com.evtetec.wdpro.park.settings.Settings;

import javax.inject.Singleton;

/**
 * Interface for MdxComponent.
 * 
 */
@Singleton
public interface MdxComponent {

	/**
	 * Takes the application object so its injectable members can be set; code in the application
	 * that reads those members depends on this call having been made first.
	 */
	void inject(MdxApplication application);

	/**
	 * The returned type lives in this package, as do the manager, photopass, API client and data
	 * components exposed below.
	 */
	FinderComponent getFinderComponent();

	APCommerceCheckoutComponent getAPCommerceCheckoutComponent();

	APCommerceComponent getApCommerceComponent();

	MdxPhotopassComponent getPhotopassComponent();

	/**
	 * Despite its name this returns the ticket sales UI component; the managers side of ticket
	 * sales comes from getTicketSalesManagersComponent.
	 */
	TicketSalesUIComponent getTicketSalesComponent();

	CommonsComponent getCommonsComponent();

	/**
	 * @return The time.
	 */
	Time getTime();

	/**
	 * @return The SyncOperationsGroup.
	 */
	SyncOperationsGroup getSyncOperationsGroup();

	/**
	 * @return SqliteOpenHelper for database.
	 */
	DisneySqliteOpenHelper getSqliteOpenHelper();

	/**
	 * @return OppDataStorageManager
	 */
	OppDataStorageManager getOppDataStorageManager();

	/**
	 * @return The ReservationsLinkingComponent.
	 */
	ReservationsLinkingComponent getReservationsLinkingComponent();

	/**
	 * Exposes ten manager interfaces; eight of them have factories in this package that return
	 * createProxy wrappers of their implementations.
	 */
	MdxManagerComponent getManagerComponent();

	BeaconAnalyticsComponent getBeaconAnalyticsComponent();

	MyPlansComponent getMyPlansComponent();

	TicketSalesManagersComponent getTicketSalesManagersComponent();

	ApiClientComponent getApiClientComponent();

	/**
	 * @return TicketsAndPassesComponent
	 */
	TicketsAndPassesComponent getTicketsAndPassesComponent();

	BeaconServicesComponent getBeaconServicesComponent();

	PhotoPassPlusUIComponent getPhotoPassPlusUIComponent();

	/**
	 * Second injection target; the settings activity passes itself in to have its injectable
	 * members set.
	 */
	void inject(MdxSettingsActivity settingsActivity);

	OppDineComponent getOppDineComponent();

	DiningComponent getDiningComponent();

	ResortUIComponent getResortUiComponent();

	ResortOlciComponent getResortOlciComponent();

	/**
	 * Library-level park component; getMdxParkLibComponent below returns a separate type with a
	 * similar name, so pick by type, not by name.
	 */
	ParkLibComponent getParkLibComponent();

	/**
	 * The subcomponent of the home screen and its dashboards.
	 */
	com.evtetec.wdpro.parklib.MdxParkLibComponent getMdxParkLibComponent();

	EntitlementLinkingComponent getEntitlementLinkingComponent();

	AuthenticatorHandler getAuthenticatorHandler();

	/**
	 * @return the app settings: the environments and the selected one
	 */
	Settings getSettings();

	/**
	 * @return the host's data access objects
	 */
	DataComponent getDataComponent();

	ResortFolioComponent getResortFolioComponent();

	/**
	 * Feature component for FastPass, separate from the FastPassManager that the manager component
	 * exposes.
	 */
	FastPassComponent getFastPassComponent();

	ResortDinePlansComponent getResortDinePlansComponent();

	ProfileComponent getProfileComponent();

	FacilityUIComponent getFacilityUIComponent();

	FriendsComponent getFriendsComponent();

	GeofenceComponent getGeofenceComponent();

	RefUnifyMessagingComponent getRefUnifyMessagingComponent();

	WayfindingUIComponent getWayfindingUIComponent();
}
