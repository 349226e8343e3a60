package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply to a link-mic request (addMic). success false means the anchor does not allow link-mic.
 */
public class CallBean extends DataBaseBean {
}
