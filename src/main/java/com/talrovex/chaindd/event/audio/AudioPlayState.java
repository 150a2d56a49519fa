/*
 * Holds a snapshot of audio playback: one of the STATE_ constants, the index being prepared and
 * the current item. The state is fixed when the object is built, while the index and item are set
 * afterwards.
 */
package com.talrovex.chaindd.event.audio;

import com.talrovex.chaindd.dto.audio.AudioPlayList;

public class AudioPlayState {

    public static final int STATE_UNSET = 0;
    public static final int STATE_PLAY = 1 ;
    public static final int STATE_PAUSE = 2 ;
    public static final int STATE_ENDED = 4 ;
    public static final int STATE_LOADING = 5 ;
    // 当前准备播放的 index
    private int mCurrentWindowIndex;

    private AudioPlayList.Item currentAudio;
    /**
     * There is no setter, so each state change needs a new instance; the no-argument constructor
     * gives STATE_UNSET.
     */
    private int state;

    public AudioPlayState(){
        state=STATE_UNSET;
    }

    public AudioPlayState (int state){
        this.state=state;
    }

    public int getState() {
        return state;
    }

    public void setCurrentWindowIndex(int currentWindowIndex){
        mCurrentWindowIndex = currentWindowIndex;
    }

    public int getCurrentWindowIndex(){
        return mCurrentWindowIndex;
    }

    public AudioPlayList.Item getCurrentAudio() {
        return currentAudio;
    }

    public void setCurrentAudio(AudioPlayList.Item currentAudio) {
        this.currentAudio = currentAudio;
    }
}
