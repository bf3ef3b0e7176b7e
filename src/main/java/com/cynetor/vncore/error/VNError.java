/*
 * Wraps a failure with its cause, an error domain, a code, optional category strings, a
 * description and the raw server text. Two static builders fill these fields, one for server
 * replies and one for cart validation failures, and callers then read them back through the
 * getters.
 */
package com.cynetor.vncore.error;

import com.cynetor.vncoredata.utils.Utils;

public class VNError extends Exception {
    private VNErrorDomain domain;
    private VNErrorCode code;
    private String[] categories;
    private String description;
    private String serverResponse;

    public VNError(Throwable cause, VNErrorDomain domain, VNErrorCode code, String[] categories, String description, String serverResponse) {
        super(cause);
        this.domain = domain;
        this.code = code;
        this.categories = categories;
        this.description = description;
        this.serverResponse = serverResponse;
    }

    public VNErrorCode getCode() {
        return code;
    }

    public VNErrorDomain getDomain() {
        return domain;
    }

    public String[] getCategories() {
        return categories;
    }

    public String getDescription() {
        return description;
    }

    public String getServerResponse() {
        return serverResponse;
    }

    /**
     * If Utils.Str.isEmpty reports the body as not empty, the categories and message parsed from
     * it replace the given description. If the body is empty and the status is 500, the single
     * category SERVICES_UNAVAILABLE is set. Otherwise categories stay null and the caller's
     * description is kept.
     */
    public static VNError buildServerResponseError(Throwable cause, VNErrorCode code, String description, String serverResponse, int responseCode) {
        String[] categories = null;

        if (!Utils.Str.isEmpty(serverResponse)) {
            categories = Utils.HTTP.getResponseErrorCategories(serverResponse);
            description = Utils.HTTP.getResponseErrorMessage(serverResponse);
        } else if (responseCode == 500) {
            categories = new String[] { "SERVICES_UNAVAILABLE" };
        }

        return new VNError(cause, VNErrorDomain.ServerResponseErrorDomain,
                code, categories, description, serverResponse);
    }

    public static VNError buildCartValidationError(VNErrorCode code, String description) {
        return new VNError(null, VNErrorDomain.Cart2ValidationDomain,
                code, null, description, null);
    }
}
