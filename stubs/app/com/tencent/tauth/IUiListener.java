// Stand-in for the Tencent QQ SDK, which can't be had here: the listener for a QQ result.
package com.tencent.tauth;

/**
 * Declares only onComplete, unlike the SDK's own IUiListener, which also declares onError and
 * onCancel.
 */
public interface IUiListener {
    void onComplete(Object response);
}
