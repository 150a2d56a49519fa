package com.talrovex.chaindd.dto.audio;

import java.util.List;

/**
 * An album's play list from AudioService.getAudioList. Written in Java because Kotlin callers use
 * both property syntax (item.name) and the getter by name (getFormattedTime()).
 */
public class AudioPlayList {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * One playable audio. Items are also built by hand for single-article playback, with only
     * post_guid, name, file, formattedTime and playState set.
     */
    public static class Item {
        private String guid;
        private String post_guid;
        // guid of the album this audio belongs to
        private String themeId;
        private String name;
        // audio url
        private String file;
        // duration already formatted for display, e.g. "03:25"
        private String formattedTime;
        /**
         * Player state (see AudioPlayState), kept on the client only, so Gson skips it.
         */
        private transient int playState;

        public String getGuid() {
            return guid;
        }

        public String getPost_guid() {
            return post_guid;
        }

        public void setPost_guid(String post_guid) {
            this.post_guid = post_guid;
        }

        public String getThemeId() {
            return themeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getFormattedTime() {
            return formattedTime;
        }

        public void setFormattedTime(String formattedTime) {
            this.formattedTime = formattedTime;
        }

        public int getPlayState() {
            return playState;
        }

        public void setPlayState(int playState) {
            this.playState = playState;
        }
    }
}
