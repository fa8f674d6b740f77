/*
 * View contract receiving a single boolean wallet result.
 */
package com.norrador.www.norrador.ui.view;

public interface IMyWalletView {
    void walletResult(boolean isSuccess);
}
