/*
 * Dagger factory for the PhotoPassPlus host context, made only through create. Each get resolves
 * the Context from its provider and wraps it in a new anonymous host context, which reads the help
 * desk phone number from app resources whenever it is asked.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.photopass_plus.host_app.PhotoPassPlusHostContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxPhotoPassPlusModule_ProvidesPhotoPassPlusFactory implements Factory<PhotoPassPlusHostContext> {

    /**
     * Fields
     */
    private final MdxPhotoPassPlusModule module;

    private final Provider<Context> contextProvider;

    /**
     * Methods
     */
    @Override
    public final PhotoPassPlusHostContext get() {
       // The Context is resolved once per get and kept by that get's host context.
       return  providesPhotoPassPlus(module, contextProvider.get());
    }

    private MdxPhotoPassPlusModule_ProvidesPhotoPassPlusFactory(MdxPhotoPassPlusModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<PhotoPassPlusHostContext> create(MdxPhotoPassPlusModule module, Provider<Context> contextProvider) {
        return new MdxPhotoPassPlusModule_ProvidesPhotoPassPlusFactory(module, contextProvider);
    }

    private PhotoPassPlusHostContext providesPhotoPassPlus(MdxPhotoPassPlusModule instance, final Context context) {
        return Preconditions.checkNotNull((new PhotoPassPlusHostContext() {
            // The string is read on every call, not at creation, so it follows the context's
            // current resource configuration.
            @Override
            public final String getHelpDeskPhoneNumber() {
                // help desk phone number string resource
                return context.getString(R.string.photo_pass_plus_help_desk_phone_number);
            }
        }), "Cannot return null from a non-@Nullable @Provides method");
    }
}
