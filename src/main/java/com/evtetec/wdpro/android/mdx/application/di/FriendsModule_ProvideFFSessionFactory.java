package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.friendsservices.FFSession;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies FFSession as a new FriendsModule.MdxFFSession over MdxSession and AuthenticationManager.
 */
public final class FriendsModule_ProvideFFSessionFactory implements Factory {
    private final FriendsModule module;
    private final Provider<MdxSession> mdxSessionProvider;
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    
    /**
     * get() returns Object, and the FFSession type is carried by the Factory<FFSession> that
     * create returns.
     */
    @Override
    public final Object get() {
        // Both collaborators are fetched on every get(), and each call returns a new MdxFFSession,
        // so nothing is cached here.
        final FriendsModule module = this.module;
        final MdxSession mdxSession = this.mdxSessionProvider.get();
        final AuthenticationManager authenticationManager = this.authenticationManagerProvider.get();
        // FriendsModule.MdxFFSession takes authenticationManager before mdxSession, the reverse of
        // the provider fields' order.
        return (FFSession) Preconditions.checkNotNull(new FriendsModule.MdxFFSession(module, authenticationManager, mdxSession), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    /**
     * The asserts check arguments only when assertions are enabled. The fields are final and set
     * once.
     */
    private FriendsModule_ProvideFFSessionFactory(final FriendsModule module, final Provider<MdxSession> mdxSessionProvider, final Provider<AuthenticationManager> authenticationManagerProvider) {
        assert module != null;
        this.module = module;
        assert mdxSessionProvider != null;
        this.mdxSessionProvider = mdxSessionProvider;
        assert authenticationManagerProvider != null;
        this.authenticationManagerProvider = authenticationManagerProvider;
    }
    
    /**
     * The arguments come in the order module, then the MdxSession provider, then the
     * AuthenticationManager provider, the same order the constructor takes.
     */
    public static Factory<FFSession> create(final FriendsModule module, final Provider<MdxSession> mdxSessionProvider, final Provider<AuthenticationManager> authenticationManagerProvider) {
        return new FriendsModule_ProvideFFSessionFactory(module, mdxSessionProvider, authenticationManagerProvider);
    }
}
