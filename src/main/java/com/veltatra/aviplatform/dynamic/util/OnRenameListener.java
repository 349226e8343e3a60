package com.veltatra.aviplatform.dynamic.util;

/**
 * desc   : 文件重命名
 */

public interface OnRenameListener {
  /**
   * 文件重新命名
   */
  String rename(String filePath);
}
