package com.evtetec.wdpro.commons;

/**
 * Gives an action the string id that TakeOverManager compares with an incoming event's id.
 */
public interface TakeOverAction {

    public String getId();

}
