package com.evtetec.messaging.mobile.android.lib.model.errors;

/**
 * Held by each Task beside its callbacks. The task turns any other RuntimeException into an
 * {@link UmError} itself, in Task.run.
 */
public class UmErrorWrapper {
}
