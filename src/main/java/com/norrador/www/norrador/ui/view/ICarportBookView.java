package com.norrador.www.norrador.ui.view;

import com.norrador.www.norrador.model.HomeCarportBean;

/**
 * Callbacks for booking and starting a park.
 */
public interface ICarportBookView {
    void beginParkSuccess(HomeCarportBean homeCarportBean);

    void beginParkFailure();

    /**
     * Formats a millisecond duration into display text.
     */
    String getTime(long millisecondTime);

    void cancelBookSuccess();

    void cancelBookFailure();
}
