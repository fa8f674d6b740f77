/*
 * View contract receiving a WalletDetailsBean list or an error.
 */
package com.norrador.www.norrador.ui.view;

import com.norrador.www.norrador.model.WalletDetailsBean;

import java.util.List;

public interface IWalletDetailsView {
    void onSuccess(List<WalletDetailsBean> list);

    void onError();
}
