/*
 * Callbacks for showing sign-in and for reporting logout and a newly created account.
 */
package com.evtetec.wdpro.httpclient.authentication;

import android.accounts.Account;

public interface AuthenticatorListener {
    
	public abstract void showSignIn();
	
	public abstract void onLogout();
	
	public abstract void onCreateAccount(Account account);

}
