/*
 * Contract for an identified campaign whose run method checks a rule context and returns a
 * boolean.
 */
package com.evtetec.wdpro.tarzan.model;

public interface Campaign {

    String getId();

    boolean run(RuleContext ruleContext);

}
