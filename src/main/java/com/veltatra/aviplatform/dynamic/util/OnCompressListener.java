package com.veltatra.aviplatform.dynamic.util;

import java.io.File;

/**
 * 压缩回调
 */
public interface OnCompressListener {

  /**
   * 压缩启动
   */
  void onStart();

  /**
   * 压缩成功之后回调
   */
  void onSuccess(File file);

  /**
   * 压缩错误时回调
   */
  void onError(Throwable e);
}
