/*
 * Builds an OkHttpClient whose connect and read timeouts are both MdxConfig.getDefaultTimeout()
 * seconds, then null-checks and returns it. get() builds the client itself rather than delegating
 * to a CoreModule method.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.preference.PreferenceManager;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.TimeUnit;

public final class CoreModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final CoreModule module;

  @Override
  public OkHttpClient get() {
    // A new client is built on every get(), so callers that each request one receive separate
    // clients.
    OkHttpClient instance = new OkHttpClient();
    // The timeout value is taken as seconds. A value of 30, for example, lets a connection attempt
    // and each read wait up to 30 seconds.
    instance.setConnectTimeout(MdxConfig.getDefaultTimeout(), TimeUnit.SECONDS);
    instance.setReadTimeout(MdxConfig.getDefaultTimeout(), TimeUnit.SECONDS);

    // Proxy preferences are read but not applied to the client.
    PreferenceManager.getDefaultSharedPreferences(
        MdxApplication.getGlobalContext()).getBoolean("use_proxy", false);
    PreferenceManager.getDefaultSharedPreferences(
        MdxApplication.getGlobalContext()).getString("proxy_ip", null);
    PreferenceManager.getDefaultSharedPreferences(
        MdxApplication.getGlobalContext()).getString("proxy_port", null);

    // instance was just created with new, so this check cannot fail here.
    return Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CoreModule_ProvideOkHttpClientFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<OkHttpClient> create(CoreModule module) {
    return new CoreModule_ProvideOkHttpClientFactory(module);
  }
}
