/*
 * Has no members; the two PhotoPassPlus factories take an instance of it as their module argument.
 */
package com.evtetec.wdpro.android.mdx.application.di;

public final class MdxPhotoPassPlusModule {
}
