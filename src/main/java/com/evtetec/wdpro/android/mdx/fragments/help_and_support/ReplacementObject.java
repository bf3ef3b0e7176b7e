/*
 * Holds one text replacement: the full string, a target string mapped to a ClickableTargetType,
 * and the plain text. It also stores the plain text's start position. The end position is derived
 * from that start and the plain text's length.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

import com.google.common.base.Strings;

public class ReplacementObject {

    private String fullString;
    private String targetString;
    private String plainString;
    /**
     * Stays 0 until setPlainStartPos is called.
     */
    private int startPos;

    public ReplacementObject(String fullString, String targetString, String plainString) {
        this.fullString = fullString;
        this.targetString = targetString;
        this.plainString = plainString;
    }

    public String getFullString() {
        return fullString;
    }

    public String getTargetString() {
        return targetString;
    }

    public ClickableTargetType getTargetType() {
        return ClickableTargetType.fromString(targetString); 
    }

    public String getPlainString() {
        return plainString;
    }

    public int getPlainStartPos() {
        return startPos;
    }

    /**
     * For example, start 10 with plain text "Terms" gives end 15. A null or empty plain string
     * gives end equal to start.
     */
    public int getPlainEndPos() {
        if ( !Strings.isNullOrEmpty(plainString) ) {
            return getPlainStartPos()+plainString.length();        
        } else {
            return getPlainStartPos();
        }
    }

    public void setPlainStartPos(int startPos) {
        this.startPos = startPos;
    }
}
