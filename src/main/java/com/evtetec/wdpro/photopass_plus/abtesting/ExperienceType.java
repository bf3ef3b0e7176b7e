/*
 * Enumerates three experience variants, each holding the code string given to its constructor.
 */
package com.evtetec.wdpro.photopass_plus.abtesting;

public enum ExperienceType {
    A_LA_CARTE("A La Carte"), CONTROL("control"), UNDEFINED("Undefined");

    public String experienceCode;

    ExperienceType(String experienceCode) {
        this.experienceCode = experienceCode;
    }
}
