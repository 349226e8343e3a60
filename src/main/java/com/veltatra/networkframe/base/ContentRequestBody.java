/*
 * Request body that holds a plain string and exposes it through getContent, so interceptors can
 * read it and rewrite it.
 */
package com.veltatra.networkframe.base;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ContentRequestBody extends RequestBody {
	private MediaType mMediaType;
	private String mContent;

	public ContentRequestBody(MediaType mediaType, String content) {
		this.mMediaType = mediaType;
		this.mContent = content;
	}

	@Override
	public long contentLength() {
		// Length is counted in bytes of the default-charset encoding, not in characters; null or
		// empty content reports -1 (unknown) and writes nothing.
		if (!TextUtils.isEmpty(mContent)) {
			return mContent.getBytes().length;
		}
		return -1;
	}

	@Override
	public MediaType contentType() {
		return mMediaType;
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		if (!TextUtils.isEmpty(mContent)) {
			sink.write(mContent.getBytes());
		}
	}

	public byte[] getData() {
		if (!TextUtils.isEmpty(mContent)) {
			return mContent.getBytes();
		}
		return null;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String mContent) {
		this.mContent = mContent;
	}
}
