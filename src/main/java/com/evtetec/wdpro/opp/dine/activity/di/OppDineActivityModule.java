/*
 * Declares an empty Dagger module that contributes no bindings of its own.
 */
package com.evtetec.wdpro.opp.dine.activity.di;

@dagger.Module
public final class OppDineActivityModule {}
