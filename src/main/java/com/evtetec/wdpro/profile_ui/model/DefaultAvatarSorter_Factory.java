/*
 * Dagger factory held as a single enum constant. Every get() builds a new sorter, which has no
 * dependencies.
 */
package com.evtetec.wdpro.profile_ui.model;

import dagger.internal.Factory;

/**
 * Each get() builds a new DefaultAvatarSorter.
 */
public enum DefaultAvatarSorter_Factory implements Factory<DefaultAvatarSorter> {
  INSTANCE;

  @Override
  public DefaultAvatarSorter get() {
    return new DefaultAvatarSorter();
  }

  public static Factory<DefaultAvatarSorter> create() {
    return INSTANCE;
  }
}
