/*
 * Satisfies the CallPrepareView callbacks with empty bodies, so member lists, add-mic results and
 * delete results delivered to an instance are accepted and ignored.
 */
package com.tencent.liteav.liveroom.utils;

import com.veltatra.networkframe.bean.CallBean;
import com.veltatra.networkframe.bean.CallPrepareBean;
import com.veltatra.networkframe.bean.MemberListBean;
import com.tencent.liteav.trtccalling.ui.calldialog.interfaces.CallPrepareView;

public class AccessCallUtils implements CallPrepareView {
    @Override
    public void showMemberList(MemberListBean memberListBean) {

    }

    @Override
    public void getAddMicSuccess(CallBean callBean) {

    }

    @Override
    public void getDeleteSuccess(CallPrepareBean callPrepareBean) {

    }
}
