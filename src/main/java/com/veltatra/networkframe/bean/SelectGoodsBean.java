/*
 * Carries three strings, spuIds, bindingType and imgPath, through plain getters and setters with
 * no checks or defaults.
 */
package com.veltatra.networkframe.bean;

public class SelectGoodsBean {

    /**
     * All three fields stay null until their setters run.
     */
    private String spuIds;
    private String bindingType;
    private String imgPath;

    public String getSpuIds() {
        return spuIds;
    }

    public void setSpuIds(String spuIds) {
        this.spuIds = spuIds;
    }

    public String getBindingType() {
        return bindingType;
    }

    public void setBindingType(String bindingType) {
        this.bindingType = bindingType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
