package com.evtetec.wdpro.android.mdx.models;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * This class is a dependency injection adapter required for Dagger to work properly.
 */ 
public final class WaitTimeMapper$$InjectAdapter extends Binding<WaitTimeMapper>
    implements Provider<WaitTimeMapper> {

  public WaitTimeMapper$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so every get() builds a new mapper.
    super("com.evtetec.wdpro.android.mdx.models.WaitTimeMapper",
        "members/com.evtetec.wdpro.android.mdx.models.WaitTimeMapper", false,
        WaitTimeMapper.class);
  }

  @Override
  public WaitTimeMapper get() {

    // The constructor takes no arguments and the mapper has no injected members, so nothing else
    // is resolved here.
    WaitTimeMapper result = new WaitTimeMapper();

    return result;
  }
}
