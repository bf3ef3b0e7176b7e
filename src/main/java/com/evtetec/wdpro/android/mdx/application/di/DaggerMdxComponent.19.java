package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dine.activity.DineBookActivity;
import com.evtetec.wdpro.dine.activity.DineBookActivity_MembersInjector;
import com.evtetec.wdpro.dine.activity.DineLandingActivity;
import com.evtetec.wdpro.dine.activity.DineReservationActivity;
import com.evtetec.wdpro.dine.activity.DineReservationActivity_MembersInjector;
import com.evtetec.wdpro.dine.di.DiningComponent;
import com.evtetec.wdpro.dine.fragment.DineReservationUnableActionFragment;
import com.evtetec.wdpro.dine.fragment.DineReservationUnableActionFragment_MembersInjector;
import com.evtetec.wdpro.dine.fragment.DineRestaurantDetailFragment;
import com.evtetec.wdpro.dine.fragment.DineRestaurantDetailFragment_MembersInjector;
import com.evtetec.wdpro.dine.fragment.DineSearchFragment;
import com.evtetec.wdpro.dine.fragment.DineSearchFragment_MembersInjector;
import com.evtetec.wdpro.dine.host.DineItineraryCacheManager;
import com.evtetec.wdpro.dine.host.DiningConfiguration;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.service.manager.FriendManager;
import com.evtetec.wdpro.dine.service.manager.ProfileManager;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.photopasslib.PhotoPassComponent;
import com.evtetec.wdpro.photopasslib.PhotoPassConfig;
import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassAuthenticationEventManager;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassAuthenticationEventManager_Factory;
import com.evtetec.wdpro.photopasslib.download.DownloadHelper;
import com.evtetec.wdpro.photopasslib.download.DownloadHelper_MembersInjector;
import com.evtetec.wdpro.photopasslib.download.DownloadManager;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassActivationHelper;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementManager;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.image.SmartCropperImpl;
import com.evtetec.wdpro.photopasslib.image.SmartCropperImpl_MembersInjector;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClient;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManager;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassFindPhotographersActivity;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassFindPhotographersActivity_MembersInjector;
import com.evtetec.wdpro.photopasslib.ui.entitlement.ActivateEntitlementFragment;
import com.evtetec.wdpro.photopasslib.ui.entitlement.ActivateEntitlementFragment_MembersInjector;
import com.evtetec.wdpro.photopasslib.ui.gallery.PhotoPassGalleryFragment;
import com.evtetec.wdpro.photopasslib.ui.gallery.PhotoPassGalleryFragment_MembersInjector;
import com.evtetec.wdpro.photopasslib.ui.linker.QRCodeGeneratorFragment;
import com.evtetec.wdpro.photopasslib.ui.linker.QRCodeGeneratorFragment_MembersInjector;
import com.evtetec.wdpro.photopasslib.ui.view.ScalableImageView;
import com.evtetec.wdpro.photopasslib.ui.view.ScalableImageView_MembersInjector;
import com.evtetec.wdpro.photopasslib.ui.viewer.PhotoPassViewerFragment;
import com.evtetec.wdpro.photopasslib.ui.viewer.PhotoPassViewerFragment_MembersInjector;
import com.evtetec.wdpro.photopasslib.util.MemoryUtils;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponent;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingConfig;
import com.evtetec.wdpro.wayfindingui.maps.provider.WayfindingMapProvider;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandler;
import com.evtetec.wdpro.wayfindingui.ui.activities.LocationSelectionActivity;
import com.evtetec.wdpro.wayfindingui.ui.activities.LocationSelectionActivity_MembersInjector;
import com.evtetec.wdpro.wayfindingui.ui.fragments.LocationSelectionFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.OnPropertyPreviewMapFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.OnPropertyPreviewMapFragment_MembersInjector;
import com.evtetec.wdpro.wayfindingui.ui.fragments.PreviewMapFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.PreviewMapFragment_MembersInjector;
import com.evtetec.wdpro.wayfindingui.ui.fragments.RouteSelectionFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.RouteSelectionFragment_MembersInjector;
import com.evtetec.wdpro.wayfindingui.ui.fragments.RoutingMapFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.RoutingMapFragment_MembersInjector;
import com.evtetec.wdpro.wayfindingui.ui.fragments.StepListFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.StepListFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Wires the app's providers and exposes feature components as inner classes that read its provider
 * fields directly. Every provider field must be assigned before any inner component is created,
 * because the inner field initializers read those fields once, at construction.
 */
