package com.evtetec.wdpro.tarzan.model;

/**
 * A condition that a campaign (or every campaign of a feature) must meet to run.
 */
public interface Rule {

    boolean validate(RuleContext ruleContext);

}
