/*
 * Holds no members; each provide factory takes an instance when created.
 */
package com.evtetec.wdpro.photopasslib;

public final class PPLibraryDaggerModule {
}
