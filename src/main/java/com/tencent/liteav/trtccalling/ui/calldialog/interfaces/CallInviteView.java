package com.tencent.liteav.trtccalling.ui.calldialog.interfaces;

import com.veltatra.networkframe.bean.CallListBean;
import com.veltatra.networkframe.bean.CallPrepareBean;

/**
 * Callbacks for CallInvitePresenterImpl. They run only when a request gets a response; a failed
 * request never reaches the view.
 */
public interface CallInviteView {
    /**
     * The body is passed on unchecked, so bean may be null.
     */
    void getIsCallSuccess(CallPrepareBean bean);
    void getDeleteSuccess(CallPrepareBean bean);
    /**
     * show is the Tag given to getCallList and is not sent to the server. bean is never null and
     * always reports success.
     */
    void getCallListSuccess(boolean show,CallListBean bean);
}
