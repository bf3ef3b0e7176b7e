/*
 * Builds a fresh PhotoPassConfig on each get() call from four injected providers plus the owning
 * PhotoPassModule. The Settings environment supplies the service URLs that go into a
 * PhotoPassHostConfig. Navigation entries and module-owned helper objects fill the navigation,
 * purchase, view-factory and entitlement slots. The finished config is null-checked before it is
 * returned. Instances come only from the static create method, because the constructor is private.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.application.WDWNavigationEntriesProviderImpl;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesIntentsBuilder;
import com.evtetec.wdpro.park.settings.Environment;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.photopasslib.PhotoPassConfig;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostConfig;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoPassModule_InjectPhotoPassConfigFactory implements Factory<PhotoPassConfig> {
   private final PhotoPassModule module;
   private final Provider<Context> contextProvider;
   private final Provider<Settings> settingsProvider;
   private final Provider<WDWNavigationEntriesProviderImpl> navigationEntriesProvider;
   private final Provider<PhotoPassEntitlementsDelegate> ppEntitlementsDelegateProvider;

   /**
    * These asserts only run when the JVM has assertions enabled; without that flag a null provider
    * is stored silently and fails later with a NullPointerException inside get().
    */
   private PhotoPassModule_InjectPhotoPassConfigFactory(PhotoPassModule module, Provider<Context> contextProvider, Provider<Settings> settingsProvider, Provider<WDWNavigationEntriesProviderImpl> navigationEntriesProvider, Provider<PhotoPassEntitlementsDelegate> ppEntitlementsDelegateProvider) {
      assert module != null;

      this.module = module;
      assert contextProvider != null;

      this.contextProvider = contextProvider;
      assert settingsProvider != null;

      this.settingsProvider = settingsProvider;
      assert navigationEntriesProvider != null;

      this.navigationEntriesProvider = navigationEntriesProvider;
      assert ppEntitlementsDelegateProvider != null;

      this.ppEntitlementsDelegateProvider = ppEntitlementsDelegateProvider;
   }

   /**
    * Nothing is cached here: every call asks each provider once and assembles a brand-new config,
    * so any reuse depends on how the caller scopes this factory.
    */
   public final PhotoPassConfig get() {
      PhotoPassModule module = this.module;
      Context context = this.contextProvider.get();
      Settings settings = this.settingsProvider.get();
      WDWNavigationEntriesProviderImpl navigationEntries = this.navigationEntriesProvider.get();
      PhotoPassEntitlementsDelegate entitlementsDelegate = this.ppEntitlementsDelegateProvider.get();
      // The environment is read once, so every service URL below comes from the same environment
      // object.
      Environment environment = settings.getEnvironment();
      PhotoPassConfig.Builder configBuilder = new PhotoPassConfig.Builder();
      configBuilder.photopassFacilityType = MDXFacilityType.PHOTO_PASS;
      PhotoPassHostConfig.Builder hostConfigBuilder = new PhotoPassHostConfig.Builder();
      // The assembly URL comes from a getter, while the two PhotoPass URLs are read directly as
      // fields of the environment.
      hostConfigBuilder.assemblyServiceUrl = environment.getAssemblyServiceUrl();
      hostConfigBuilder.photoPassV2ServiceUrl = environment.photoPassV2ServiceUrl;
      hostConfigBuilder.park = PhotoPassHostContext.Park.WDW;
      hostConfigBuilder.photoPassServiceUrl = environment.photoPassServiceUrl;
      // The guest-affiliation fetcher wraps the entitlements delegate together with the module, so
      // host-side affiliation lookups go through that delegate.
      hostConfigBuilder.fetchingPPGuestAffiliation = new PhotoPassModule.EntitlementsGuestAffiliation(module, entitlementsDelegate);
      // The host config is built from the builder at this point, so every host field has to be set
      // on hostConfigBuilder before this line; anything assigned afterwards would not reach the
      // config.
      configBuilder.photoPassHostConfig = new PhotoPassHostConfig(hostConfigBuilder, (byte)0);
      configBuilder.photoPassPlusNavigation = new PhotoPassModule.MemoryMakerPurchaseNavigation(module, navigationEntries);
      configBuilder.linkPassesNavigationEntry = navigationEntries.getLinkingNavigationEntry();
      // The tickets-and-passes entry wraps an intent built from the injected context. Its code is
      // assigned before build() so that the built entry carries it.
      IntentNavigationEntry.Builder ticketsEntryBuilder = new IntentNavigationEntry.Builder(TicketsAndPassesIntentsBuilder.getIntent(context));
      ticketsEntryBuilder.code = 1;
      configBuilder.ticketPassesNavigationEntry = ticketsEntryBuilder.build();
      configBuilder.purchasedProductActions = new PhotoPassModule.MemoryMakerPurchaseActions(module);
      configBuilder.viewFactoryProvider = new PhotoPassModule.DefaultViewFactoryProvider(module);
      // MdxEntitlementInfo is an inner class, so the qualified new binds this instance to this
      // particular module object.
      configBuilder.entitlementInfo = module.new MdxEntitlementInfo();
      // If the config were null, checkNotNull would throw a NullPointerException with this message
      // instead of handing null to the dependency graph.
      return Preconditions.checkNotNull(new PhotoPassConfig(configBuilder), "Cannot return null from a non-@Nullable @Provides method");
   }

   /**
    * This is the only way to obtain the factory, because the constructor is private.
    */
   public static Factory<PhotoPassConfig> create(PhotoPassModule module, Provider<Context> contextProvider, Provider<Settings> settingsProvider, Provider<WDWNavigationEntriesProviderImpl> navigationEntriesProvider, Provider<PhotoPassEntitlementsDelegate> ppEntitlementsDelegateProvider) {
      return new PhotoPassModule_InjectPhotoPassConfigFactory(module, contextProvider, settingsProvider, navigationEntriesProvider, ppEntitlementsDelegateProvider);
   }
}
