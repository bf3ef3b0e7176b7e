/*
 * Dagger member-injection binding for CharacterSyncOperation. attach resolves a binding for
 * CharactersApiClient and the members binding of SyncOperation, and getDependencies reports both
 * as member-injection dependencies. injectMembers assigns the package-private charactersApiClient
 * field, then passes the object to the superclass binding.
 */
package com.evtetec.wdpro.android.mdx.sync;

import com.evtetec.wdpro.android.mdx.business.CharactersApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * <p>
 * InjectAdapter for Dependency Injection of CharacterSyncOperation Important - Must implement MembersInjector
 * 
 */
public final class CharacterSyncOperation$$InjectAdapter extends Binding<CharacterSyncOperation>
    implements MembersInjector<CharacterSyncOperation> {
  private Binding<CharactersApiClient> charactersApiClient;
  private Binding<SyncOperation> supertype;

  public CharacterSyncOperation$$InjectAdapter() {
    // The null provide key and the members/ key mean this binding fills fields on an existing
    // instance rather than constructing one, and it is not a singleton.
    super(null, "members/com.evtetec.wdpro.android.mdx.sync.CharacterSyncOperation", false,
        CharacterSyncOperation.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    charactersApiClient = (Binding<CharactersApiClient>) linker.requestBinding(
        "com.evtetec.wdpro.android.mdx.business.CharactersApiClient", CharacterSyncOperation.class, getClass()
            .getClassLoader());
    supertype = (Binding<SyncOperation>) linker.requestBinding("members/com.evtetec.wdpro.android.mdx.sync.SyncOperation",
        CharacterSyncOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(charactersApiClient);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CharacterSyncOperation object) {
    object.charactersApiClient = charactersApiClient.get();
    // Delegating to the supertype binding fills any injected fields declared on SyncOperation.
    supertype.injectMembers(object);
  }
}
