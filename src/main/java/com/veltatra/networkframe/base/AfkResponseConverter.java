/*
 * Retrofit converter that reads the whole body as text, rejects empty text with an IOException,
 * and first parses it as the DataBaseBean envelope. An unsuccessful envelope becomes an
 * AfkDataException carrying the server's message and code, which Retrofit hands to the callback's
 * onFailure; code 901000 also posts EVENT_EXIT_LOGIN. Otherwise the same text is parsed again into
 * the target type.
 */
package com.veltatra.networkframe.base;

import android.text.TextUtils;

import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.commonlib.event.EventConstants;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Converter;

public class AfkResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type mType;

    AfkResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.mType = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept in memory and parsed twice from there.
        String jsonStr = value.string();
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                throw new IOException("返回的原始数据为空导致解析异常");
            } else if (jsonStr.startsWith("{") || jsonStr.startsWith("[")) {
            }
        } catch (Exception e) {
            throw e;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            throw new IOException("Json解析异常: (" + jsonStr + ")");
        }
        try {
            //先检查Code是否正确
            DataBaseBean base = gson.fromJson(jsonStr, DataBaseBean.class);
            if (!base.isSuccess()) {
                if (base.getBizCode().equals("901000")) {
                    EventBus.getDefault().post(new CommonEvent<>(EventConstants.EVENT_EXIT_LOGIN));
                }
                throw new AfkDataException(base.getBizMessage(), base.getBizCode());
            }
            return gson.fromJson(jsonStr, mType);
        } finally {
            // Closed whether parsing succeeds or throws.
            value.close();
        }
    }


    public static String decodeString3DES(final String encryptText) {
        return null;
    }
}
