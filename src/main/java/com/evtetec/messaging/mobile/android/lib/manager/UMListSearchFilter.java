package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.model.errors.InvalidSettingError;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;

import java.util.HashMap;
import java.util.Map;

/**
 * UMListSearchFilter is used as a RequestParams for searching BU Lists by
 * pagination parameters, a tag, and a partial name that a BU List should contain.
 * It is being sent as a part of API call to fetchListDataFiltered.
 *
 */
public class UMListSearchFilter {
    /**
     * These fields stay public and mutable after build, so values assigned directly skip the
     * Builder's checks. queryParameters uses them as they are.
     */
    public String tag;
    public String search;
    public int limit;
    public int offset;
    public boolean includeBuProps;

    /**
     * The defaults build a filter with limit 1000, offset 0, no tag, no search and no BU
     * properties. search has no setter, so the Builder always leaves it empty. includeBuProps is
     * set through its public field.
     */
    public static class Builder {
        // An integer value defining a max number of result BU Lists per page, e.g. limit 10 means
        // that one page will contain up to 10 results.
        private int limit = 1000;

        // An integer value defining pagination offset, e.g offset 3 means it will start showing
        // results from the 4th BU list.
        private int offset = 0;

        // Defines the tag value of BU Lists to be returned. Only lists containing the specified tag
        // will be shown in results. If empty, does not filter by this field.
        private String tag = "";

        // Defines the partial name of BU Lists to be returned. Only lists containing this search
        // substring will be shown in results. If empty, does not filter by this field.
        private String search = "";

        // A boolean value for whether to include BU Lists properties or not. Default is false.
        public boolean includeBuProps = false;

        /**
         * Sets the filter tag.
         *
         * @param tag Defines the tag value of BU Lists to be returned. Only lists containing the
         *            specified tag will be shown in results. If empty, does not filter by this field.
         * @return Builder(this) to continue
         */
        public final Builder tag(String tag) {
            // Null is rejected because queryParameters compares the tag with "" and would
            // otherwise put a null value into the map.
            if (tag == null) {
                UmLog.error("The filter tag cannot be null");
                throw new InvalidSettingError("BU List filter tag cannot be null");
            }
            this.tag = tag;
            return this;
        }

        /**
         * Sets the limit of filtered result. May be useful when implementing paging.
         *
         * @param limit filter result limit. A max number of result BU Lists per page, e.g. limit 10
         *              means that one page will contain up to 10 results.
         * @return Builder(this) to continue
         */
        public final Builder limit(int limit) {
            // Zero is invalid, so the smallest accepted limit is 1. The error is logged before
            // throwing, so it shows in the log even if the caller catches the exception.
            if (limit <= 0) {
                UmLog.error("The page size cant be smaller than %d", 1);
                throw new InvalidSettingError("BU List page size");
            }
            this.limit = limit;
            return this;
        }

        /**
         * Sets the offset of filtered result. May be useful when implementing paging.
         *
         * @param offset filter result offset. An integer value defining pagination offset,
         *               e.g offset 3 means it will start showing results from the 4th BU list.
         * @return Builder(this) to continue
         */
        public final Builder offset(int offset) {
            // Zero is accepted and is also the default.
            if (offset < 0) {
                UmLog.error("The offset can't be smaller than %d", 0);
                throw new InvalidSettingError("BU List offset");
            }
            this.offset = offset;
            return this;
        }

        /**
         * Gets the UMListSearchFilter constructed with given filter parameters.
         *
         * @return UMListSearchFilter new built filter obj
         */
        public final UMListSearchFilter build() {
            return new UMListSearchFilter(this);
        }
    }

    /**
     * Creates a UMListSearchFilter filter
     *
     * @param builder This builder provides the filter parameters to be set and returned
     *                with the final built object
     */
    private UMListSearchFilter(Builder builder) {
        // Values are copied, so later changes to the Builder do not affect a filter already built.
        this.limit = builder.limit;
        this.offset = builder.offset;
        this.tag = builder.tag;
        this.search = builder.search;
        this.includeBuProps = builder.includeBuProps;
    }

    /**
     * Gets the query parameters of this filter.
     *
     * @return Map<String, String> query parameters by name
     */
    public final Map<String, String> queryParameters() {
        // With the defaults this yields {limit=1000, offset=0}. With tag "news" and includeBuProps
        // true it also holds tag=news and includeBuProps=true. HashMap gives no key order.
        Map<String, String> queryParams = new HashMap<>();
        // limit and offset are always sent, even at their default values.
        queryParams.put("limit", String.valueOf(this.limit));
        queryParams.put("offset", String.valueOf(this.offset));
        // An empty tag or search means no filtering on that field, so the key is left out.
        if (!"".equals(this.tag)) {
            queryParams.put("tag", this.tag);
        }
        if (!"".equals(this.search)) {
            queryParams.put("search", this.search);
        }
        // The key is sent only when true, so its value is always "true"; false is expressed by
        // leaving it out.
        if (this.includeBuProps != false) {
            queryParams.put("includeBuProps", String.valueOf(this.includeBuProps));
        }
        return queryParams;
    }

}