public final class DaggerMdxComponent implements MdxComponent {
   private Provider<com.squareup.otto.Bus> provideBusProvider;
   private Provider<Context> provideAppContextProvider;
   private Provider<WayfindingConfig> provideWayfindingConfigProvider;
   private MembersInjector<MdxApplication> mdxApplicationMembersInjector;
   private Provider<MemoryUtils> provideMemoryUtilsProvider;
   private Provider<PhotoPassHostContext> photoPassHostContextProvider;
   private Provider<Time> providesTimeProvider;
   private Provider<WayfindingMapProvider> provideWayfindingMapProvider;
   private Provider<com.evtetec.wdpro.commons.monitor.LocationMonitor> provideLocationMonitorProvider;
   private Provider<RoutingHandler> providesRouteLocationMonitorProvider;
   private Provider<ReachabilityMonitor> provideReachabilityMonitorProvider;
   private Provider<FacetCategoryConfig> providesFacetCategoriesProvider;
   private Provider<FacilityConfig> provideFacilityConfigProvider;
   private Provider<FacilityUIManager> providesFacilityManagerProvider;
   private Provider<PhotoPassConfig> injectPhotoPassConfigProvider;
   private Provider<FacilityType> provideDiningFacilityTypeProvider;
   private Provider<DiningConfiguration> providesDiningConfigurationProvider;
   private Provider<FriendManager> provideFriendManagerProvider;
   private Provider<ProfileManager> provideProfileManagerProvider2;
   private Provider<DineFacilityManager> providesDineFacilityManagerProvider;
   private Provider<DineBookingManager> providesDineBookingManagerProvider;
   private Provider<DineItineraryCacheManager> provideDineItineraryCacheManagerProvider;
   private Provider<PhotoPassAssociationManager> providePPAssociationManagerProvider;
   private Provider<PhotoPassLastCachedMediaUpdater> providePPCachedMediaUpdaterProvider;
   private Provider<MediaListManager> provideMediaListManagerProvider;
   private Provider<MediaListApiClient> provideMediaListApiClientProvider;
   private Provider<ImageProvider> provideImageProvider;
   private Provider<DownloadManager> provideDownloadManagerProvider;
   private Provider<PhotoPassEntitlementManager> provideEntitlementManagerProvider;
   private Provider<PhotoPassActivationHelper> provideActivationHelperProvider;

