/*
 * Holds a selected environment key and its Environment, as MdxConfigValues' default settings.
 */
package com.evtetec.wdpro.android.mdx.application;

public class Settings {

    public String selectedEnvironment;

    public Environment environment;
}
