/*
 * Registers one binding with the dependency graph for each provider method of MdxApiClientModule,
 * keyed by the fully qualified name of the type that method returns. getBindings creates one
 * adapter per key, and all of them share the same module instance. For each adapter, the linker
 * first calls attach to look up its two input bindings, then getDependencies to record the graph
 * edges, then get, which builds the value by calling the matching module method. Twenty-four
 * adapters take an ApiClientProxyBuilder plus a concrete implementation. The authentication
 * adapter instead takes an HttpApiClient and an MdxConfig.
 */
package com.evtetec.wdpro.android.mdx.application;

import com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder;
import com.evtetec.wdpro.android.mdx.business.AddressValidationApiClient;
import com.evtetec.wdpro.android.mdx.business.AddressValidationApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.AvatarApiClient;
import com.evtetec.wdpro.android.mdx.business.AvatarApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.AvatarManager;
import com.evtetec.wdpro.android.mdx.business.AvatarManagerImpl;
import com.evtetec.wdpro.android.mdx.business.CharactersApiClient;
import com.evtetec.wdpro.android.mdx.business.CharactersApiClientImpl;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.business.FriendApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.FriendManagerImpl;
import com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClient;
import com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.LoginApiClient;
import com.evtetec.wdpro.android.mdx.business.LoginApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.NotificationMessageManager;
import com.evtetec.wdpro.android.mdx.business.NotificationMessageManagerImpl;
import com.evtetec.wdpro.android.mdx.business.PaymentApiClient;
import com.evtetec.wdpro.android.mdx.business.PaymentApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.ProfileManagerImpl;
import com.evtetec.wdpro.android.mdx.business.ReservationApiClient;
import com.evtetec.wdpro.android.mdx.business.ReservationApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.UserApiClient;
import com.evtetec.wdpro.android.mdx.business.UserApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.dining.DiningApiClient;
import com.evtetec.wdpro.android.mdx.business.dining.DiningApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClient;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClientImpl;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManagerImpl;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManager;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManagerImpl;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.GuestApiClient;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.GuestApiClientImpl;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClient;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClientImpl;
import com.evtetec.wdpro.android.mdx.models.WaitTimeApiClient;
import com.evtetec.wdpro.android.mdx.models.WaitTimeApiClientImpl;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationApiClient;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link MdxApiClientModule}.
 *
 * @see dagger.Module
 */
