/*
 * Holds a decoded paged comment list whose items carry author fields, an imgs string and nested
 * replies holding only text.
 */
package com.veltatra.networkframe.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentBean {

    public boolean success;

    private String code;

    private String msg;

    public DataBean data;
    public static class DataBean {
        /**
         * Starts as an empty ArrayList, so a freshly built DataBean never iterates over null.
         */
        public List<Item> list = new ArrayList<>();

        public int pageIndex;
        public int pageSize;
        public int totalCount;

        public static class Item{

            public String content;

            public String createTime;

            public String headimgurl;

            public String userNickname;

            public String imgs;

            public List<SubItem> childrenList;

            public static class SubItem{
                public String content;
            }

        }

    }
}
