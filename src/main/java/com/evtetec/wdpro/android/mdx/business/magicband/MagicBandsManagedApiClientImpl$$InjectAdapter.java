package com.evtetec.wdpro.android.mdx.business.magicband;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<MagicBandsManagedApiClientImpl>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * - Creating MagicBandsManagedApiClientImpl instances
 * - Injecting fields annotated with {@code @Inject}
 */
public final class MagicBandsManagedApiClientImpl$$InjectAdapter extends Binding<MagicBandsManagedApiClientImpl>
        implements Provider<MagicBandsManagedApiClientImpl>, MembersInjector<MagicBandsManagedApiClientImpl> {
    /**
     * Bindings are resolved in attach(). injectMembers reads them, so attach must run before
     * get().
     */
    private Binding<MdxSession> mSession;
    private Binding<OAuthApiClient> client;
    private Binding<MdxConfig> mdxConfig;

    public MagicBandsManagedApiClientImpl$$InjectAdapter() {
        // Keys are the fully qualified class name and its "members/" form. false marks the binding
        // non-singleton, so each get() builds a new instance.
        super("com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClientImpl",
                "members/com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClientImpl", false,
                MagicBandsManagedApiClientImpl.class);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graphs.
     */
    @Override
    public void attach(Linker linker) {
        // These string keys must match the names the types are bound under, so renaming a class
        // means changing its key.
        mSession =
                (Binding<MdxSession>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxSession",
                        MagicBandsManagedApiClientImpl.class, getClass().getClassLoader());
        client =
                (Binding<OAuthApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient",
                        MagicBandsManagedApiClientImpl.class, getClass().getClassLoader());
        mdxConfig =
                (Binding<MdxConfig>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig",
                        MagicBandsManagedApiClientImpl.class, getClass().getClassLoader());
    }

    /**
     * Used internally to get dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go in the members set because the class uses its default constructor and field
        // injection only.
        injectMembersBindings.add(mSession);
        injectMembersBindings.add(client);
        injectMembersBindings.add(mdxConfig);
    }

    /**
     * Returns a fully-injected instance of the
     * MagicBandsManagedApiClientImpl class, created with its default
     * constructor and with its fields injected.
     */
    @Override
    public MagicBandsManagedApiClientImpl get() {
        MagicBandsManagedApiClientImpl result = new MagicBandsManagedApiClientImpl();
        injectMembers(result);
        return result;
    }

    /**
     * Injects dependencies into the fields of {@code object}. Ignores the superclass.
     */
    @Override
    public void injectMembers(MagicBandsManagedApiClientImpl object) {
        object.mSession = mSession.get();
        object.client = client.get();
        object.mdxConfig = mdxConfig.get();
    }
}
