package com.zenmeren.ziti.model;

/**
 * A colour of the palette, as "#RRGGBB" text and as an ARGB int.
 */
public class ColorModel {
    private String sColor;
    private int color;
    private boolean select;

    public ColorModel(String sColor, int color, boolean select) {
        this.sColor = sColor;
        this.color = color;
        this.select = select;
    }

    public String getsColor() {
        return sColor;
    }

    public int getColor() {
        return color;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
