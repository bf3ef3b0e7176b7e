/*
 * Tells Dagger's object graph which types MdxComponentsModule provides and how to obtain each one.
 * getBindings contributes one binding per provider method, keyed by the fully qualified name of
 * the type it returns; each binding's get calls the matching module method on the module instance
 * it was built with. The two bindings whose methods take parameters ask the linker for those
 * parameters in attach and report them in getDependencies; the graph calls attach before any get,
 * since get reads the fields that attach fills. All bindings are marked singleton except the two
 * environment ones, and all are marked as library bindings.
 */
package com.evtetec.wdpro.android.mdx.application;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder;
import com.evtetec.wdpro.android.mdx.business.AvatarManager;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClient;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager;
import com.evtetec.wdpro.android.mdx.dao.FacetDAO;
import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.dao.ScheduleDAO;
import com.evtetec.wdpro.android.mdx.manager.FacetManager;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.httpclient.authentication.AuthConfig;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link MdxComponentsModule}.
 */
public final class MdxComponentsModule$$ModuleAdapter extends ModuleAdapter<MdxComponentsModule> {
  /**
   * The entries of the api client registry: the key of an interface, the members key of a class,
   * as ObjectGraph.get looks them up.
   */
  private static final String[] INJECTS = { "com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClient", "com.evtetec.wdpro.android.mdx.business.dining.DiningApiClient", "com.evtetec.wdpro.android.mdx.fragments.help_and_support.GuestApiClient", "com.evtetec.wdpro.android.mdx.business.NotificationMessageManager", "com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient", "com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient", "com.evtetec.wdpro.android.mdx.business.ProfileManager", "com.evtetec.wdpro.android.mdx.business.LoginApiClient", "com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClient", "com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClient", "com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClient", "com.evtetec.wdpro.android.mdx.models.WaitTimeApiClient", "members/com.evtetec.wdpro.android.mdx.manager.WaitTimeManager", "com.evtetec.wdpro.android.mdx.business.ReservationApiClient", "com.evtetec.wdpro.android.mdx.business.PaymentApiClient", "com.evtetec.wdpro.android.mdx.business.AddressValidationApiClient", "members/com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.FaqManager", "members/com.evtetec.wdpro.android.mdx.manager.FacilityManager", "members/com.evtetec.wdpro.android.mdx.manager.ScheduleManager", "members/com.evtetec.wdpro.android.mdx.manager.SearchManager", "com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClient", "members/com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager", "members/com.evtetec.wdpro.android.mdx.manager.CharacterManager", "members/com.evtetec.wdpro.android.mdx.manager.FacetManager", "members/com.evtetec.wdpro.httpclient.authentication.AuthenticationManager", "com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdateManager", "com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManager", "com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager", "com.evtetec.wdpro.android.mdx.business.FriendManager", "com.evtetec.wdpro.android.mdx.business.AvatarManager", };
  /**
   * No static fields are injected by this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  /**
   * No other modules are pulled in; bindings this module needs but does not provide, such as the
   * Context, must come from elsewhere in the graph, which complete = false allows.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  /**
   * INJECTS gives the graph its entry points for this module, so ObjectGraph.get accepts exactly
   * those keys through it.
   */
  public MdxComponentsModule$$ModuleAdapter() {
    // The trailing arguments are overrides = true, complete = false and library = true, as on the
    // @Module annotation.
    super(MdxComponentsModule.class, INJECTS, STATIC_INJECTIONS, true, INCLUDES, false, true);
  }

