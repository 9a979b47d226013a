/*
 * Wraps the player options together with runtime flags. judgeContainAudio derives containAudio
 * from the source types, and VideoPlayerIJK reads it, together with firstUse, to show or hide its
 * controls.
 */
package com.zxy.video;

public class VideoInitBean {
    private VideoJsonData options;
    /** 从线路进入的视频不能全屏 */
    private boolean routeFlag;
    /**
     * Transient, so these runtime flags are not part of the serialized form.
     */
    private transient boolean firstUse;
    private transient boolean containAudio;

    public VideoJsonData getOptions() {
        return options;
    }

    public boolean isRouteFlag() {
        return routeFlag;
    }

    public boolean isFirstUse() {
        return firstUse;
    }

    public void setFirstUse(boolean firstUse) {
        this.firstUse = firstUse;
    }

    public boolean isContainAudio() {
        return containAudio;
    }

    /**
     * Starts from false and ORs in each source's isAudio, so a single audio source makes it true.
     * For example, sources [video, audio] give true. It stays false when options or sources are
     * null.
     */
    public void judgeContainAudio() {
        containAudio = false;
        if (options != null && options.getSources() != null) {
            for (VideoJsonData.SourcesBean source : options.getSources()) {
                containAudio |= source.isAudio();
            }
        }
    }
}
