package com.talrovex.chaindd.event.audio

/**
 * 播放下一个音频事件
 */
class AudioNextEvent
