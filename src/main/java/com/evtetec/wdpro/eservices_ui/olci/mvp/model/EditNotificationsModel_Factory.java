/*
 * Dagger factory that builds a new EditNotificationsModel on each get() call. It holds one
 * provider for each constructor argument plus a members injector, all supplied once through
 * create(), which is the only entry point because the constructor is private. get() asks each
 * provider for a value and passes them to the model's @Inject constructor in its declared order.
 * It then hands the new instance to MembersInjectors.injectMembers, which runs the members
 * injector on it and returns it.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.NotificationAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ParsingUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ValidationUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EditNotificationsModel_Factory
        implements Factory {

    /**
     * This injector is applied after construction, so any field or method injection on the model
     * happens after its constructor has run.
     */
    private final MembersInjector<EditNotificationsModel> editNotificationsModelMembersInjector;

    private final Provider<ValidationUtils> validationUtilsProvider;

    private final Provider<DateTimeUtils> dateTimeUtilsProvider;

    private final Provider<OlciAnalyticsUtils> analyticsUtilsProvider;

    private final Provider<NotificationAnalyticsUtils> notificationUtilsProvider;

    private final Provider<ParsingUtils> parsingUtilsProvider;

    @Override
    public Object get() {
        // Each provider is called once for each get() call, so whether the helpers are shared
        // between models depends on how those providers are scoped.
        return MembersInjectors.injectMembers(
                editNotificationsModelMembersInjector,
                new EditNotificationsModel(
                        validationUtilsProvider.get(),
                        dateTimeUtilsProvider.get(),
                        analyticsUtilsProvider.get(),
                        notificationUtilsProvider.get(),
                        parsingUtilsProvider.get()));
    }

    private EditNotificationsModel_Factory(
            MembersInjector<EditNotificationsModel> editNotificationsModelMembersInjector,
            Provider<ValidationUtils> validationUtilsProvider,
            Provider<DateTimeUtils> dateTimeUtilsProvider,
            Provider<OlciAnalyticsUtils> analyticsUtilsProvider,
            Provider<NotificationAnalyticsUtils> notificationUtilsProvider,
            Provider<ParsingUtils> parsingUtilsProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
        // stored without error and only fails later, inside get().
        assert editNotificationsModelMembersInjector != null;
        this.editNotificationsModelMembersInjector = editNotificationsModelMembersInjector;
        assert validationUtilsProvider != null;
        this.validationUtilsProvider = validationUtilsProvider;
        assert dateTimeUtilsProvider != null;
        this.dateTimeUtilsProvider = dateTimeUtilsProvider;
        assert analyticsUtilsProvider != null;
        this.analyticsUtilsProvider = analyticsUtilsProvider;
        assert notificationUtilsProvider != null;
        this.notificationUtilsProvider = notificationUtilsProvider;
        assert parsingUtilsProvider != null;
        this.parsingUtilsProvider = parsingUtilsProvider;
    }

    /**
     * Static entry point for wiring the factory; it forwards its arguments unchanged to the
     * private constructor.
     */
    public static Factory<EditNotificationsModel> create(
            MembersInjector<EditNotificationsModel> editNotificationsModelMembersInjector,
            Provider<ValidationUtils> validationUtilsProvider,
            Provider<DateTimeUtils> dateTimeUtilsProvider,
            Provider<OlciAnalyticsUtils> analyticsUtilsProvider,
            Provider<NotificationAnalyticsUtils> notificationUtilsProvider,
            Provider<ParsingUtils> parsingUtilsProvider) {
        return new EditNotificationsModel_Factory(
                editNotificationsModelMembersInjector,
                validationUtilsProvider,
                dateTimeUtilsProvider,
                analyticsUtilsProvider,
                notificationUtilsProvider,
                parsingUtilsProvider);
    }
}
