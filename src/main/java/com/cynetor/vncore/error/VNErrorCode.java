package com.cynetor.vncore.error;

/**
 * Codes carried by a VNError, grouped by their VNErrorDomain: cart validation, the wrapper's own
 * failures, and server responses to each request kind.
 */
public enum VNErrorCode {
    // Cart2ValidationDomain
    Cart2ValidationError_OrdersDisabled,
    Cart2ValidationError_FulfillmentTime,
    Cart2ValidationError_AlcoholLimit,
    Cart2ValidationError_InvalidQuantity,
    Cart2ValidationError_InvalidSelection,
    Cart2ValidationError_MaxOrderAmount,
    Cart2ValidationError_AlcoholWarning,

    // DisneyErrorDomain
    DisneyErrorCode_InvalidOrganization,
    DisneyErrorCode_InvalidEnvironment,
    DisneyErrorCode_InitializeFailed,
    DisneyErrorCode_RequestFailed,
    DisneyErrorCode_CartNotInitialized,

    // ServerResponseErrorDomain
    ServerResponseError_LoadStands,
    ServerResponseError_LoadStandMenus,
    ServerResponseError_Total,
    ServerResponseError_Recommendations,
    ServerResponseError_Nutrition,
    ServerResponseError_PlaceOrder,
    ServerResponseError_CancelOrder,
    ServerResponseError_OrderStateTransition
}
