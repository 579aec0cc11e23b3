package com.zenmeren.ziti.model;

/**
 * A font of a category: its title and its path under assets.
 */
public class FontNameBean {
    private String fontTitle;
    private String fontPath;

    public FontNameBean(String fontTitle, String fontPath) {
        this.fontTitle = fontTitle;
        this.fontPath = fontPath;
    }

    public String getFontTitle() {
        return fontTitle;
    }

    public String getFontPath() {
        return fontPath;
    }
}
