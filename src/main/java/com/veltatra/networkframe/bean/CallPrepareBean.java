package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply to the link-mic switch (openMic) and to leaving the mic (deleteMic).
 */
public class CallPrepareBean extends DataBaseBean {
}
