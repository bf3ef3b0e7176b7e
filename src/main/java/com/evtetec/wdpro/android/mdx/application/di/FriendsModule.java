package com.evtetec.wdpro.android.mdx.application.di;

/**
 * Has no members. Its bindings come through FriendsModule$1 and
 * FriendsModule_ProvideFFSessionFactory.
 */
public final class FriendsModule {}
