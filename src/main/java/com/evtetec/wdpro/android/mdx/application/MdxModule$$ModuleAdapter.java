/*
 * Registers the nineteen providers of MdxModule with the Dagger object graph, each under the
 * string key of the type it supplies. getBindings gives the graph one binding per provider method.
 * Each binding keeps the module instance and, in get(), calls the matching provide method.
 * Bindings whose provide method takes arguments resolve those arguments in attach, list them in
 * getDependencies and read them in get, so attach has to run before get. The HTTP stack is built
 * through such a chain: Context to Cache to OkHttpClient to HttpClientAdapter to HttpApiClient to
 * BulkHttpApiClient.
 */
package com.evtetec.wdpro.android.mdx.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;

import com.evtetec.wdpro.android.mdx.apiclient.Invocation;
import com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper;
import com.evtetec.wdpro.android.mdx.utils.ReachabilityMonitor;
import com.evtetec.wdpro.android.util.CrashHelper;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.HttpClientAdapter;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.httpclient.authentication.AuthenticatorListener;
import com.evtetec.wdpro.park.settings.Settings;
import com.google.common.cache.CacheLoader;
import com.google.gson.Gson;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link MdxModule}.
 */
public final class MdxModule$$ModuleAdapter extends ModuleAdapter<MdxModule> {
  /**
   * Keys with the members/ prefix name types whose fields the graph may inject through this
   * module. They mirror the injects list on MdxModule: the same seven classes in the same order.
   */
  private static final String[] INJECTS = { "members/com.evtetec.wdpro.android.mdx.application.MdxApplication", "members/com.evtetec.wdpro.httpclient.OAuthApiClient", "members/com.evtetec.wdpro.httpclient.HttpApiClient", "members/com.evtetec.wdpro.android.mdx.apiclient.ApiClientRegistry", "members/com.evtetec.wdpro.android.mdx.business.DataRegistry", "members/com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.LocationSelectionFragment", "members/com.evtetec.wdpro.android.mdx.sync.CharacterSyncOperation", };
  /**
   * No static injections and no included modules, so this adapter brings in nothing beyond its own
   * providers.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public MdxModule$$ModuleAdapter() {
    // After the arrays, the arguments set overrides to false, complete to false and library to
    // true, matching complete = false and library = true on MdxModule. With complete false, a key
    // this adapter never contributes, such as OAuthApiClient, may be supplied elsewhere in the
    // graph.
    super(MdxModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Every binding created here receives the one module instance the graph was built with, so the
   * context and MdxConfig held by MdxModule are shared by all providers.
   */
  @Override 
  public void getBindings(BindingsGroup map, final MdxModule module) {
    // Keys are plain strings matched against those passed to requestBinding, so a mistyped key
    // here leaves every binding that requests it unresolved.
    map.contributeProvidesBinding("android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("android.location.LocationManager", new ProvideLocationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper", new ProvideSQLiteOpenHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.application.MdxConfigHandler", new ProvideMdxConfigHandlerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.park.settings.Settings", new ProvideMdxSettingsProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", new ProvideMdxConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.Cache", new ProvideCacheProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.httpclient.HttpClientAdapter", new ProvideHttpClientAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.httpclient.HttpApiClient", new ProvideHttpApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.httpclient.BulkHttpApiClient", new ProvideBulkHttpClientAdapterProvidesAdapter(module));
    // The generic key spells out its type arguments separated by a comma and a space; an injection
    // of CacheLoader<Invocation, Object> resolves only if its key matches this text exactly.
    map.contributeProvidesBinding("com.google.common.cache.CacheLoader<com.evtetec.wdpro.android.mdx.apiclient.Invocation, java.lang.Object>", new ProvideApiClientCacheLoaderProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.utils.ReachabilityMonitor", new ProvideReachabilityMonitorProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.util.CrashHelper", new ProvideCrashHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.httpclient.authentication.AuthenticatorListener", new ProvideAuthenticatorListenerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.httpclient.authentication.AuthenticationManager", new ProvideAuthenticationManagerProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    /**
     * The module whose provideApplicationContext supplies the value; since that method takes no
     * arguments, the binding keeps no other state.
     */
    private final MdxModule module;

    public ProvideApplicationContextProvidesAdapter(MdxModule module) {
      // The true flag marks the binding as a singleton, in line with @Singleton on the provide
      // method, and the last two arguments name the module and method that the binding describes.
      super("android.content.Context", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideApplicationContext");
      this.module = module;
      // Library bindings are not reported as unused when nothing in the graph asks for them; every
      // binding in this adapter is marked this way, matching library = true on the module.
      setLibrary(true);
    }

    @Override 
    public Context get() {
      // Returns the application context that MdxModule took from its Application in its
      // constructor, so holders never keep a shorter-lived context.
      return module.provideApplicationContext();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> implements Provider<SharedPreferences> {
    private final MdxModule module;

    public ProvideSharedPreferencesProvidesAdapter(MdxModule module) {
      super("android.content.SharedPreferences", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public SharedPreferences get() {
      // Delegates to SharedPreferenceUtility.getSharedPreferences with the application context;
      // the MdxConfigHandler binding requests this key.
      return module.provideSharedPreferences();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideLocationManagerProvidesAdapter extends ProvidesBinding<LocationManager> implements Provider<LocationManager> {
    private final MdxModule module;

    public ProvideLocationManagerProvidesAdapter(MdxModule module) {
      super("android.location.LocationManager", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideLocationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public LocationManager get() {
      // Obtained with context.getSystemService(LOCATION_SERVICE) and cast. With no dependencies,
      // there is no attach override.
      return module.provideLocationManager();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideSQLiteOpenHelperProvidesAdapter extends ProvidesBinding<MainSqliteOpenHelper> implements Provider<MainSqliteOpenHelper> {
    private final MdxModule module;

    public ProvideSQLiteOpenHelperProvidesAdapter(MdxModule module) {
      super("com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideSQLiteOpenHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public MainSqliteOpenHelper get() {
      // Returns MainSqliteOpenHelper.getInstance(context), so the graph hands out the helper that
      // class holds.
      return module.provideSQLiteOpenHelper();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
    private final MdxModule module;

    public ProvideBusProvidesAdapter(MdxModule module) {
      super("com.squareup.otto.Bus", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public Bus get() {
      // Returns the bus held by MdxApplication, so the ReachabilityMonitor binding, which requests
      // this key, posts on the same bus the application uses.
      return module.provideBus();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final MdxModule module;

    public ProvideGsonProvidesAdapter(MdxModule module) {
      super("com.google.gson.Gson", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public Gson get() {
      // Built with new GsonBuilder().create() using default settings; the MdxConfigHandler and
      // Settings bindings both request this key.
      return module.provideGson();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideMdxConfigHandlerProvidesAdapter extends ProvidesBinding<MdxConfigHandler> implements Provider<MdxConfigHandler> {
    private final MdxModule module;
    /**
     * Null until attach runs, so calling get before the linker has attached this binding would
     * fail.
     */
    private Binding<Gson> gson;
    private Binding<SharedPreferences> preferences;

    public ProvideMdxConfigHandlerProvidesAdapter(MdxModule module) {
      super("com.evtetec.wdpro.android.mdx.application.MdxConfigHandler", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideMdxConfigHandler");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override 
    public void attach(Linker linker) {
      // MdxModule.class is passed as the requirer, so a failure to resolve this key points back to
      // this module.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", MdxModule.class, getClass().getClassLoader());
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", MdxModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing both dependencies lets the graph link and check them together with this binding.
      getBindings.add(gson);
      getBindings.add(preferences);
    }

    @Override 
    public MdxConfigHandler get() {
      // Arguments follow the provider's parameter order, Gson then SharedPreferences. MdxModule
      // adds the context's resources and its MdxConfig to build the handler.
      return module.provideMdxConfigHandler(gson.get(), preferences.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideMdxSettingsProvidesAdapter extends ProvidesBinding<Settings> implements Provider<Settings> {
    private final MdxModule module;
    /**
     * Requested under the MdxConfigHandler key, which ProvideMdxConfigHandlerProvidesAdapter
     * fills.
     */
    private Binding<MdxConfigHandler> configHandler;
    private Binding<Gson> gson;

    public ProvideMdxSettingsProvidesAdapter(MdxModule module) {
      super("com.evtetec.wdpro.park.settings.Settings", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideMdxSettings");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override 
    public void attach(Linker linker) {
      configHandler = (Binding<MdxConfigHandler>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfigHandler", MdxModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", MdxModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(configHandler);
      getBindings.add(gson);
    }

    @Override 
    public Settings get() {
      // provideMdxSettings returns the application's settings object, but configHandler.get() is
      // evaluated first. Building Settings therefore also builds the MdxConfigHandler singleton,
      // along with its Gson and SharedPreferences, if that does not exist yet.
      return module.provideMdxSettings(configHandler.get(), gson.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideMdxConfigProvidesAdapter extends ProvidesBinding<MdxConfig> implements Provider<MdxConfig> {
    private final MdxModule module;

    public ProvideMdxConfigProvidesAdapter(MdxModule module) {
      super("com.evtetec.wdpro.android.mdx.application.MdxConfig", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideMdxConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public MdxConfig get() {
      // Returns the MdxConfig that the module fetched from MdxApplication in its constructor. The
      // config handler, the bulk client and the reachability monitor all receive this same object.
      return module.provideMdxConfig();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideCacheProvidesAdapter extends ProvidesBinding<Cache> implements Provider<Cache> {
    private final MdxModule module;
    /**
     * Resolved under the Context key, which this adapter fills with the application context.
     */
    private Binding<Context> context;

    public ProvideCacheProvidesAdapter(MdxModule module) {
      super("com.squareup.okhttp.Cache", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideCache");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override 
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", MdxModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override 
    public Cache get() {
      // The cache lives in http_cache under the context's cache directory, capped at 5 * 1024 *
      // 1024 = 5,242,880 bytes.
      return module.provideCache(context.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    private final MdxModule module;
    /**
     * Resolved under the Cache key; ProvideCacheProvidesAdapter builds that cache from the
     * application context.
     */
    private Binding<Cache> cache;

    public ProvideOkHttpClientProvidesAdapter(MdxModule module) {
      super("com.squareup.okhttp.OkHttpClient", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override 
    public void attach(Linker linker) {
      cache = (Binding<Cache>) linker.requestBinding("com.squareup.okhttp.Cache", MdxModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(cache);
    }

    @Override 
    public OkHttpClient get() {
      // provideOkHttpClient sets the connect and read timeouts to MdxConfig.getDefaultTimeout()
      // seconds and installs the cache when it is non-null. It also adds a network interceptor
      // that removes every double quote from a non-empty ETag header, so "v1" becomes v1.
      return module.provideOkHttpClient(cache.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideHttpClientAdapterProvidesAdapter extends ProvidesBinding<HttpClientAdapter> implements Provider<HttpClientAdapter> {
    private final MdxModule module;
    /**
     * The OkHttpClient that this binding's get wraps; it carries the cache, timeouts and ETag
     * interceptor set by its own provider.
     */
    private Binding<OkHttpClient> client;

    public ProvideHttpClientAdapterProvidesAdapter(MdxModule module) {
      super("com.evtetec.wdpro.httpclient.HttpClientAdapter", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideHttpClientAdapter");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override 
    public void attach(Linker linker) {
      client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", MdxModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
    }

    @Override 
    public HttpClientAdapter get() {
      // Wraps the OkHttpClient in an OkHttpClientAdapter. In this adapter, only the HttpApiClient
      // binding requests this key.
      return module.provideHttpClientAdapter(client.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideHttpApiClientProvidesAdapter extends ProvidesBinding<HttpApiClient> implements Provider<HttpApiClient> {
    private final MdxModule module;
    /**
     * Resolved under the HttpClientAdapter key, so each HttpApiClient request passes through the
     * shared OkHttpClient.
     */
    private Binding<HttpClientAdapter> adapter;

    public ProvideHttpApiClientProvidesAdapter(MdxModule module) {
      super("com.evtetec.wdpro.httpclient.HttpApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideHttpApiClient");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override 
    public void attach(Linker linker) {
      adapter = (Binding<HttpClientAdapter>) linker.requestBinding("com.evtetec.wdpro.httpclient.HttpClientAdapter", MdxModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(adapter);
    }

    @Override 
    public HttpApiClient get() {
      // The HttpApiClient is built with an interceptor factory whose createInterceptors returns a
      // new list holding one new AnalyticsInterceptor on every call.
      return module.provideHttpApiClient(adapter.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideBulkHttpClientAdapterProvidesAdapter extends ProvidesBinding<BulkHttpApiClient> implements Provider<BulkHttpApiClient> {
    private final MdxModule module;
    /**
     * getBindings never contributes OAuthApiClient, so this request is resolved from elsewhere in
     * the graph, which the false complete flag allows.
     */
    private Binding<OAuthApiClient> client;
    private Binding<HttpApiClient> httpClient;

    public ProvideBulkHttpClientAdapterProvidesAdapter(MdxModule module) {
      super("com.evtetec.wdpro.httpclient.BulkHttpApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideBulkHttpClientAdapter");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override 
    public void attach(Linker linker) {
      client = (Binding<OAuthApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", MdxModule.class, getClass().getClassLoader());
      httpClient = (Binding<HttpApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.HttpApiClient", MdxModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
      getBindings.add(httpClient);
    }

    @Override 
    public BulkHttpApiClient get() {
      // The bulk client also receives mdxConfing.getServiceBaseUrl() from the shared MdxConfig,
      // read when this singleton is first built.
      return module.provideBulkHttpClientAdapter(client.get(), httpClient.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideApiClientCacheLoaderProvidesAdapter extends ProvidesBinding<CacheLoader<com.evtetec.wdpro.android.mdx.apiclient.Invocation, Object>> implements Provider<CacheLoader<com.evtetec.wdpro.android.mdx.apiclient.Invocation, Object>> {
    private final MdxModule module;

    public ProvideApiClientCacheLoaderProvidesAdapter(MdxModule module) {
      super("com.google.common.cache.CacheLoader<com.evtetec.wdpro.android.mdx.apiclient.Invocation, java.lang.Object>", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideApiClientCacheLoader");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public CacheLoader<com.evtetec.wdpro.android.mdx.apiclient.Invocation, Object> get() {
      // The loader's load(invocation) returns invocation.invoke(), so a cache using it fills a
      // miss by running the call itself; any exception from invoke is thrown out of load.
      return module.provideApiClientCacheLoader();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideReachabilityMonitorProvidesAdapter extends ProvidesBinding<ReachabilityMonitor> implements Provider<ReachabilityMonitor> {
    private final MdxModule module;
    /**
     * Resolved under the Bus key, which yields the application's bus.
     */
    private Binding<Bus> bus;

    public ProvideReachabilityMonitorProvidesAdapter(MdxModule module) {
      super("com.evtetec.wdpro.android.mdx.utils.ReachabilityMonitor", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideReachabilityMonitor");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override 
    public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MdxModule.class, getClass().getClassLoader());
    }

    @Override 
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override 
    public ReachabilityMonitor get() {
      // The monitor is built from the application bus and the shared MdxConfig.
      return module.provideReachabilityMonitor(bus.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideCrashHelperProvidesAdapter extends ProvidesBinding<CrashHelper> implements Provider<CrashHelper> {
    private final MdxModule module;

    public ProvideCrashHelperProvidesAdapter(MdxModule module) {
      super("com.evtetec.wdpro.android.util.CrashHelper", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideCrashHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public CrashHelper get() {
      // Builds a new CrashHelper on the application context. With no dependencies, there is no
      // attach override.
      return module.provideCrashHelper();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideAuthenticatorListenerProvidesAdapter extends ProvidesBinding<AuthenticatorListener> implements Provider<AuthenticatorListener> {
    private final MdxModule module;

    public ProvideAuthenticatorListenerProvidesAdapter(MdxModule module) {
      super("com.evtetec.wdpro.httpclient.authentication.AuthenticatorListener", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideAuthenticatorListener");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public AuthenticatorListener get() {
      // Casts the application context to AuthenticatorListener, so the application object must
      // implement that interface or get throws ClassCastException.
      return module.provideAuthenticatorListener();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideAuthenticationManagerProvidesAdapter extends ProvidesBinding<AuthenticationManager> implements Provider<AuthenticationManager> {
    private final MdxModule module;

    public ProvideAuthenticationManagerProvidesAdapter(MdxModule module) {
      super("com.evtetec.wdpro.httpclient.authentication.AuthenticationManager", true, "com.evtetec.wdpro.android.mdx.application.MdxModule", "provideAuthenticationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AuthenticationManager get() {
      // Read through MdxApplication.getApiClientComponent() at first request. The binding lists no
      // dependencies because the lookup goes through the application rather than through the
      // graph.
      return module.provideAuthenticationManager();
    }
  }
}
