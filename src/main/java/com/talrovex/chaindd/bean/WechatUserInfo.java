package com.talrovex.chaindd.bean;

/**
 * Social user profile returned by LoginService.getWechatUserInfo and getQQUserInfo. No caller reads
 * any of its fields yet, so none are declared.
 */
public class WechatUserInfo {
}
