package com.veltatra.aviplatform.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtils {
    /**
     * 隐藏软键盘: uses the focused view of the window, or its decor view when nothing has focus.
     */
    public static void hideSoftInput(Window window) {
        View view = window.getCurrentFocus() != null ? window.getCurrentFocus() : window.getDecorView();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
