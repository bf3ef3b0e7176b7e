package com.evtetec.wdpro.android.mdx.application.di;

/**
 * Module for Manager.
 * 
 */
public final class MdxManagerModule {

}
