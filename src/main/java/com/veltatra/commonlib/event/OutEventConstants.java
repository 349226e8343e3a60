package com.veltatra.commonlib.event;

/**
 * 外部交互事件
 */
public class OutEventConstants {

}
