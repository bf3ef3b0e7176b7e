package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's inject() method.
 */
public final class DiningFacilityDAO$$InjectAdapter extends Binding<DiningFacilityDAO> implements Provider<DiningFacilityDAO>, MembersInjector<DiningFacilityDAO> {
  /**
   * Both bindings stay null until attach has run.
   */
  private Binding<Context> context;
  private Binding<MainSqliteOpenHelper> sqlLiteOpenHelper;

  public DiningFacilityDAO$$InjectAdapter() {
    // The first key provides instances, the second is used for members injection, false means not
    // a singleton, and the class is the one requiring the bindings.
    super("com.evtetec.wdpro.android.mdx.contentprovider.model.DiningFacilityDAO", "members/com.evtetec.wdpro.android.mdx.contentprovider.model.DiningFacilityDAO", false, DiningFacilityDAO.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The keys are fully qualified class names and must match the names registered in the graph.
    // DiningFacilityDAO is given as the class requiring them.
    context = (Binding<Context>)linker.requestBinding("android.content.Context", DiningFacilityDAO.class, getClass().getClassLoader());
    sqlLiteOpenHelper = (Binding<MainSqliteOpenHelper>)linker.requestBinding("com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper", DiningFacilityDAO.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are added as members-injection dependencies because they are set on fields, not passed
    // to the constructor.
    injectMembersBindings.add(context);
    injectMembersBindings.add(sqlLiteOpenHelper);
  }

  /**
   * Injects any member fields on the given object.
   */
  @Override
  public void injectMembers(DiningFacilityDAO object) {
    object.context = context.get();
    object.sqlLiteOpenHelper = sqlLiteOpenHelper.get();
  }

  /**
   * Returns an instance of the injectable class, with member
   * fields injected according to the container's rules.
   */
  @Override
  public DiningFacilityDAO get() {
    // The fields are still null while the no-arg constructor runs. They are set only afterwards,
    // in injectMembers.
    DiningFacilityDAO result = new DiningFacilityDAO();
    injectMembers(result);
    return result;
  }

}
