/*
 * Module type with no members; both provider factories take an instance.
 */
package com.evtetec.wdpro.my_plans_ui.di;

public final class MyPlansUIModule {
}
