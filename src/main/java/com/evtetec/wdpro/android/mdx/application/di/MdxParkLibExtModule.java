/*
 * Empty final class; each MdxParkLibExtModule factory here takes an instance of it.
 */
package com.evtetec.wdpro.android.mdx.application.di;

public final class MdxParkLibExtModule
{
}
