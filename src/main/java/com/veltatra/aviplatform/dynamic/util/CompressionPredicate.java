package com.veltatra.aviplatform.dynamic.util;

/**
 * Called once per path. Returning false leaves that image uncompressed.
 */
public interface CompressionPredicate {
  /**
   * Determine if the image needs to be compressed.
   *
   * @param path The path of the image to be compressed.
   * @return true A compressed picture is provided, false does not provide a compressed picture.
   */
  boolean apply(String path);


}
