package com.evtetec.wdpro.android.mdx.activities;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies the list of tutorial pages shown after an upgrade.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Custom40UpgradeTutorialPages {
}
