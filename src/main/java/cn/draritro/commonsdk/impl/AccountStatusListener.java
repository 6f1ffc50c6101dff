/*
 * Bridges the Unipay account platform's status events to the AccountManager's game callback. A
 * switch re-reads the current user into the shared userInfo, reports relogin code 4 and runs the
 * login-success path; a logout reports code 0.
 */
package cn.draritro.commonsdk.impl;

import com.unipay.account.AccountAPI;
import com.unipay.account.UnipayAccountPlatform;

class AccountStatusListener implements AccountAPI.OnAccountStatusChangedListener {

    final AccountManager owner;

    AccountStatusListener(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountSwitched() {
        if (owner.callback != null) {
            try {
                owner.userInfo = UnipayAccountPlatform.getInstance().getCurrentUserInfo();
                if (owner.userInfo != null) {
                    owner.callback.ReloginOnFinish("切换帐号成功", 4);
                    owner.handleLoginSucceeded();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onLogout() {
        owner.callback.logoutOnFinish("注销成功", 0);
    }

}
