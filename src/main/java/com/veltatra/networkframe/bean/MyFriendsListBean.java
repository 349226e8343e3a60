package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

/**
 * Reply of listFriend (好友列表).
 * Only the common success, bizCode and bizMessage are read.
 */
public class MyFriendsListBean extends DataBaseBean {
}