   /**
    * Each injector below is built when this component is constructed and keeps the provider it
    * read then. A provider replaced later on the outer component is not seen by an existing
    * instance.
    */
   private final class WayfindingUIComponentImpl implements WayfindingUIComponent {
      /**
       * The routing map, preview map, step list and on-property preview injectors all share
       * provideAllFacilityTypesProvider, so they see the same facility type source.
       */
      private MembersInjector<RoutingMapFragment> routingMapFragmentMembersInjector = RoutingMapFragment_MembersInjector.create(DaggerMdxComponent.this.providesMapConfigurationProvider, DaggerMdxComponent.this.provideLocationMonitorProvider2, DaggerMdxComponent.this.provideAllFacilityTypesProvider);
      private MembersInjector<RouteSelectionFragment> routeSelectionFragmentMembersInjector = RouteSelectionFragment_MembersInjector.create(DaggerMdxComponent.this.providesTimeProvider);
      private MembersInjector<PreviewMapFragment> previewMapFragmentMembersInjector = PreviewMapFragment_MembersInjector.create(DaggerMdxComponent.this.provideAllFacilityTypesProvider);
      private MembersInjector<StepListFragment> stepListFragmentMembersInjector = StepListFragment_MembersInjector.create(DaggerMdxComponent.this.provideAllFacilityTypesProvider);
      /**
       * This injector gets provideLocationMonitorProvider, while the map fragments above get
       * provideLocationMonitorProvider2. Swapping them changes which monitor the activity
       * receives.
       */
      private MembersInjector<LocationSelectionActivity> locationSelectionActivityMembersInjector = LocationSelectionActivity_MembersInjector.create(DaggerMdxComponent.this.providesMapConfigurationProvider, DaggerMdxComponent.this.eventLocationMonitorProvider, DaggerMdxComponent.this.provideLocationMonitorProvider);
      private MembersInjector<OnPropertyPreviewMapFragment> onPropertyPreviewMapFragmentMembersInjector = OnPropertyPreviewMapFragment_MembersInjector.create(DaggerMdxComponent.this.provideAllFacilityTypesProvider, DaggerMdxComponent.this.provideLocationMonitorProvider2);

      /**
       * Each call goes through the outer provider, so whether callers share one RoutingHandler
       * depends on how that provider was built, not on this component.
       */
      public RoutingHandler getRoutingHandler() {
         return (RoutingHandler)DaggerMdxComponent.this.providesRouteLocationMonitorProvider.get();
      }

      public WayfindingMapProvider getWayfindingMapProvider() {
         return (WayfindingMapProvider)DaggerMdxComponent.this.provideWayfindingMapProvider.get();
      }

      public WayfindingConfig getWayfindingConfig() {
         return (WayfindingConfig)DaggerMdxComponent.this.provideWayfindingConfigProvider.get();
      }

      public void inject(final RoutingMapFragment fragment) {
         this.routingMapFragmentMembersInjector.injectMembers(fragment);
      }

      public void inject(final RouteSelectionFragment fragment) {
         this.routeSelectionFragmentMembersInjector.injectMembers(fragment);
      }

      public void inject(final PreviewMapFragment fragment) {
         this.previewMapFragmentMembersInjector.injectMembers(fragment);
      }

      public void inject(final StepListFragment fragment) {
         this.stepListFragmentMembersInjector.injectMembers(fragment);
      }

      /**
       * Unlike the other inject methods, this one uses the outer component's injector rather than
       * one owned by this instance. Every WayfindingUIComponentImpl therefore injects
       * LocationSelectionFragment the same way.
       */
      public void inject(final LocationSelectionFragment hostFragment) {
         DaggerMdxComponent.this.locationSelectionFragmentMembersInjector.injectMembers(hostFragment);
      }

      public void inject(final LocationSelectionActivity activity) {
         this.locationSelectionActivityMembersInjector.injectMembers(activity);
      }

      public void inject(final OnPropertyPreviewMapFragment onPropertyPreviewMapFragment) {
         this.onPropertyPreviewMapFragmentMembersInjector.injectMembers(onPropertyPreviewMapFragment);
      }
   }

   /**
    * Holds no state of its own. Any number of instances are interchangeable, since each one only
    * forwards to the outer provider.
    */
   private final class FinderComponentImpl implements FinderComponent {
      private FinderComponentImpl() {
      }

      /**
       * The byte argument is ignored. It only gives the enclosing class a non-private constructor
       * to call; pass any value, as the callers here pass 0.
       */
      FinderComponentImpl(byte x1) {
         this();
      }

      public FacetCategoryConfig getFacetCategoryConfig() {
         return (FacetCategoryConfig)DaggerMdxComponent.this.providesFacetCategoriesProvider.get();
      }
   }

