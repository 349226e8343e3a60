/*
 * Holds the decoded counts response; the five int counters read 0 when never set, while success is
 * a Boolean that stays null in that case.
 */
package com.veltatra.networkframe.bean;

/**
 * 动态统计
 */
public class CountBean {


    /**
     * code : 0000
     * msg : success
     * data : {"commentCount":0,"likeCount":1,"jubaoCount":0,"zhuanfaCount":0,"guanzhuCount":0}
     * success : true
     */

    public String code;
    public String msg;
    public DataBean data;
    public Boolean success;

    public static class DataBean {
        /**
         * commentCount : 0
         * likeCount : 1
         * jubaoCount : 0
         * zhuanfaCount : 0
         * guanzhuCount : 0
         */

        public int commentCount;
        public int likeCount;
        public int jubaoCount;
        public int zhuanfaCount;
        public int guanzhuCount;
    }
}
