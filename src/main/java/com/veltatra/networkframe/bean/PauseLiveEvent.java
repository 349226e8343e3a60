/*
 * Serializable event holding a single public type string.
 */
package com.veltatra.networkframe.bean;

import java.io.Serializable;

public class PauseLiveEvent implements Serializable{
    public String type;
    
    public PauseLiveEvent(String type) {
        this.type = type;
    }
}