   /**
    * Injectors are created per instance, but every getter forwards to an outer provider. Two
    * instances of this component therefore hand out objects from the same providers.
    */
   private final class DiningComponentImpl implements DiningComponent {
      private MembersInjector<DineReservationActivity> dineReservationActivityMembersInjector = DineReservationActivity_MembersInjector.create(DaggerMdxComponent.this.providesDiningConfigurationProvider);
      private MembersInjector<DineBookActivity> dineBookActivityMembersInjector = DineBookActivity_MembersInjector.create(DaggerMdxComponent.this.providesDiningConfigurationProvider, DaggerMdxComponent.this.provideFacilityConfigProvider, DaggerMdxComponent.this.provideDiningFacilityTypeProvider);
      private MembersInjector<DineReservationUnableActionFragment> dineReservationUnableActionFragmentMembersInjector = DineReservationUnableActionFragment_MembersInjector.create(DaggerMdxComponent.this.providesDiningConfigurationProvider);
      private MembersInjector<DineSearchFragment> dineSearchFragmentMembersInjector = DineSearchFragment_MembersInjector.create(DaggerMdxComponent.this.providesDiningConfigurationProvider);
      /**
       * The restaurant detail fragment receives only facet categories. Unlike the other dining
       * screens, it does not get the dining configuration.
       */
      private MembersInjector<DineRestaurantDetailFragment> dineRestaurantDetailFragmentMembersInjector = DineRestaurantDetailFragment_MembersInjector.create(DaggerMdxComponent.this.providesFacetCategoriesProvider);

      private DiningComponentImpl() {
      }

      DiningComponentImpl(byte x1) {
         this();
      }

      public DineBookingManager getDineBookingManager() {
         return (DineBookingManager)DaggerMdxComponent.this.providesDineBookingManagerProvider.get();
      }

      public DineFacilityManager getDineFacilityManager() {
         return (DineFacilityManager)DaggerMdxComponent.this.providesDineFacilityManagerProvider.get();
      }

      /**
       * Dining and the wayfinding route selection injector both draw from providesTimeProvider, so
       * they share one time source.
       */
      public Time getTime() {
         return (Time)DaggerMdxComponent.this.providesTimeProvider.get();
      }

      public FriendManager getFriendManager() {
         return (FriendManager)DaggerMdxComponent.this.provideFriendManagerProvider.get();
      }

      public ProfileManager getProfileManager() {
         return (ProfileManager)DaggerMdxComponent.this.provideProfileManagerProvider2.get();
      }

      public DiningConfiguration getDiningConfiguration() {
         return (DiningConfiguration)DaggerMdxComponent.this.providesDiningConfigurationProvider.get();
      }

      public DineItineraryCacheManager getDineItineraryCacheManager() {
         return (DineItineraryCacheManager)DaggerMdxComponent.this.provideDineItineraryCacheManagerProvider.get();
      }

      public void inject(final DineReservationActivity activity) {
         this.dineReservationActivityMembersInjector.injectMembers(activity);
      }

      /**
       * DineLandingActivity has no injector of its own. MembersInjectors.noOp() leaves the
       * activity unchanged, and the call only fulfils the DiningComponent method.
       */
      public void inject(final DineLandingActivity activity) {
         MembersInjectors.noOp().injectMembers(activity);
      }

      public void inject(final DineBookActivity activity) {
         this.dineBookActivityMembersInjector.injectMembers(activity);
      }

      public void inject(final DineReservationUnableActionFragment fragment) {
         this.dineReservationUnableActionFragmentMembersInjector.injectMembers(fragment);
      }

      public void inject(final DineSearchFragment fragment) {
         this.dineSearchFragmentMembersInjector.injectMembers(fragment);
      }

      public void inject(final DineRestaurantDetailFragment fragment) {
         this.dineRestaurantDetailFragmentMembersInjector.injectMembers(fragment);
      }
   }

