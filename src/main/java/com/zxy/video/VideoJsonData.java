/*
 * Read-only model of the player options: a user id, the start offset kept as a string, and the
 * list of sources. Each source exposes its URL and whether its type is audio.
 */
package com.zxy.video;

import java.util.List;

/**
 * startup参数中的options：用户、起始播放秒数、播放源
 */
public class VideoJsonData {
    private String userid;
    private String start;
    private List<SourcesBean> sources;

    public String getUserid() {
        return userid;
    }

    public String getStart() {
        return start;
    }

    public List<SourcesBean> getSources() {
        return sources;
    }

    public static class SourcesBean {
        private String url;
        /** video或audio */
        private String type;

        public String getUrl() {
            return url;
        }

        public boolean isAudio() {
            // Calling equals on the literal gives false for a null type instead of throwing.
            return "audio".equals(type);
        }
    }
}
