package com.evtetec.wdpro.opp.dine.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the bindings that live as long as one ordering flow (one activity subcomponent).
 */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FeatureScope {
}
