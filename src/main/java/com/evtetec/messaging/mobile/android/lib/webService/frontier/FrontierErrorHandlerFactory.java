package com.evtetec.messaging.mobile.android.lib.webService.frontier;

import retrofit.ErrorHandler;

public class FrontierErrorHandlerFactory {
    /**
     * This factory method configures a retrofit error handler
     *
     * @return a retrofit error handler instance
     */
    public static ErrorHandler createErrorHandler(){
        // Returns a fresh handler on every call, each with its own JsonParser.
        return new FrontierErrorHandler();
    }
}
