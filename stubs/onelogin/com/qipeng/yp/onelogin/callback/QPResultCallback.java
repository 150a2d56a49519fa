// Stand-in for the Qipeng one-key login SDK's callback.QPResultCallback, which no registry here serves.
package com.qipeng.yp.onelogin.callback;

public interface QPResultCallback {

    void onSuccess(String result);

    /** The error is JSON with an "errorCode". */
    void onFail(String error);
}
