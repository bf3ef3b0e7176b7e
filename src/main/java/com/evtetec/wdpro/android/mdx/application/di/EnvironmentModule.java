/*
 * Empty module type whose instance the environment factories accept and store.
 */
package com.evtetec.wdpro.android.mdx.application.di;

public final class EnvironmentModule {
}
