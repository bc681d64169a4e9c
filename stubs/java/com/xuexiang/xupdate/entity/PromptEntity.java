// Stand-in for XUpdate's PromptEntity: how the update prompt looks (colour, top image, width) and whether it may update in the background.
package com.xuexiang.xupdate.entity;

public class PromptEntity {
    int themeColor = 0xFF0087FF;
    int topResId;
    float widthRatio;
    boolean supportBackgroundUpdate;

    public PromptEntity(int themeColor, int topResId, float widthRatio, boolean supportBackgroundUpdate) {
        this.themeColor = themeColor == 0 ? this.themeColor : themeColor;
        this.topResId = topResId;
        this.widthRatio = widthRatio;
        this.supportBackgroundUpdate = supportBackgroundUpdate;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getTopResId() {
        return topResId;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public boolean isSupportBackgroundUpdate() {
        return supportBackgroundUpdate;
    }
}
