/*
 * Receives the results of CallPreparePresenterImpl's add-mic, delete-mic and member-list requests,
 * each given the response body without a null or success check.
 */
package com.tencent.liteav.trtccalling.ui.calldialog.interfaces;

import com.veltatra.networkframe.bean.CallBean;
import com.veltatra.networkframe.bean.CallPrepareBean;
import com.veltatra.networkframe.bean.MemberListBean;

public interface CallPrepareView {
    void getAddMicSuccess(CallBean bean);
    void getDeleteSuccess(CallPrepareBean bean);
    void showMemberList(MemberListBean bean);
}
