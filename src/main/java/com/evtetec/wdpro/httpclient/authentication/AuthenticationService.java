package com.evtetec.wdpro.httpclient.authentication;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the {@link android.accounts.AccountManager} binds to for the tokens of this app's
 * account: it hands out the binder of an {@link Authenticator} working on the subclass's
 * {@link AuthenticationManager}.
 */
public abstract class AuthenticationService extends Service {

	private Authenticator authenticator;

	/**
	 * Subclasses that inject their {@link AuthenticationManager} do it before calling this.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		authenticator = new Authenticator(this, getAuthenticationManager());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return authenticator.getIBinder();
	}

	/**
	 * @return the manager whose stored tokens and network calls resolve the token requests.
	 */
	public abstract AuthenticationManager getAuthenticationManager();
}
