/*
 * Integer constants for media-type selection, from TYPE_ALL 0 to the deprecated TYPE_AUDIO 3, plus
 * REQUEST_CAMERA.
 */
package com.veltatra.aviplatform.dynamic.util;

public final class PictureConfig {
    public final static int TYPE_ALL = 0;
    public final static int TYPE_IMAGE = 1;
    public final static int TYPE_VIDEO = 2;
    @Deprecated
    public final static int TYPE_AUDIO = 3;


    public final static int REQUEST_CAMERA = 909;
}
