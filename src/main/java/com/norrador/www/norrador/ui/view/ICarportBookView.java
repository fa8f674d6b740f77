package com.norrador.www.norrador.ui.view;

import com.norrador.www.norrador.model.HomeCarportBean;

/**
 * Callbacks for booking and starting a park.
 */
public interface ICarportBookView {
    void beginParkSuccess(HomeCarportBean homeCarportBean);

    void beginParkFailure();

    /**
     * Formats a duration in seconds into display text.
     */
    String getTime(long time);

    void cancelBookSuccess();

    void cancelBookFailure();
}
