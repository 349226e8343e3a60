package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of queryCompanyInfo (企业入驻校验).
 * Only the common success, bizCode and bizMessage are read.
 */
public class CompanyTaxInfo extends DataBaseBean {
}
