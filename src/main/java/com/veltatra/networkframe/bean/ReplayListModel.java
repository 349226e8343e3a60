/*
 * Holds the playback list of a live room: data wraps entries that each give the room id, the MP4
 * address of the recording and its cover, read through getters only.
 */
package com.veltatra.networkframe.bean;

import com.veltatra.networkframe.base.DataBaseBean;

import java.util.List;

/**
 * The recorded videos of a live room that can be played back.
 */
public class ReplayListModel extends DataBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String roomId;
            //回放视频地址
            private String videoUrlMp4;
            //回放封面，为空时用直播封面
            private String videoUrlMp4Pic;

            public String getRoomId() {
                return roomId;
            }

            public String getVideoUrlMp4() {
                return videoUrlMp4;
            }

            /**
             * Returns the field as is, so a null or empty cover reaches the caller unchanged and
             * the caller must fall back to the live cover.
             */
            public String getVideoUrlMp4Pic() {
                return videoUrlMp4Pic;
            }
        }
    }
}
