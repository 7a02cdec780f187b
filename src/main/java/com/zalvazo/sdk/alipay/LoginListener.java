/*
 * A pair of callbacks for the end of login; success carries the logged-in User.
 */
package com.zalvazo.sdk.alipay;

import com.zalvazo.sdk.bean.User;

/**
 * 登录结果监听器
 */
public interface LoginListener {

	public void onLoginSucess(User user);

	public void onLoginCancelled();
}
