package com.zenmeren.ziti.model;

/**
 * An icon image (mipmap id) that can be picked as a shortcut background.
 */
public class SelectImage {
    private int imageId;
    private boolean select;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
