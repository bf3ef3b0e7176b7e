/*
 * Dagger Factory that supplies a MyPlansManager by wrapping the MyPlansManagerImpl from its
 * provider in a proxy from the ProxyFactory provider. The static create method is the only way to
 * build it, and it stores the module and providers that get reads on every call.
 */
package com.evtetec.wdpro.my_plans_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManager;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansUIModule_ProvideMyPlansManagerFactory implements Factory<MyPlansManager> {
    @Override
    public MyPlansManager get() {
        // The implementation and proxy factory are fetched on each get; a null proxy ends in a
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                proxyFactoryProvider.get().createProxy(myPlansManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    private final MyPlansUIModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<MyPlansManagerImpl> myPlansManagerProvider;
    
    private MyPlansUIModule_ProvideMyPlansManagerFactory(MyPlansUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MyPlansManagerImpl> myPlansManagerProvider) {
        // These checks run only when assertions are enabled; otherwise a null provider fails
        // later, inside get.
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert myPlansManagerProvider != null;
        this.myPlansManagerProvider = myPlansManagerProvider;
    }
    
    public static Factory<MyPlansManager> create(MyPlansUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MyPlansManagerImpl> myPlansManagerProvider) {
        return new MyPlansUIModule_ProvideMyPlansManagerFactory(module, proxyFactoryProvider, myPlansManagerProvider);
    }
}