  /**
   * Each key must match, character for character, the key a dependent requests: the SQLite open
   * helper key contributed here is the one ScheduleDAO's binding requests in its attach.
   */
  @Override
  public void getBindings(BindingsGroup map, final MdxComponentsModule module) {
    // The keys are type names alone with no qualifier, so only one binding per type can come from
    // this module.
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.manager.FacilityManager", new ProvideFacilityManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.manager.FacetManager", new ProvideFacetManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.FriendManager", new ProvideFriendManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.AvatarManager", new ProvideAvatarManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager", new ProvideRemoteConfigManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClient", new ProvideTicketsAndPassesApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.application.MdxSession", new ProvideMdxSessionProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.analytics.CrashHelper", new ProvideCrashHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.analytics.AnalyticsHelper", new ProvideAnalyticsHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.httpclient.authentication.AuthConfig", new ProvideAuthConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.commons.CommonsEnvironment", new ProvideCommonsEnvironmentProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.service.model.ProfileEnvironment", new ProvideProfileEnvironmentProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.commons.Time", new ProvideTimeProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.database.DisneySqliteOpenHelper", new ProvideSqliteOpenHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.dao.FacilityDAO", new ProvideFacilityDAOProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.dao.FacetDAO", new ProvideFacetDAOProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.dao.ScheduleDAO", new ProvideScheduleDAOProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideFacilityManagerProvidesAdapter extends ProvidesBinding<FacilityManager> implements Provider<FacilityManager> {
    /**
     * The module instance whose provideFacilityManager method produces the value.
     */
    private final MdxComponentsModule module;

    public ProvideFacilityManagerProvidesAdapter(MdxComponentsModule module) {
      // The arguments are the key, the singleton flag (true, so the graph keeps the first result),
      // the module class name and the method name, which together identify this binding in error
      // messages.
      super("com.evtetec.wdpro.android.mdx.manager.FacilityManager", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideFacilityManager");
      this.module = module;
      // Marks the binding as part of a library module, so the graph check does not report it as
      // unused when no entry point needs it.
      setLibrary(true);
    }

    @Override
    public FacilityManager get() {
      // The method takes no arguments, so this binding needs no attach or getDependencies.
      return module.provideFacilityManager();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideFacetManagerProvidesAdapter extends ProvidesBinding<FacetManager> implements Provider<FacetManager> {
    private final MdxComponentsModule module;

    public ProvideFacetManagerProvidesAdapter(MdxComponentsModule module) {
      // Singleton like the facility manager binding: the graph hands out the first instance from
      // provideFacetManager on later requests.
      super("com.evtetec.wdpro.android.mdx.manager.FacetManager", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideFacetManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public FacetManager get() {
      // Called with no arguments, so this binding requests no other bindings.
      return module.provideFacetManager();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideFriendManagerProvidesAdapter extends ProvidesBinding<FriendManager> implements Provider<FriendManager> {
    private final MdxComponentsModule module;

    public ProvideFriendManagerProvidesAdapter(MdxComponentsModule module) {
      // Keyed by the FriendManager type, which is also one of the INJECTS entry points.
      super("com.evtetec.wdpro.android.mdx.business.FriendManager", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideFriendManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public FriendManager get() {
      // No dependencies are requested, so whatever provideFriendManager needs must already be on
      // the module instance.
      return module.provideFriendManager();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideAvatarManagerProvidesAdapter extends ProvidesBinding<AvatarManager> implements Provider<AvatarManager> {
    private final MdxComponentsModule module;

    public ProvideAvatarManagerProvidesAdapter(MdxComponentsModule module) {
      // Keyed by the AvatarManager type, another INJECTS entry point, so the registry's avatar
      // Lazy resolves through this binding.
      super("com.evtetec.wdpro.android.mdx.business.AvatarManager", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideAvatarManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AvatarManager get() {
      // Calls provideAvatarManager with no arguments.
      return module.provideAvatarManager();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideRemoteConfigManagerProvidesAdapter extends ProvidesBinding<RemoteConfigManager> implements Provider<RemoteConfigManager> {
    private final MdxComponentsModule module;

    public ProvideRemoteConfigManagerProvidesAdapter(MdxComponentsModule module) {
      // Keyed by the RemoteConfigManager type, another INJECTS entry point.
      super("com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideRemoteConfigManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public RemoteConfigManager get() {
      // Calls provideRemoteConfigManager with no arguments.
      return module.provideRemoteConfigManager();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideMdxSessionProvidesAdapter extends ProvidesBinding<MdxSession> implements Provider<MdxSession> {
    private final MdxComponentsModule module;

    public ProvideMdxSessionProvidesAdapter(MdxComponentsModule module) {
      // The session type is not among INJECTS, so it reaches callers only through other bindings
      // or injections that depend on it.
      super("com.evtetec.wdpro.android.mdx.application.MdxSession", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideMdxSession");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public MdxSession get() {
      // Calls provideMdxSession with no arguments.
      return module.provideMdxSession();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideCrashHelperProvidesAdapter extends ProvidesBinding<CrashHelper> implements Provider<CrashHelper> {
    private final MdxComponentsModule module;

    public ProvideCrashHelperProvidesAdapter(MdxComponentsModule module) {
      // Singleton, so every dependent of the crash helper shares one instance.
      super("com.evtetec.wdpro.analytics.CrashHelper", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideCrashHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CrashHelper get() {
      // Calls provideCrashHelper with no arguments.
      return module.provideCrashHelper();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideAnalyticsHelperProvidesAdapter extends ProvidesBinding<AnalyticsHelper> implements Provider<AnalyticsHelper> {
    private final MdxComponentsModule module;

    public ProvideAnalyticsHelperProvidesAdapter(MdxComponentsModule module) {
      // Singleton, so every dependent of the analytics helper shares one instance.
      super("com.evtetec.wdpro.analytics.AnalyticsHelper", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideAnalyticsHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AnalyticsHelper get() {
      // Calls provideAnalyticsHelper with no arguments.
      return module.provideAnalyticsHelper();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideAuthConfigProvidesAdapter extends ProvidesBinding<AuthConfig> implements Provider<AuthConfig> {
    private final MdxComponentsModule module;

    public ProvideAuthConfigProvidesAdapter(MdxComponentsModule module) {
      // Singleton, so every dependent of the auth configuration shares one instance.
      super("com.evtetec.wdpro.httpclient.authentication.AuthConfig", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideAuthConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AuthConfig get() {
      // Calls provideAuthConfig with no arguments.
      return module.provideAuthConfig();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideTimeProvidesAdapter extends ProvidesBinding<Time> implements Provider<Time> {
    private final MdxComponentsModule module;

    public ProvideTimeProvidesAdapter(MdxComponentsModule module) {
      // Singleton, so every dependent of Time shares one instance.
      super("com.evtetec.wdpro.commons.Time", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideTime");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Time get() {
      // Calls provideTime with no arguments.
      return module.provideTime();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideSqliteOpenHelperProvidesAdapter extends ProvidesBinding<DisneySqliteOpenHelper> implements Provider<DisneySqliteOpenHelper> {
    private final MdxComponentsModule module;

    public ProvideSqliteOpenHelperProvidesAdapter(MdxComponentsModule module) {
      // This binding also satisfies the open helper dependency that the ScheduleDAO binding
      // requests in its attach.
      super("com.evtetec.wdpro.database.DisneySqliteOpenHelper", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideSqliteOpenHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DisneySqliteOpenHelper get() {
      // Calls provideSqliteOpenHelper with no arguments.
      return module.provideSqliteOpenHelper();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideFacilityDAOProvidesAdapter extends ProvidesBinding<FacilityDAO> implements Provider<FacilityDAO> {
    private final MdxComponentsModule module;

    public ProvideFacilityDAOProvidesAdapter(MdxComponentsModule module) {
      // Singleton, so every dependent of the facility DAO shares one instance.
      super("com.evtetec.wdpro.android.mdx.dao.FacilityDAO", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideFacilityDAO");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public FacilityDAO get() {
      // Calls provideFacilityDAO with no arguments.
      return module.provideFacilityDAO();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideFacetDAOProvidesAdapter extends ProvidesBinding<FacetDAO> implements Provider<FacetDAO> {
    private final MdxComponentsModule module;

    public ProvideFacetDAOProvidesAdapter(MdxComponentsModule module) {
      // Singleton, so every dependent of the facet DAO shares one instance.
      super("com.evtetec.wdpro.android.mdx.dao.FacetDAO", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideFacetDAO");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public FacetDAO get() {
      // Calls provideFacetDAO with no arguments.
      return module.provideFacetDAO();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideScheduleDAOProvidesAdapter extends ProvidesBinding<ScheduleDAO> implements Provider<ScheduleDAO> {
    private final MdxComponentsModule module;
    /**
     * Null until attach runs; get reads both fields, so it fails if called before linking.
     */
    private Binding<Context> context;
    private Binding<DisneySqliteOpenHelper> sqliteOpenHelper;

    public ProvideScheduleDAOProvidesAdapter(MdxComponentsModule module) {
      super("com.evtetec.wdpro.android.mdx.dao.ScheduleDAO", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideScheduleDAO");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // The requiredBy class names this module in the linker's error if the Context binding cannot
      // be found; the binding's own class loader is used to load the key's type.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", MdxComponentsModule.class, getClass().getClassLoader());
      // Resolves to the SQLite open helper binding this module contributes.
      sqliteOpenHelper = (Binding<DisneySqliteOpenHelper>) linker.requestBinding("com.evtetec.wdpro.database.DisneySqliteOpenHelper", MdxComponentsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported as get-bindings rather than members injection, so the graph links both before
      // this binding is used.
      getBindings.add(context);
      getBindings.add(sqliteOpenHelper);
    }

    @Override
    public ScheduleDAO get() {
      // Each call asks both dependency bindings for their current instances; as a singleton, the
      // graph makes this call only for the first request.
      return module.provideScheduleDAO(context.get(), sqliteOpenHelper.get());
    }
  }
  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideTicketsAndPassesApiClientProvidesAdapter extends ProvidesBinding<TicketsAndPassesApiClient> implements Provider<TicketsAndPassesApiClient> {
    private final MdxComponentsModule module;
    /**
     * Null until attach; both are looked up by class name.
     */
    private Binding<ApiClientProxyBuilder> builder;
    private Binding<TicketsAndPassesApiClientImpl> apiClient;

    public ProvideTicketsAndPassesApiClientProvidesAdapter(MdxComponentsModule module) {
      super("com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideTicketsAndPassesApiClient");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxComponentsModule.class, getClass().getClassLoader());
      // Requests the implementation class by name, so the graph must be able to build it, for
      // example through an injectable constructor, since this module contributes no binding for
      // it.
      apiClient = (Binding<TicketsAndPassesApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClientImpl", MdxComponentsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported so the graph links the proxy builder and the implementation before this binding
      // is used.
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public TicketsAndPassesApiClient get() {
      // The module method receives the proxy builder and the implementation instance resolved
      // through the linked bindings.
      return module.provideTicketsAndPassesApiClient(builder.get(), apiClient.get());
    }
  }
  /**
   * A {@link ProvidesBinding @Provides} method's binding, not a singleton: the method runs on each
   * request.
   */
  public static final class ProvideCommonsEnvironmentProvidesAdapter extends ProvidesBinding<CommonsEnvironment> implements Provider<CommonsEnvironment> {
    private final MdxComponentsModule module;

    public ProvideCommonsEnvironmentProvidesAdapter(MdxComponentsModule module) {
      // The singleton flag is false, unlike the bindings above.
      super("com.evtetec.wdpro.commons.CommonsEnvironment", false, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideCommonsEnvironment");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CommonsEnvironment get() {
      return module.provideCommonsEnvironment();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding, not a singleton: the method runs on each
   * request.
   */
  public static final class ProvideProfileEnvironmentProvidesAdapter extends ProvidesBinding<ProfileEnvironment> implements Provider<ProfileEnvironment> {
    private final MdxComponentsModule module;

    public ProvideProfileEnvironmentProvidesAdapter(MdxComponentsModule module) {
      // Also not a singleton, so every dependent gets the result of its own call.
      super("com.evtetec.wdpro.service.model.ProfileEnvironment", false, "com.evtetec.wdpro.android.mdx.application.MdxComponentsModule", "provideProfileEnvironment");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ProfileEnvironment get() {
      // Called again on each request, so a changed configuration can show up in later instances.
      return module.provideProfileEnvironment();
    }
  }
}
