/*
 * Maps the Unipay login result code onto the AccountManager's success or failure handlers, reading
 * the current user first.
 */
package cn.draritro.commonsdk.impl;

import com.unipay.account.AccountAPI;
import com.unipay.account.UnipayAccountPlatform;

/**
 * 登录结果监听
 */
class UnipayLoginListener implements AccountAPI.OnLoginResultListener {

    final AccountManager owner;

    UnipayLoginListener(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginResult(int code) {
        // A 0 code with no current user, and every non-zero code, go to handleLoginFailed.
        if (code == 0) {
            // userInfo is overwritten even with null, so a failed lookup also drops any earlier
            // user.
            owner.userInfo = UnipayAccountPlatform.getInstance().getCurrentUserInfo();
            if (owner.userInfo != null) {
                owner.handleLoginSucceeded();
            } else {
                owner.handleLoginFailed();
            }
        } else {
            owner.handleLoginFailed();
        }
    }

}
