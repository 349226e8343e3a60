/*
 * Gson model of one home-list page. data.list holds one ListBean per card, mixing dynamics and
 * live rooms, with counts already formatted as text by the server. Most fields are private with
 * getters, but the last three are public with none, so callers read liveType, isLookback and
 * livePic directly.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * One page of dynamics or live rooms for the home lists.
 */
public class DynamicListBean extends DataBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One card. Fields that do not apply to its kind stay null or 0, because Gson leaves
         * absent keys at their defaults.
         */
        public static class ListBean {
            private String id;
            //1:图文 2:视频
            private int type;
            private String title;
            private String topicName;
            private String createTime;
            //图片，多张以逗号分隔
            private String imgs;
            private String videoPic;
            //1:待开播 3:已结束 4:直播中
            private int liveStatus;
            /**
             * Display-ready text, not numbers. A list entry carries no raw counts, so nothing here
             * can be incremented in place.
             */
            private String countShowStr;
            private String countCommentStr;
            private String countLikeStr;
            private String countShareStr;
            //1:直播 2:培训
            public int liveType;
            //"1":可回看
            public String isLookback;
            //直播封面
            public String livePic;

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getTopicName() {
                return topicName;
            }

            public String getCreateTime() {
                return createTime;
            }

            /**
             * Same comma-separated format as the detail bean's imgs.
             */
            public String getImgs() {
                return imgs;
            }

            public String getVideoPic() {
                return videoPic;
            }

            /**
             * An int here, for example 4 for a room that is live, whereas DynamicDetailBean sends
             * the same codes as a String such as "4".
             */
            public int getLiveStatus() {
                return liveStatus;
            }

            public String getCountShowStr() {
                return countShowStr;
            }

            public String getCountCommentStr() {
                return countCommentStr;
            }

            public String getCountLikeStr() {
                return countLikeStr;
            }

            /**
             * Only this list bean carries a share count as text; the detail bean has countShare as
             * an int instead.
             */
            public String getCountShareStr() {
                return countShareStr;
            }
        }
    }
}
