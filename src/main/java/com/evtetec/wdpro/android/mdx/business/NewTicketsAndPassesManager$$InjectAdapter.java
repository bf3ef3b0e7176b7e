/*
 * Lets Dagger build and inject a NewTicketsAndPassesManager. attach asks the linker for one
 * binding per dependency. getDependencies reports Bus and MdxSession as constructor bindings, and
 * the five fields plus the BaseManager members binding as members-injection bindings. get
 * constructs the manager from the Bus and MdxSession bindings and then calls injectMembers, which
 * fills the five fields and hands the object to the BaseManager binding. attach must run before
 * get or injectMembers, because every binding field stays null until it does.
 */
package com.evtetec.wdpro.android.mdx.business;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.manager.BaseManager;
import com.evtetec.wdpro.android.util.CrashHelper;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class supports constructor and field injection of members of
 * NewTicketsAndPassesManager.
 */
public final class NewTicketsAndPassesManager$$InjectAdapter extends Binding<NewTicketsAndPassesManager> implements Provider<NewTicketsAndPassesManager>, MembersInjector<NewTicketsAndPassesManager> {
  /**
   * Bindings named parameter_ feed the constructor; field_ bindings are assigned to
   * package-visible fields of the manager.
   */
  private Binding<Bus> parameter_bus;
  private Binding<MdxSession> parameter_session;
  private Binding<TicketsAndPassesApiClient> field_apiClient;
  private Binding<BulkHttpApiClient> field_bulkClient;
  private Binding<Context> field_context;
  private Binding<CrashHelper> field_crashHelper;
  private Binding<MdxConfig> field_mdxConfig;
  /**
   * Keyed by the members/ form of BaseManager, so it injects the superclass's fields on an
   * existing object rather than constructing one.
   */
  private Binding<BaseManager> supertype;

  public NewTicketsAndPassesManager$$InjectAdapter() {
    // Registers both the plain key, served by get, and the members/ key, served by injectMembers;
    // false marks the binding as not a singleton, and the class is recorded as the requirer.
    super("com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager", "members/com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager", false, NewTicketsAndPassesManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    parameter_bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", NewTicketsAndPassesManager.class, getClass().getClassLoader());
    parameter_session = (Binding<MdxSession>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxSession", NewTicketsAndPassesManager.class, getClass().getClassLoader());
    field_apiClient = (Binding<TicketsAndPassesApiClient>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClient", NewTicketsAndPassesManager.class, getClass().getClassLoader());
    field_bulkClient = (Binding<BulkHttpApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.BulkHttpApiClient", NewTicketsAndPassesManager.class, getClass().getClassLoader());
    field_context = (Binding<Context>) linker.requestBinding("android.content.Context", NewTicketsAndPassesManager.class, getClass().getClassLoader());
    field_crashHelper = (Binding<CrashHelper>) linker.requestBinding("com.evtetec.wdpro.android.util.CrashHelper", NewTicketsAndPassesManager.class, getClass().getClassLoader());
    field_mdxConfig = (Binding<MdxConfig>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", NewTicketsAndPassesManager.class, getClass().getClassLoader());
    // The two extra flags apply only to this superclass request; the others use the short
    // requestBinding form.
    supertype = (Binding<BaseManager>) linker.requestBinding("members/com.evtetec.wdpro.android.mdx.manager.BaseManager", NewTicketsAndPassesManager.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the two constructor arguments count as provision dependencies; the rest are needed only
    // when members are injected.
    getBindings.add(parameter_bus);
    getBindings.add(parameter_session);
    injectMembersBindings.add(field_apiClient);
    injectMembersBindings.add(field_bulkClient);
    injectMembersBindings.add(field_context);
    injectMembersBindings.add(field_crashHelper);
    injectMembersBindings.add(field_mdxConfig);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public NewTicketsAndPassesManager get() {
    // Constructor arguments are resolved first, so bus and session are set before any field
    // injection happens.
    NewTicketsAndPassesManager result = new NewTicketsAndPassesManager(parameter_bus.get(),parameter_session.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(NewTicketsAndPassesManager object) {
    object.apiClient = field_apiClient.get();
    object.bulkClient = field_bulkClient.get();
    object.context = field_context.get();
    object.crashHelper = field_crashHelper.get();
    object.mdxConfig = field_mdxConfig.get();
    // Superclass members are injected last, after this class's five fields.
    supertype.injectMembers(object);
  }

}
