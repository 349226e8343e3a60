package com.veltatra.aviplatform.live.model;

/**
 * One figure of a live's statistics: a label and its value as text.
 */
public class LiveInfoModel {
    private String name;
    private String count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
