/*
 * Holds fixed banner carousel settings: the autoplay interval and page-switch duration in
 * milliseconds, the autoplay and scroll-speed flags, and the indicator padding.
 */
package com.talrovex.chaindd.widget.banner;

/**
 * 配置轮播的常量
 */
public class BannerConfig {
    public final static int TIME = 2000;//轮播间隔时间
    public final static int DURATION = 800;//ViewPage切换行程时间
    public final static boolean IS_AUTO_PLAY=true;//启动时是否自动播放
    public final static boolean IS_SCROLL=false;//自定义切换行程时间，用于控制viewpage的滑动速度
    public final static int PADDING_SIZE=5;//轮播图下标的padding
}
