/*
 * View contract supplying search and detail site text, and receiving a lock id, failure, or
 * coordinates for the camera.
 */
package com.norrador.www.norrador.ui.view;

public interface ISubmitPositionView {
    String getSearchSite();

    String getDetailsSite();

    void submitSuccess(int lockId);

    void submitFailure();

    void changeCamera(double lat, double lng);
}
