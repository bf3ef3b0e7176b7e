package com.evtetec.wdpro.opp.dine.campaign.api;

/**
 * An information rules engine client that provides rules information.
 */
public interface OppRulesInfoApiClient {

    /**
     * Provides if the current user has an active OPP order placed.
     *
     * @return {@code true} if the current user has an active OPP order placed.
     */
    boolean hasOppActivePlacedOrder();

    /**
     * Provides if the current user has a dining reservation in the present.
     *
     * @return {@code true} if the current user has a dining reservation in the present.
     */
    boolean hasDiningReservationInCurrentMealPeriod();

    /**
     * Provides if the current user has a dining plan.
     *
     * @return {@code true} if the current user has a dining plan.
     */
    boolean hasDiningPlan();

    /**
     * Provides if the current user is authenticated.
     *
     * @return {@code true} if the current user is authenticated.
     */
    boolean isUserAuthenticated();

}
