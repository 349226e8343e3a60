/*
 * Supplies the image data to compress as a stream, plus its path and a close hook.
 */
package com.veltatra.aviplatform.dynamic.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * 压缩图片需要的流
 */
public interface InputStreamProvider {

  InputStream open() throws IOException;

  void close();

  String getPath();
}
