/*
 * Pairs an image string with an isSelect string, both set by the only constructor and changeable
 * through setters; there is no no-argument constructor.
 */
package com.veltatra.networkframe.bean;

public class DynamicDetainIconBean {

    public DynamicDetainIconBean(String image, String isSelect) {
        this.image = image;
        this.isSelect = isSelect;
    }

    private String image;
    private String isSelect;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
