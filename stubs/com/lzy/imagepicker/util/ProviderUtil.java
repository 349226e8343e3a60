// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which Maven Central does not serve: only the members this app calls.
package com.lzy.imagepicker.util;

import android.content.Context;

public class ProviderUtil {
    /** The authority of the app's FileProvider: the package name followed by ".provider". */
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}
