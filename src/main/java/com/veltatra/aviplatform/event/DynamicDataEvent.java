/*
 * Serializable event object that carries one string identifier.
 */
package com.veltatra.aviplatform.event;

import java.io.Serializable;

public class DynamicDataEvent implements Serializable {

    public String id;

    public DynamicDataEvent(String id) {
        this.id = id;
    }

}