public final class MdxApiClientModule$$ModuleAdapter extends ModuleAdapter<MdxApiClientModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Settings are passed in order: the module class, the three empty arrays, overrides false (these
   * bindings do not replace same-key bindings from other modules), complete false (inputs such as
   * ApiClientProxyBuilder may come from outside this module), and library true (unused bindings do
   * not fail validation).
   */
  public MdxApiClientModule$$ModuleAdapter() {
    super(MdxApiClientModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Supplies a fresh module through its no-argument constructor when the framework asks for one.
   * The module declares no fields, so any instance behaves like any other.
   */
  @Override
  public MdxApiClientModule newModule() {
    return new MdxApiClientModule();
  }

  /**
   * Each key string must match, character for character, the key a consumer requests; a lookup of
   * "com.evtetec.wdpro.android.mdx.business.LoginApiClient", for example, reaches only the Login
   * adapter. Every adapter receives the same module argument, so a module instance passed in by
   * the caller is the one whose methods run.
   */
  @Override
  public void getBindings(BindingsGroup map, MdxApiClientModule module) {
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClient", new ProvideRemoteConfigAPIClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager", new ProvideRemoteConfigManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.LoginApiClient", new ProvideLoginApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.UserApiClient", new ProvideUserApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.ProfileManager", new ProvideProfileManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.dining.DiningApiClient", new ProvideDiningApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.CharactersApiClient", new ProvideCharactersApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManager", new ProvideTicketSalesConfigManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.fragments.help_and_support.GuestApiClient", new ProvideGuestApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.NotificationMessageManager", new ProvideNotificationMessagesManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient", new ProvideFastPassApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.models.WaitTimeApiClient", new ProvideWaitTimeApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient", new ProvideMyPlanApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.friendsservices.business.FriendApiClient", new ProvideFriendApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.PaymentApiClient", new ProvidePaymentApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.AddressValidationApiClient", new ProvideAddressValidationApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.ReservationApiClient", new ProvideReservationApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClient", new ProvideFavoriteApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClient", new ProvideMagicBandsApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClient", new ProvideMagicBandsManagedApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClient", new ProvideGlobalSearchApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.AvatarApiClient", new ProvideAvatarApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.FriendManager", new ProvideFriendManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evtetec.wdpro.android.mdx.business.AvatarManager", new ProvideAvatarManagerProvidesAdapter(module));
    // This key sits in the httpclient package rather than mdx.business, and its adapter is the
    // only one here that does not depend on ApiClientProxyBuilder.
    map.contributeProvidesBinding("com.evtetec.wdpro.httpclient.authentication.AuthenticationApiClient", new ProvideAuthApiClientProvidesAdapter(module));
  }

  /**
   * {@code Binding<RemoteConfigAPIClient>} with a factory method that returns a new
   * {@code RemoteConfigAPIClient}.
   */
  public static final class ProvideRemoteConfigAPIClientProvidesAdapter extends ProvidesBinding<RemoteConfigAPIClient> implements Provider<RemoteConfigAPIClient> {
    /**
     * The module whose provideRemoteConfigAPIClient does the actual work. It is set once in the
     * constructor and is the same object every sibling adapter holds.
     */
    private final MdxApiClientModule module;
    /**
     * Both Binding fields stay null until attach assigns them. Because get dereferences them,
     * calling get before linking throws NullPointerException.
     */
    private Binding<ApiClientProxyBuilder> builder;
    private Binding<RemoteConfigAPIClientImpl> remoteConfigAPIClient;

    public ProvideRemoteConfigAPIClientProvidesAdapter(MdxApiClientModule module) {
      // The arguments are: the key this adapter answers to; true for singleton, so the graph keeps
      // the first value get returns and reuses it; and the module class name and method name,
      // which identify where the binding comes from.
      super("com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideRemoteConfigAPIClient");
      this.module = module;
      // Marks the binding as library so it may go unrequested without failing graph validation, as
      // the module's library = true permits.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // MdxApiClientModule.class is recorded as the requester for error reports, and the adapter's
      // own class loader loads the key's class. The returned binding may still be unlinked; the
      // linker completes it before get runs.
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // getBindings contributes no binding for the Impl key, so the linker has to resolve
      // RemoteConfigAPIClientImpl from another source in the graph.
      remoteConfigAPIClient = (Binding<RemoteConfigAPIClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports both inputs so the graph can order linking and detect cycles.
      // injectMembersBindings is left empty because the returned object gets no member injection
      // here.
      getBindings.add(builder);
      getBindings.add(remoteConfigAPIClient);
    }

    @Override
    public RemoteConfigAPIClient get() {
      // Java evaluates arguments left to right, so builder.get() runs before
      // remoteConfigAPIClient.get(). The module method then receives both values.
      return module.provideRemoteConfigAPIClient(builder.get(), remoteConfigAPIClient.get());
    }
  }

  /**
   * {@code Binding<RemoteConfigManager>} with a factory method that returns a new
   * {@code RemoteConfigManager}.
   */
  public static final class ProvideRemoteConfigManagerProvidesAdapter extends ProvidesBinding<RemoteConfigManager> implements Provider<RemoteConfigManager> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Holds the binding for RemoteConfigManagerImpl, the concrete class handed to the builder. The
     * key requested for it in attach must name exactly that class.
     */
    private Binding<RemoteConfigManagerImpl> remoteConfigManager;

    public ProvideRemoteConfigManagerProvidesAdapter(MdxApiClientModule module) {
      // The manager gets its own key, separate from the RemoteConfigAPIClient key above even
      // though both live in the remote_config package, so each resolves to a different singleton.
      super("com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideRemoteConfigManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      remoteConfigManager = (Binding<RemoteConfigManagerImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManagerImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(remoteConfigManager);
    }

    @Override
    public RemoteConfigManager get() {
      // With the singleton flag set in the constructor, the graph stores the first result, so
      // every later lookup of the RemoteConfigManager key yields that same object rather than
      // calling the module again.
      return module.provideRemoteConfigManager(builder.get(), remoteConfigManager.get());
    }
  }

  /**
   * {@code Binding<LoginApiClient>} with a factory method that returns a new
   * {@code LoginApiClient}.
   */
  public static final class ProvideLoginApiClientProvidesAdapter extends ProvidesBinding<LoginApiClient> implements Provider<LoginApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Null until attach; afterwards it yields the LoginApiClientImpl instance that
     * provideLoginApiClient receives as its second argument.
     */
    private Binding<LoginApiClientImpl> loginApiClient;

    public ProvideLoginApiClientProvidesAdapter(MdxApiClientModule module) {
      // A consumer asking for LoginApiClient is matched by this string, not by a class object, so
      // the string must equal the interface's fully qualified name.
      super("com.evtetec.wdpro.android.mdx.business.LoginApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideLoginApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // Requests the implementation by its own class name. Whatever the graph binds to that key is
      // what the module method wraps.
      loginApiClient = (Binding<LoginApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.LoginApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(loginApiClient);
    }

    @Override
    public LoginApiClient get() {
      // Delegates straight to the module: the builder value and the implementation value go in,
      // and the module method's return value comes out unchanged.
      return module.provideLoginApiClient(builder.get(), loginApiClient.get());
    }
  }

  /**
   * {@code Binding<UserApiClient>} with a factory method that returns a new
   * {@code UserApiClient}.
   */
  public static final class ProvideUserApiClientProvidesAdapter extends ProvidesBinding<UserApiClient> implements Provider<UserApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for UserApiClientImpl; attach fills it, and get reads it on each call the graph
     * makes.
     */
    private Binding<UserApiClientImpl> userApiClient;

    public ProvideUserApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.business.UserApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideUserApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // Both lookups in this attach use the same requester and class loader as every other
      // adapter, so a failure to resolve either key is reported against MdxApiClientModule.
      userApiClient = (Binding<UserApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.UserApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(userApiClient);
    }

    @Override
    public UserApiClient get() {
      // Produces the UserApiClient from the two linked inputs. It throws NullPointerException if
      // attach has not yet assigned the fields.
      return module.provideUserApiClient(builder.get(), userApiClient.get());
    }
  }

  /**
   * {@code Binding<ProfileManager>} with a factory method that returns a new
   * {@code ProfileManager}.
   */
  public static final class ProvideProfileManagerProvidesAdapter extends ProvidesBinding<ProfileManager> implements Provider<ProfileManager> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Named manager, matching the module method's parameter, and typed to ProfileManagerImpl,
     * which the module passes to the builder.
     */
    private Binding<ProfileManagerImpl> manager;

    public ProvideProfileManagerProvidesAdapter(MdxApiClientModule module) {
      // The method name provideProfileManager recorded here is the label for this binding; it must
      // match the module method for messages to point at the right provider.
      super("com.evtetec.wdpro.android.mdx.business.ProfileManager", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideProfileManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      manager = (Binding<ProfileManagerImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.ProfileManagerImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      // Listing manager as a dependency means the graph links ProfileManagerImpl before this
      // binding can be used.
      getBindings.add(manager);
    }

    @Override
    public ProfileManager get() {
      // Calls provideProfileManager with the shared builder and the linked implementation.
      return module.provideProfileManager(builder.get(), manager.get());
    }
  }

  /**
   * {@code Binding<DiningApiClient>} with a factory method that returns a new
   * {@code DiningApiClient}.
   */
  public static final class ProvideDiningApiClientProvidesAdapter extends ProvidesBinding<DiningApiClient> implements Provider<DiningApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Typed to DiningApiClientImpl from the dining sub-package; the key string in attach carries
     * that sub-package too.
     */
    private Binding<DiningApiClientImpl> apiClient;

    public ProvideDiningApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.business.dining.DiningApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideDiningApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // The key includes ".dining." in its path; dropping it would ask for a different, unbound
      // class name.
      apiClient = (Binding<DiningApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.dining.DiningApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public DiningApiClient get() {
      // Returns whatever provideDiningApiClient yields for the linked builder and implementation.
      return module.provideDiningApiClient(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<CharactersApiClient>} with a factory method that returns a new
   * {@code CharactersApiClient}.
   */
  public static final class ProvideCharactersApiClientProvidesAdapter extends ProvidesBinding<CharactersApiClient> implements Provider<CharactersApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for CharactersApiClientImpl, assigned in attach and read in get.
     */
    private Binding<CharactersApiClientImpl> charactersApiClient;

    public ProvideCharactersApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.business.CharactersApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideCharactersApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      charactersApiClient = (Binding<CharactersApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.CharactersApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      // The two entries added here are exactly the two bindings requested in attach; a new
      // module-method parameter would need a field, a request and an entry here.
      getBindings.add(charactersApiClient);
    }

    @Override
    public CharactersApiClient get() {
      // Passes the builder first and the implementation second, the order of
      // provideCharactersApiClient's parameters.
      return module.provideCharactersApiClient(builder.get(), charactersApiClient.get());
    }
  }

  /**
   * {@code Binding<TicketSalesConfigManager>} with a factory method that returns a new
   * {@code TicketSalesConfigManager}.
   */
  public static final class ProvideTicketSalesConfigManagerProvidesAdapter extends ProvidesBinding<TicketSalesConfigManager> implements Provider<TicketSalesConfigManager> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for TicketSalesConfigManagerImpl from the ticket_sales.product package.
     */
    private Binding<TicketSalesConfigManagerImpl> manager;

    public ProvideTicketSalesConfigManagerProvidesAdapter(MdxApiClientModule module) {
      // The key's deeper package path, ticket_sales.product, must match the interface's real
      // location exactly.
      super("com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManager", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideTicketSalesConfigManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      manager = (Binding<TicketSalesConfigManagerImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManagerImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(manager);
    }

    @Override
    public TicketSalesConfigManager get() {
      // Delegates to provideTicketSalesConfigManager. Because the binding is a singleton, the
      // graph invokes this at most once.
      return module.provideTicketSalesConfigManager(builder.get(), manager.get());
    }
  }

  /**
   * {@code Binding<GuestApiClient>} with a factory method that returns a new
   * {@code GuestApiClient}.
   */
  public static final class ProvideGuestApiClientProvidesAdapter extends ProvidesBinding<GuestApiClient> implements Provider<GuestApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for GuestApiClientImpl, which lives under a fragments package rather than business;
     * only the key string reflects that.
     */
    private Binding<GuestApiClientImpl> apiClient;

    public ProvideGuestApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.fragments.help_and_support.GuestApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideGuestApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // Requests the implementation from the fragments.help_and_support package.
      apiClient = (Binding<GuestApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.fragments.help_and_support.GuestApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public GuestApiClient get() {
      // Builds the GuestApiClient from the shared builder and the linked implementation.
      return module.provideGuestApiClient(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<NotificationMessageManager>} with a factory method that returns a new
   * {@code NotificationMessageManager}.
   */
  public static final class ProvideNotificationMessagesManagerProvidesAdapter extends ProvidesBinding<NotificationMessageManager> implements Provider<NotificationMessageManager> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Named apiClient although it holds NotificationMessageManagerImpl, because it mirrors the
     * module method's parameter name.
     */
    private Binding<NotificationMessageManagerImpl> apiClient;

    public ProvideNotificationMessagesManagerProvidesAdapter(MdxApiClientModule module) {
      // The label is provideNotificationMessagesManager, the module method's exact spelling with
      // "Messages", while the key uses NotificationMessageManager.
      super("com.evtetec.wdpro.android.mdx.business.NotificationMessageManager", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideNotificationMessagesManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      apiClient = (Binding<NotificationMessageManagerImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.NotificationMessageManagerImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public NotificationMessageManager get() {
      // Calls provideNotificationMessagesManager; the compiler checks this call against the
      // module, but not the label string in the constructor.
      return module.provideNotificationMessagesManager(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<FastPassApiClient>} with a factory method that returns a new
   * {@code FastPassApiClient}.
   */
  public static final class ProvideFastPassApiClientProvidesAdapter extends ProvidesBinding<FastPassApiClient> implements Provider<FastPassApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for FastPassApiClientImpl from the my_plan package.
     */
    private Binding<FastPassApiClientImpl> apiClient;

    public ProvideFastPassApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideFastPassApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // Looks up FastPassApiClientImpl; the graph must hold a binding under this exact name for
      // linking to succeed.
      apiClient = (Binding<FastPassApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public FastPassApiClient get() {
      // Produces the FastPassApiClient from the linked builder and implementation.
      return module.provideFastPassApiClient(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<WaitTimeApiClient>} with a factory method that returns a new
   * {@code WaitTimeApiClient}.
   */
  public static final class ProvideWaitTimeApiClientProvidesAdapter extends ProvidesBinding<WaitTimeApiClient> implements Provider<WaitTimeApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for WaitTimeApiClientImpl, taken from the models package.
     */
    private Binding<WaitTimeApiClientImpl> apiClient;

    public ProvideWaitTimeApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.models.WaitTimeApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideWaitTimeApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // The implementation key sits in the models package, the same package as its interface key.
      apiClient = (Binding<WaitTimeApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.models.WaitTimeApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public WaitTimeApiClient get() {
      // Delegates to provideWaitTimeApiClient with both linked values.
      return module.provideWaitTimeApiClient(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<MyPlanApiClient>} with a factory method that returns a new
   * {@code MyPlanApiClient}.
   */
  public static final class ProvideMyPlanApiClientProvidesAdapter extends ProvidesBinding<MyPlanApiClient> implements Provider<MyPlanApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for MyPlanApiClientImpl, the second of two my_plan implementations handled in this
     * file.
     */
    private Binding<MyPlanApiClientImpl> apiClient;

    public ProvideMyPlanApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideMyPlanApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // Requests MyPlanApiClientImpl by its full name, in the same way as the FastPass adapter
      // does within that package.
      apiClient = (Binding<MyPlanApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public MyPlanApiClient get() {
      // Returns the result of provideMyPlanApiClient for the linked builder and implementation.
      return module.provideMyPlanApiClient(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<FriendApiClient>} with a factory method that returns a new
   * {@code FriendApiClient}.
   */
  public static final class ProvideFriendApiClientProvidesAdapter extends ProvidesBinding<FriendApiClient> implements Provider<FriendApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for FriendApiClientImpl, which comes from the friendsservices package rather than
     * mdx.
     */
    private Binding<FriendApiClientImpl> apiClient;

    public ProvideFriendApiClientProvidesAdapter(MdxApiClientModule module) {
      // This key lives in friendsservices.business and is distinct from the
      // mdx.business.FriendManager key registered later, so the two never collide.
      super("com.evtetec.wdpro.friendsservices.business.FriendApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideFriendApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // The implementation key is in friendsservices as well; resolving it depends on that class
      // being loadable through this adapter's class loader.
      apiClient = (Binding<FriendApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.friendsservices.business.FriendApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public FriendApiClient get() {
      // Delegates to provideFriendApiClient.
      return module.provideFriendApiClient(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<PaymentApiClient>} with a factory method that returns a new
   * {@code PaymentApiClient}.
   */
  public static final class ProvidePaymentApiClientProvidesAdapter extends ProvidesBinding<PaymentApiClient> implements Provider<PaymentApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for PaymentApiClientImpl; null until attach.
     */
    private Binding<PaymentApiClientImpl> apiClient;

    public ProvidePaymentApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.business.PaymentApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "providePaymentApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // Requests PaymentApiClientImpl from mdx.business.
      apiClient = (Binding<PaymentApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.PaymentApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public PaymentApiClient get() {
      // Builds the PaymentApiClient through provideAddressValidationApiClient's sibling,
      // providePaymentApiClient, using the shared builder.
      return module.providePaymentApiClient(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<AddressValidationApiClient>} with a factory method that returns a new
   * {@code AddressValidationApiClient}.
   */
  public static final class ProvideAddressValidationApiClientProvidesAdapter extends ProvidesBinding<AddressValidationApiClient> implements Provider<AddressValidationApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for AddressValidationApiClientImpl.
     */
    private Binding<AddressValidationApiClientImpl> apiClient;

    public ProvideAddressValidationApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.business.AddressValidationApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideAddressValidationApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // Requests the AddressValidationApiClientImpl key from mdx.business.
      apiClient = (Binding<AddressValidationApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.AddressValidationApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public AddressValidationApiClient get() {
      // Returns what provideAddressValidationApiClient gives for the two linked inputs.
      return module.provideAddressValidationApiClient(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<ReservationApiClient>} with a factory method that returns a new
   * {@code ReservationApiClient}.
   */
  public static final class ProvideReservationApiClientProvidesAdapter extends ProvidesBinding<ReservationApiClient> implements Provider<ReservationApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for ReservationApiClientImpl.
     */
    private Binding<ReservationApiClientImpl> apiClient;

    public ProvideReservationApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.business.ReservationApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideReservationApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // Requests ReservationApiClientImpl; as with every Impl key, this module contributes no
      // binding for it.
      apiClient = (Binding<ReservationApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.ReservationApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public ReservationApiClient get() {
      // Delegates to provideReservationApiClient.
      return module.provideReservationApiClient(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<FavoriteApiClient>} with a factory method that returns a new
   * {@code FavoriteApiClient}.
   */
  public static final class ProvideFavoriteApiClientProvidesAdapter extends ProvidesBinding<FavoriteApiClient> implements Provider<FavoriteApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for FavoriteApiClientImpl, from the fragments.my_plans.utils package.
     */
    private Binding<FavoriteApiClientImpl> apiClient;

    public ProvideFavoriteApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideFavoriteApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // The implementation key repeats the fragments.my_plans.utils path of its interface.
      apiClient = (Binding<FavoriteApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public FavoriteApiClient get() {
      // Calls the provideFavoriteApiClient overload whose second parameter is
      // FavoriteApiClientImpl.
      return module.provideFavoriteApiClient(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<MagicBandsApiClient>} with a factory method that returns a new
   * {@code MagicBandsApiClient}.
   */
  public static final class ProvideMagicBandsApiClientProvidesAdapter extends ProvidesBinding<MagicBandsApiClient> implements Provider<MagicBandsApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for MagicBandsApiClientImpl; its static type is what selects the module overload
     * called in get.
     */
    private Binding<MagicBandsApiClientImpl> apiClient;

    public ProvideMagicBandsApiClientProvidesAdapter(MdxApiClientModule module) {
      // The label recorded here is provideFavoriteApiClient, the same name as the
      // FavoriteApiClient adapter's label, because the module method returning MagicBandsApiClient
      // is declared under that name.
      super("com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideFavoriteApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      apiClient = (Binding<MagicBandsApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public MagicBandsApiClient get() {
      // The module has two methods named provideFavoriteApiClient. The compiler picks the one
      // taking MagicBandsApiClientImpl, because that is the type of apiClient.get(), so this call
      // returns a MagicBandsApiClient.
      return module.provideFavoriteApiClient(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<MagicBandsManagedApiClient>} with a factory method that returns a new
   * {@code MagicBandsManagedApiClient}.
   */
  public static final class ProvideMagicBandsManagedApiClientProvidesAdapter extends ProvidesBinding<MagicBandsManagedApiClient> implements Provider<MagicBandsManagedApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for MagicBandsManagedApiClientImpl, the second magicband implementation.
     */
    private Binding<MagicBandsManagedApiClientImpl> apiClient;

    public ProvideMagicBandsManagedApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideMagicBandsManagedApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // Requests MagicBandsManagedApiClientImpl from the magicband package.
      apiClient = (Binding<MagicBandsManagedApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public MagicBandsManagedApiClient get() {
      // Delegates to provideMagicBandsManagedApiClient, whose name matches this adapter's label.
      return module.provideMagicBandsManagedApiClient(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<GlobalSearchApiClient>} with a factory method that returns a new
   * {@code GlobalSearchApiClient}.
   */
  public static final class ProvideGlobalSearchApiClientProvidesAdapter extends ProvidesBinding<GlobalSearchApiClient> implements Provider<GlobalSearchApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for GlobalSearchApiClientImpl.
     */
    private Binding<GlobalSearchApiClientImpl> apiClient;

    public ProvideGlobalSearchApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideGlobalSearchApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // Requests the GlobalSearchApiClientImpl key.
      apiClient = (Binding<GlobalSearchApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public GlobalSearchApiClient get() {
      // Returns the result of provideGlobalSearchApiClient.
      return module.provideGlobalSearchApiClient(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<AvatarApiClient>} with a factory method that returns a new
   * {@code AvatarApiClient}.
   */
  public static final class ProvideAvatarApiClientProvidesAdapter extends ProvidesBinding<AvatarApiClient> implements Provider<AvatarApiClient> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for AvatarApiClientImpl, which is distinct from the AvatarManagerImpl binding in the
     * adapter further down.
     */
    private Binding<AvatarApiClientImpl> apiClient;

    public ProvideAvatarApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.business.AvatarApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideAvatarApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // Requests AvatarApiClientImpl from mdx.business.
      apiClient = (Binding<AvatarApiClientImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.AvatarApiClientImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(apiClient);
    }

    @Override
    public AvatarApiClient get() {
      // Delegates to provideAvatarApiClient.
      return module.provideAvatarApiClient(builder.get(), apiClient.get());
    }
  }

  /**
   * {@code Binding<FriendManager>} with a factory method that returns a new
   * {@code FriendManager}.
   */
  public static final class ProvideFriendManagerProvidesAdapter extends ProvidesBinding<FriendManager> implements Provider<FriendManager> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for FriendManagerImpl, the mdx-side manager, as opposed to the friendsservices API
     * client bound earlier.
     */
    private Binding<FriendManagerImpl> friendManager;

    public ProvideFriendManagerProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.business.FriendManager", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideFriendManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // Requests FriendManagerImpl from mdx.business.
      friendManager = (Binding<FriendManagerImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.FriendManagerImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(friendManager);
    }

    @Override
    public FriendManager get() {
      // Calls provideFriendManager with the builder and the linked manager implementation.
      return module.provideFriendManager(builder.get(), friendManager.get());
    }
  }

  /**
   * {@code Binding<AvatarManager>} with a factory method that returns a new
   * {@code AvatarManager}.
   */
  public static final class ProvideAvatarManagerProvidesAdapter extends ProvidesBinding<AvatarManager> implements Provider<AvatarManager> {
    private final MdxApiClientModule module;
    private Binding<ApiClientProxyBuilder> builder;
    /**
     * Binding for AvatarManagerImpl.
     */
    private Binding<AvatarManagerImpl> avatarManager;

    public ProvideAvatarManagerProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.android.mdx.business.AvatarManager", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideAvatarManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      builder = (Binding<ApiClientProxyBuilder>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.ApiClientProxyBuilder", MdxApiClientModule.class, getClass().getClassLoader());
      // Requests AvatarManagerImpl; this key differs from AvatarApiClientImpl, so the two resolve
      // independently.
      avatarManager = (Binding<AvatarManagerImpl>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.AvatarManagerImpl", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(builder);
      getBindings.add(avatarManager);
    }

    @Override
    public AvatarManager get() {
      // Delegates to provideAvatarManager.
      return module.provideAvatarManager(builder.get(), avatarManager.get());
    }
  }

  /**
   * {@code Binding<AuthenticationApiClient>} with a factory method that returns a new
   * {@code AuthenticationApiClient}.
   */
  public static final class ProvideAuthApiClientProvidesAdapter extends ProvidesBinding<AuthenticationApiClient> implements Provider<AuthenticationApiClient> {
    private final MdxApiClientModule module;
    /**
     * Unlike the other adapters, there is no builder binding here: the inputs are the HTTP client
     * and the configuration object.
     */
    private Binding<HttpApiClient> client;
    /**
     * MdxConfig shares this file's package, so its key string uses the application package path.
     */
    private Binding<MdxConfig> config;

    public ProvideAuthApiClientProvidesAdapter(MdxApiClientModule module) {
      super("com.evtetec.wdpro.httpclient.authentication.AuthenticationApiClient", true, "com.evtetec.wdpro.android.mdx.application.MdxApiClientModule", "provideAuthApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      client = (Binding<HttpApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.HttpApiClient", MdxApiClientModule.class, getClass().getClassLoader());
      // Requests MdxConfig; getBindings does not contribute it, so another module in the graph has
      // to supply it.
      config = (Binding<MdxConfig>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", MdxApiClientModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
      // Lists client and config as the graph edges of this binding, in the same order they were
      // requested.
      getBindings.add(config);
    }

    @Override
    public AuthenticationApiClient get() {
      // Passes the linked client and config to provideAuthApiClient, which builds the
      // AuthenticationApiClient itself instead of going through a proxy builder.
      return module.provideAuthApiClient(client.get(), config.get());
    }
  }
}
