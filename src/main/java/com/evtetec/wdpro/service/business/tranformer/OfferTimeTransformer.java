package com.evtetec.wdpro.service.business.tranformer;

public final class OfferTimeTransformer {

}
