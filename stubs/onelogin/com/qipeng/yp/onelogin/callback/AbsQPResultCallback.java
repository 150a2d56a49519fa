// Stand-in for the Qipeng one-key login SDK's callback.AbsQPResultCallback, which no registry here serves.
package com.qipeng.yp.onelogin.callback;

public abstract class AbsQPResultCallback implements QPResultCallback {
}
