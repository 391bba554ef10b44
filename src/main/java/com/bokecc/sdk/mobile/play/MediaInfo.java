/*
 * Parses a JSON array of playback entries into two quality-keyed maps, audio for mediatype "2" and
 * video for everything else. It also tracks which quality and which line within it are in use.
 * currentDefinition picks an entry in the current mode's map, and currentIndex picks one
 * PlayUrlBean from that entry's list. The URL getters read that pair and the next methods step to
 * the following line. Changing mode or to a different quality resets the line to 0. Because the
 * maps are TreeMaps, "first" means the lowest quality key.
 */
package com.bokecc.sdk.mobile.play;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MediaInfo {
    private static final String TAG = "MediaInfo";
    private MediaMode mediaMode;
    /**
     * Keyed by each entry's "quality"; a later entry with the same quality replaces an earlier
     * one.
     */
    private TreeMap<Integer, VideoCopy> videoCopies;
    private TreeMap<Integer, VideoCopy> audioCopies;
    /**
     * Quality key for the current entry; it stays 0 when no default is given and the mode's map is
     * empty.
     */
    private int currentDefinition;
    /**
     * Position in the current entry's URL list, shared by audio and video lookups.
     */
    private int currentIndex = 0;

    public MediaInfo(JSONArray jsonArray, Integer defaultDefinition, MediaMode defaultMode,
                     boolean isHttps) throws JSONException {
        videoCopies = new TreeMap<>();                                     // mediatype是视频的分线
        audioCopies = new TreeMap<>();
        Tools.logi(TAG, "MediaInfo jsonArray:" + jsonArray.toString());
        Tools.logi(TAG, "MediaInfo defaultDefinition:" + defaultDefinition);
        Tools.logi(TAG, "MediaInfo defaultMode:" + defaultMode);
        Tools.logi(TAG, "MediaInfo isHttps:" + isHttps);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            VideoCopy videoCopy = new VideoCopy(object, isHttps);
            // A missing or non-numeric "quality" makes getInt throw, so the whole constructor
            // fails with JSONException.
            if ("2".equals(object.optString("mediatype"))) {
                audioCopies.put(object.getInt("quality"),videoCopy);          // mediatype为2时，为音频的url，按清晰度存入audioCopies
            } else {
                videoCopies.put(object.getInt("quality"),videoCopy);          // mediatype不为2时，为视频的url，将分线存入一个map中
            }
        }

        this.mediaMode = defaultMode;                                        // 设置为默认模式

        // A non-null, non-zero default is kept when the mode's map contains it or is empty;
        // otherwise the lowest key is used. Example: video mode, default 30, keys {10, 20} gives
        // 10; with no video entries it stays 30.
        if (defaultDefinition == null || defaultDefinition == 0) {              // 如果默认清晰度没有被设置
            if (this.mediaMode == MediaMode.AUDIO) {
                if (audioCopies.size() > 0) {
                    currentDefinition = audioCopies.firstEntry().getKey();      // 获取firstEntry的键值，作为音频url的默认清晰度
                }
            } else {
                if (videoCopies.size() > 0) {
                    currentDefinition = videoCopies.firstEntry().getKey();      // 获取firstEntry的键值，即视频url的默认清晰度
                }
            }
        } else {
            if (this.mediaMode == MediaMode.AUDIO) {
                if (audioCopies.size() > 0) {
                    if (audioCopies.containsKey(defaultDefinition)) {           // 如果设置了音频清晰度，使用该清晰度
                        currentDefinition = defaultDefinition;
                    } else {
                        currentDefinition = audioCopies.firstEntry().getKey();
                    }
                } else {
                    currentDefinition = defaultDefinition;
                }

            } else {
                if (videoCopies.size() > 0) {
                    if (videoCopies.containsKey(defaultDefinition)) {           // 如果设置了视频清晰度，使用该清晰度
                        currentDefinition = defaultDefinition;
                    } else {
                        currentDefinition = videoCopies.firstEntry().getKey();
                    }
                } else {
                    currentDefinition = defaultDefinition;
                }
            }
        }
    }

    /**
     * Drops the chosen quality for the lowest key of the new mode's map, leaving it unchanged if
     * that map is empty, and restarts at the first line.
     */
    public void setMediaMode(MediaMode mediaMode) {
        this.mediaMode = mediaMode;
        if (this.mediaMode == MediaMode.AUDIO) {
            if (audioCopies.size() > 0) {
                currentDefinition = audioCopies.firstEntry().getKey();
            }
        } else {
            if (videoCopies.size() > 0) {
                currentDefinition = videoCopies.firstEntry().getKey();      //将currentDefinition设置为视频url的firstEntry的key
            }
        }
        currentIndex = 0;
    }

    public int getCurrentDefinition() {
        return currentDefinition;
    }

    public boolean hasAudio() {
        return audioCopies != null && audioCopies.size() > 0;
    }

    public boolean hasVideo() {
        return videoCopies != null && videoCopies.size() > 0;
    }

    /**
     * Returns 0 when there is no audio, no entry for the current quality, no lines, or a missing
     * line or empty URL at currentIndex.
     */
    public int getAudioPriority() {
        if (!hasAudio()) {
            return 0;
        }
        VideoCopy videoCopy = audioCopies.get(currentDefinition);       // 获取键为currentDefinition的项，即当前音频清晰度对应的分线
        if (videoCopy == null) {
            return 0;
        }

        List<VideoCopy.PlayUrlBean> copies = videoCopy.getCopies();
        if (copies == null || copies.size() <= 0 || copies.get(currentIndex) == null
                || TextUtils.isEmpty(copies.get(currentIndex).getPlayurl())) {
            return 0;
        }
        return copies.get(currentIndex).getPriority();
    }

    /**
     * Only a different quality restarts at the first line. A quality absent from the maps makes
     * the URL getters return null.
     */
    public void setCurrentDefinition(int definition) {
        if (currentDefinition != definition) {
            currentIndex = 0;
        }
        currentDefinition = definition;
    }

    public String getAudioUrl() {
        if (!hasAudio()) {
            return null;
        }
        VideoCopy videoCopy = audioCopies.get(currentDefinition);       // 获取键为currentDefinition的值
        if (videoCopy == null) {
            return null;
        }
        List<VideoCopy.PlayUrlBean> copies = videoCopy.getCopies();
        if (copies == null || copies.size() <= 0) {
            return null;
        }
        // Wraps a past-the-end index to the first line, and the reset persists, so repeated next
        // calls cycle. With 2 lines the index goes 0, 1, then 2 becomes 0.
        if (copies.size() <= currentIndex) {
            currentIndex = 0;
        }
        if (copies.get(currentIndex) == null || TextUtils.isEmpty(copies.get(currentIndex).getPlayurl())) {
            return null;
        }
        return copies.get(currentIndex).getPlayurl();
    }

    public TreeMap<Integer, VideoCopy> getAudioCopies() {
        return audioCopies;
    }

    /**
     * Advances to the following audio line, cycling to the first after the last through
     * getAudioUrl's wrap; returns null if that line's URL is empty.
     */
    public String nextAudioUrl() {
        currentIndex++;
        return getAudioUrl();
    }

    /**
     * Same stepping as nextAudioUrl over the video map, using the same shared currentIndex.
     */
    public String nextVideoUrl() {
        currentIndex++;
        return getVideoUrl();
    }

    /**
     * Mirrors getAudioPriority for the video map.
     */
    public int getVideoPriority() {
        if(!hasVideo()){
            return 0;
        }
        VideoCopy videoCopy = videoCopies.get(currentDefinition);
        if (videoCopy == null) {
            return 0;
        }
        List<VideoCopy.PlayUrlBean> copies = videoCopy.getCopies();
        if (copies == null || copies.size() <= 0 || copies.get(currentIndex) == null
                || TextUtils.isEmpty(copies.get(currentIndex).getPlayurl())) {
            return 0;
        }
        return copies.get(currentIndex).getPriority();
    }

    /**
     * Returns null when there is no video, the current quality has no entry, the list is empty, or
     * the URL at the current line is empty.
     */
    public String getVideoUrl() {
        if (!hasVideo()) {
            return null;
        }
        VideoCopy videoCopy = videoCopies.get(currentDefinition);
        if (videoCopy == null) {
            return null;
        }
        List<VideoCopy.PlayUrlBean> copies = videoCopy.getCopies();
        if (copies == null || copies.size() <= 0) {
            return null;
        }
        if (copies.size() <= currentIndex) {
            currentIndex = 0;
        }
        if (copies.get(currentIndex) == null || TextUtils.isEmpty(copies.get(currentIndex).getPlayurl())) {
            return null;
        }
        return copies.get(currentIndex).getPlayurl();
    }

    public TreeMap<Integer, VideoCopy> getVideoCopies() {
        return videoCopies;
    }

}
