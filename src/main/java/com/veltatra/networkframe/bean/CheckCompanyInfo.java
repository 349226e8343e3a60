package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of queryCompany (团队名称查询).
 * Only the common success, bizCode and bizMessage are read.
 */
public class CheckCompanyInfo extends DataBaseBean {
}
