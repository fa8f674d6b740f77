/*
 * View contract receiving a LockBean, an owner-confirm flag, or an error.
 */
package com.norrador.www.norrador.ui.view;

import com.norrador.www.norrador.model.LockBean;

public interface ILockInfoView {
    void setUI(LockBean lockInfo);

    void onOwnerComfirm(boolean isSuccess);

    void onError();
}
