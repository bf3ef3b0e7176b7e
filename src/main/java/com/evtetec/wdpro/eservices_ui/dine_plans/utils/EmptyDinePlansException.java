/*
 * A checked exception with no fields, constructors or message of its own beyond a fixed
 * serialization id.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.utils;

public final class EmptyDinePlansException extends Exception {
    private static final long serialVersionUID = 1997753363232807009L;
}
