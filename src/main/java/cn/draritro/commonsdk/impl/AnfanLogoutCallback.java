/*
 * Passes the SDK's logout event on to the game's callback as an exit notice with code 0.
 */
package cn.draritro.commonsdk.impl;

import com.anfeng.pay.inter.LogoutCallback;

class AnfanLogoutCallback implements LogoutCallback {
	final AnfanSdkAdapter adapter;

	AnfanLogoutCallback(AnfanSdkAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLogout() {
		adapter.callBack.exitViewOnFinish("游戏退出", 0);
	}

}
