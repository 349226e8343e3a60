/*
 * Empty serializable class with no fields, so an instance carries only its type.
 */
package com.veltatra.aviplatform.live.model;

import java.io.Serializable;

public class FinishLiveDetailEvent implements Serializable {
}
