package com.talrovex.chaindd.bean

/**
 * 通知刷新【快讯列表】
 */
class NewsFlashRefreshEvent
