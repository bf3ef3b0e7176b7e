/*
 * Lets Dagger build a BookingApiClientImpl: attach looks up the bindings for the OAuth client and
 * the config, get calls the constructor with the client, and injectMembers then sets the config
 * field. attach must run before get, because get reads both bindings.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that constructs BookingApiClientImpl and injects its members.
 */
public final class BookingApiClientImpl$$InjectAdapter extends Binding<BookingApiClientImpl> implements Provider<BookingApiClientImpl>, MembersInjector<BookingApiClientImpl> {

	private Binding<OAuthApiClient> httpApiClientBinding;
	private Binding<MdxConfig> mdxConfigBinding;

	public BookingApiClientImpl$$InjectAdapter() {
		// Passes both the provide key and the members key for the class, with false for the
		// singleton flag.
		super("com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.BookingApiClientImpl", "members/com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.BookingApiClientImpl", false, BookingApiClientImpl.class);
	}

	@Override
	public void attach(Linker linker) {
		// Bindings are looked up by the fully qualified type name, and this class is given as the
		// one that needs them.
		httpApiClientBinding = (Binding<OAuthApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", BookingApiClientImpl.class, getClass().getClassLoader());
		mdxConfigBinding = (Binding<MdxConfig>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", BookingApiClientImpl.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// The OAuth client is a constructor argument and the config is an injected field, so they
		// go into different dependency sets.
		getBindings.add(httpApiClientBinding);
		injectMembersBindings.add(mdxConfigBinding);
	}

	@Override
	public BookingApiClientImpl get() {
		// The constructor runs first, then the fields are injected; until injectMembers returns,
		// mdxConfig is null, and every client method reads its URLs from it.
		BookingApiClientImpl result = new BookingApiClientImpl(httpApiClientBinding.get());
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(BookingApiClientImpl object) {
		object.mdxConfig = mdxConfigBinding.get();
	}
}
