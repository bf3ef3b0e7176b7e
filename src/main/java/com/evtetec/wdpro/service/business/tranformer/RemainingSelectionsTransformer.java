/*
 * Empty final class; it declares no fields or methods.
 */
package com.evtetec.wdpro.service.business.tranformer;

public final class RemainingSelectionsTransformer {

}
