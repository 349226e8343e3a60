package com.tencent.liteav.trtccalling.ui.calldialog.interfaces;

import com.veltatra.networkframe.bean.CallListBean;
import com.veltatra.networkframe.bean.CallPrepareBean;

/**
 * Callbacks for CallInvitePresenterImpl. They run only when a request gets a response; a failed
 * request never reaches the view.
 */
public interface CallInviteView {
    /**
     * The body is passed on unchecked, so p may be null.
     */
    void getIsCallSuccess(CallPrepareBean p);
    void getDeleteSuccess(CallPrepareBean p);
    /**
     * p is the Tag given to getCallList and is not sent to the server. p1 is never null and always
     * reports success.
     */
    void getCallListSuccess(boolean p,CallListBean p1);
}
