/*
 * Dagger binding that supplies StreamRequest instances by calling its no-argument constructor.
 */
package com.evtetec.wdpro.android.mdx.connector;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class StreamRequest$$InjectAdapter extends Binding<StreamRequest> implements Provider<StreamRequest> {
  public StreamRequest$$InjectAdapter() {
    super("com.evtetec.wdpro.android.mdx.connector.StreamRequest", "members/com.evtetec.wdpro.android.mdx.connector.StreamRequest", false, StreamRequest.class);
  }

  @Override
  public StreamRequest get() {
    // Each call builds a fresh instance, and no members are injected afterwards.
    StreamRequest result = new StreamRequest();

    return result;
  }
}
