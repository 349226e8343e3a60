package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of listFlCateExtends (举报类型).
 * Only the common success, bizCode and bizMessage are read.
 */
public class ReportCommentBean extends DataBaseBean {
}
