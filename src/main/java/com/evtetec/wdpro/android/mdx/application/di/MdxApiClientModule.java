package com.evtetec.wdpro.android.mdx.application.di;

/**
 * Has no members; MdxApiClientModule$1 and MdxApiClientModule$2 hold a reference to it.
 */
public final class MdxApiClientModule {}
