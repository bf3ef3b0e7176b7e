/*
 * Holds the content of one error banner: a required tag and message, an optional title, a type and
 * a retry option. Instances come from the nested builder, which keeps one banner and changes it in
 * place. The private constructor first sets the defaults NORMAL, NO_RETRY and no title. Equality
 * compares all five fields, so two banners with the same text but different options are not equal.
 */
package com.evtetec.wdpro.photopasslib.ui;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Arrays;

public final class ErrorBanner implements Serializable {

    private static final String NOT_SET = null;

    public static final String NO_TITLE = null;

    public enum Type {
        NORMAL,
        TRANSACTIONAL
    }

    public enum Option {
        NO_RETRY,
        WITH_RETRY
    }

    public Type type;
    public Option option;
    public String title;
    public String message; //required
    public String tag; //required

    public static final class ErrorBannerBuilder {

        public ErrorBanner errorBanner;

        /**
         * Throws NullPointerException when tag or message is null, so every built banner has both.
         * Later withOption or setType calls change the same instance that getErrorBanner already
         * returned.
         */
        public ErrorBannerBuilder(String tag, String message) {
            Preconditions.checkNotNull(tag);
            Preconditions.checkNotNull(message);

            errorBanner = new ErrorBanner();
            errorBanner.tag = tag;
            errorBanner.message = message;
        }

        public ErrorBanner getErrorBanner() {
            return errorBanner;
        }

        public ErrorBannerBuilder withOption(Option option) {
            errorBanner.option = option;
            return this;
        }

        public ErrorBannerBuilder setType(Type type) {
            errorBanner.type = type;
            return this;
        }
    }

    private ErrorBanner() {
        type = Type.NORMAL;
        option = Option.NO_RETRY;
        title = NO_TITLE;
        message = NOT_SET;
        tag = NOT_SET;
    }

    @Override
    public final int hashCode() {
        // The hash uses only tag and message, a subset of what equals compares, so equal banners
        // always hash alike.
        return Arrays.hashCode(new Object[] { tag, message });
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ErrorBanner) {
            ErrorBanner other = (ErrorBanner) o;

            return Objects.equal(tag, other.tag)
                    && Objects.equal(option, other.option)
                    && Objects.equal(type, other.type)
                    && Objects.equal(title, other.title)
                    && Objects.equal(message, other.message);
        } else {
            return false;
        }
    }
}
