/*
 * Carries a playlist of audio items and a start position; the no-argument constructor leaves the
 * list null until setPlayList is called.
 */
package com.talrovex.chaindd.event.audio;

import com.talrovex.chaindd.dto.audio.AudioPlayList;

import java.util.List;

public class AudioPlayEvent {
    private List<AudioPlayList.Item>  playList;

    /**
     * Defaults to 0 when never set and is not checked against the playlist size.
     */
    private int mPosition;

    public AudioPlayEvent(){}
    public AudioPlayEvent (List<AudioPlayList.Item> playList){
        this.playList=playList;
    }

    public List<AudioPlayList.Item> getPlayList() {
        return playList;
    }

    public void setPlayList(List<AudioPlayList.Item> playList) {
        this.playList = playList;
    }

    public void setPosition(int position){
        this.mPosition=position;
    }
    public int getPosition(){
        return mPosition;
    }
}