   /**
    * Owns the one binding that is scoped here rather than on the outer component: the
    * authentication event manager.
    */
   private final class MdxPhotopassComponentImpl implements MdxPhotopassComponent {
      /**
       * DoubleCheck creates the manager lazily on the first get() and returns that same instance
       * afterwards, guarding creation across threads. The scope is this component instance, so a
       * second MdxPhotopassComponentImpl builds a second manager with the same context and bus.
       */
      private Provider<PhotoPassAuthenticationEventManager> photoPassAuthenticationEventManagerProvider = DoubleCheck.provider(PhotoPassAuthenticationEventManager_Factory.create(DaggerMdxComponent.this.provideAppContextProvider, DaggerMdxComponent.this.provideBusProvider));

      private MdxPhotopassComponentImpl() {
      }

      MdxPhotopassComponentImpl(byte x1) {
         this();
      }

      public PhotoPassAuthenticationEventManager getPhotoPassAuthenticationEventManager() {
         return (PhotoPassAuthenticationEventManager)this.photoPassAuthenticationEventManagerProvider.get();
      }

      /**
       * Returns a new PhotoPassComponentImpl on every call, and each one rebuilds its eight member
       * injectors. The objects they supply still come from the outer providers, so anything those
       * providers share stays shared. The authentication manager scoped above is not used by the
       * returned component.
       */
      public PhotoPassComponent getMdxPhotoPassComponent() {
         return new PhotoPassComponentImpl((byte) 0);
      }

      @Override
      public void inject(MdxApplication application) {
         // Delegates to the outer component's application injector. Injecting MdxApplication here
         // fills exactly the same fields as injecting it through the outer component.
         DaggerMdxComponent.this.mdxApplicationMembersInjector.injectMembers(application);
      }

      /**
       * Nested inside MdxPhotopassComponentImpl, but every injector and getter reads only
       * DaggerMdxComponent providers, never the enclosing component's authentication manager.
       */
      private final class PhotoPassComponentImpl implements PhotoPassComponent {
         /**
          * Gallery and viewer share the image provider, cached media updater, entitlement manager
          * and activation helper. The viewer injector further down adds the download manager
          * first, so its argument order differs from this one.
          */
         private MembersInjector<PhotoPassGalleryFragment> photoPassGalleryFragmentMembersInjector = PhotoPassGalleryFragment_MembersInjector.create(DaggerMdxComponent.this.provideImageProvider, DaggerMdxComponent.this.providePPCachedMediaUpdaterProvider, DaggerMdxComponent.this.provideEntitlementManagerProvider, DaggerMdxComponent.this.provideActivationHelperProvider);
         private MembersInjector<QRCodeGeneratorFragment> qRCodeGeneratorFragmentMembersInjector = QRCodeGeneratorFragment_MembersInjector.create(DaggerMdxComponent.this.providePPAssociationManagerProvider);
         private MembersInjector<PhotoPassViewerFragment> photoPassViewerFragmentMembersInjector = PhotoPassViewerFragment_MembersInjector.create(DaggerMdxComponent.this.provideDownloadManagerProvider, DaggerMdxComponent.this.provideImageProvider, DaggerMdxComponent.this.providePPCachedMediaUpdaterProvider, DaggerMdxComponent.this.provideEntitlementManagerProvider, DaggerMdxComponent.this.provideActivationHelperProvider);
         private MembersInjector<ActivateEntitlementFragment> activateEntitlementFragmentMembersInjector = ActivateEntitlementFragment_MembersInjector.create(DaggerMdxComponent.this.provideActivationHelperProvider);
         /**
          * The find photographers screen takes its facility manager and facility config from the
          * same outer providers used by dining and finder, so configuration changes there reach
          * this screen too.
          */
         private MembersInjector<PhotoPassFindPhotographersActivity> photoPassFindPhotographersActivityMembersInjector = PhotoPassFindPhotographersActivity_MembersInjector.create(DaggerMdxComponent.this.providesFacilityManagerProvider, DaggerMdxComponent.this.injectPhotoPassConfigProvider, DaggerMdxComponent.this.provideFacilityConfigProvider);
         /**
          * The smart cropper, download helper and scalable image view all draw from
          * provideMemoryUtilsProvider and so share one memory utility source.
          */
         private MembersInjector<SmartCropperImpl> smartCropperImplMembersInjector = SmartCropperImpl_MembersInjector.create(DaggerMdxComponent.this.provideMemoryUtilsProvider);
         private MembersInjector<DownloadHelper> downloadHelperMembersInjector = DownloadHelper_MembersInjector.create(DaggerMdxComponent.this.provideMemoryUtilsProvider);
         private MembersInjector<ScalableImageView> scalableImageViewMembersInjector = ScalableImageView_MembersInjector.create(DaggerMdxComponent.this.provideMemoryUtilsProvider);

