/*
 * An empty serializable type with no fields or methods.
 */
package com.tencent.liteav.liveroom.ui.anchor;

import java.io.Serializable;

public class AllMemberListEvent implements Serializable {


}
