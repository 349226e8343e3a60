/*
 * Groups the click callbacks for the call dialogs as nested interfaces, so each dialog can take
 * only the narrow listener it needs; most have a single no-argument method.
 */
package com.tencent.liteav.trtccalling.ui.calldialog.interfaces;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.liteav.login.model.UserModel;

public interface OnBtnClickListener {
    interface ToCallOnBtnClickListener{
        void cancelCallOnClickListener();

        /**
         * This has the same signature as in ToCallingOnBtnClickListener, so one class implementing
         * both interfaces satisfies both with one method.
         */
        void cancelDialogOnClickListener(String Account);
    }

    interface ToCallingOnBtnClickListener{
        void cancelCallingOnClickListener();

        void cancelDialogOnClickListener(String Account);
    }

    interface ToPrepareOnBtnClickListener{
        void confirmOnClickListener();
    }

    interface ToConfirmStartCall{
        void confirmStartCall();
    }

    interface ToCancelCall{
        void confirmCancelCall();
    }

    interface ToConfirmHangup{
        void confirmHangup();
    }

    interface ToCallListAccept{
        void callListAccept(UserModel user, int Tag, int roomId);
        /**
         * Passes the TextView and PopupWindow along with the user and room id, so the implementer
         * gets the popup together with the data it belongs to.
         */
        void cancelCallListPopupWindow(TextView textView,PopupWindow popupWindow, UserModel mUserModel, int roomId);
    }

    interface ToCallSuccessDismiss{
        void callSuccessDismiss();
    }
}
