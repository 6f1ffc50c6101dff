/*
 * Unipay loader pay-result listener that ignores every result it receives.
 */
package cn.draritro.commonsdk.impl;

import com.unicom.dcLoader.Utils;

/**
 * 空支付回调监听
 */
final class EmptyPayResultListener implements Utils.UnipayPayResultListener {
    @Override
    public void PayResult(String payCode, int result, int flag, String error) {
    }
}
