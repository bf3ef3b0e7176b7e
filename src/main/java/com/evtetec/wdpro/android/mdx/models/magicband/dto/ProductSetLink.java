/*
 * Holds the color details of one band product set: a top color and a bottom color, each stored
 * both as a display value and as a code, plus a description and self. Every field is a plain
 * string behind a getter and setter pair with no checks. Null and empty values pass through
 * unchanged, so callers must handle them.
 */
package com.evtetec.wdpro.android.mdx.models.magicband.dto;

public class ProductSetLink {

    private String topColorCode;
    private String description;
    private String bottomColorCode;
    private String self;
    private String bottomColor;
    private String topColor;

    public String getTopColorCode() {
        return topColorCode;
    }

    public void setTopColorCode(String topColorCode) {
        this.topColorCode = topColorCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBottomColorCode() {
        return bottomColorCode;
    }

    public void setBottomColorCode(String bottomColorCode) {
        this.bottomColorCode = bottomColorCode;
    }

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public String getBottomColor() {
        return bottomColor;
    }

    public void setBottomColor(String bottomColor) {
        this.bottomColor = bottomColor;
    }

    public String getTopColor() {
        return topColor;
    }

    public void setTopColor(String topColor) {
        this.topColor = topColor;
    }

}
