package com.evtetec.wdpro.midichlorian;

/**
 * An event that can carry the exception that stopped the call producing it. When a
 * {@link com.evtetec.wdpro.midichlorian.annotations.UIEvent} method of this return type throws,
 * a new instance holding the exception is posted instead; unsuccessful events are not cached.
 */
public interface ExceptionAwareEvent {

    void setException(Throwable throwable);

    /**
     * @return false when the event carries a failure
     */
    boolean isSuccess();
}
