/*
 * Extension functions on BaseActivity that open the login fragment or the phone-binding fragment,
 * each tagged by its class name.
 */
package com.talrovex.chaindd.ui.fragment.account

import com.talrovex.chaindd.activities.BaseActivity

/**
 * 前往注册、登录
 */
fun BaseActivity.go2AccountLogin() {
    startFragment(AccountLoginFragment.newInstance(), "AccountLoginFragment")
}

/**
 * 前往绑定手机号
 */
fun BaseActivity.go2BindPhone() {
    startFragment(BindPhoneNumberFragment.newInstance(), "BindPhoneNumberFragment")
}