         private PhotoPassComponentImpl() {
         }

         PhotoPassComponentImpl(byte x1) {
            this();
         }

         public PhotoPassAssociationManager getPhotoPassAssociationManager() {
            return (PhotoPassAssociationManager)DaggerMdxComponent.this.providePPAssociationManagerProvider.get();
         }

         /**
          * The host context is read from photoPassHostContextProvider on each call. Callers that
          * keep the result hold whatever instance that provider returned at the time.
          */
         public PhotoPassHostContext getHostContext() {
            return (PhotoPassHostContext)DaggerMdxComponent.this.photoPassHostContextProvider.get();
         }

         public MediaListManager getMediaListManager() {
            return (MediaListManager)DaggerMdxComponent.this.provideMediaListManagerProvider.get();
         }

         public PhotoPassLastCachedMediaUpdater getPhotoPassCachedMediaUpdater() {
            return (PhotoPassLastCachedMediaUpdater)DaggerMdxComponent.this.providePPCachedMediaUpdaterProvider.get();
         }

         public MediaListApiClient getMediaListApiClient() {
            return (MediaListApiClient)DaggerMdxComponent.this.provideMediaListApiClientProvider.get();
         }

         public ReachabilityMonitor getReachabilityMonitor() {
            return (ReachabilityMonitor)DaggerMdxComponent.this.provideReachabilityMonitorProvider.get();
         }

         /**
          * Reads provideLocationMonitorProvider, the same provider given to
          * LocationSelectionActivity, not the suffixed one given to the wayfinding map fragments.
          */
         public com.evtetec.wdpro.commons.monitor.LocationMonitor getLocationMonitor() {
            return (com.evtetec.wdpro.commons.monitor.LocationMonitor)DaggerMdxComponent.this.provideLocationMonitorProvider.get();
         }

         /**
          * The same injectPhotoPassConfigProvider feeds PhotoPassFindPhotographersActivity, so
          * this getter and that activity see the config from one provider.
          */
         public PhotoPassConfig getPhotoPassConfig() {
            return (PhotoPassConfig)DaggerMdxComponent.this.injectPhotoPassConfigProvider.get();
         }

         public void inject(final PhotoPassGalleryFragment fragment) {
            this.photoPassGalleryFragmentMembersInjector.injectMembers(fragment);
         }

         public void inject(final QRCodeGeneratorFragment fragment) {
            this.qRCodeGeneratorFragmentMembersInjector.injectMembers(fragment);
         }

         public void inject(final PhotoPassViewerFragment fragment) {
            this.photoPassViewerFragmentMembersInjector.injectMembers(fragment);
         }

         public void inject(final ActivateEntitlementFragment activateEntitlementFragment) {
            this.activateEntitlementFragmentMembersInjector.injectMembers(activateEntitlementFragment);
         }

         public void inject(final PhotoPassFindPhotographersActivity activity) {
            this.photoPassFindPhotographersActivityMembersInjector.injectMembers(activity);
         }

         public void inject(final SmartCropperImpl smartCropper) {
            this.smartCropperImplMembersInjector.injectMembers(smartCropper);
         }

         public void inject(final DownloadHelper downloadHelper) {
            this.downloadHelperMembersInjector.injectMembers(downloadHelper);
         }

         public void inject(final ScalableImageView scalableImageView) {
            this.scalableImageViewMembersInjector.injectMembers(scalableImageView);
         }
      }
   }
}
