/*
 * Unchecked exception that OrRule throws when its rule list is null or empty.
 */
package com.evtetec.wdpro.tarzan.model;

public final class NoRuleFoundException extends RuntimeException {
    public NoRuleFoundException() {
        super();
    }

    public NoRuleFoundException(String detailMessage) {
        super(detailMessage);
    }
}
