// Stand-in for the Klevin SDK, an ad service: the answer to its init.
package com.tencent.klevin.listener;

public interface InitializationListener {
    void onSuccess();

    void onError(int code, String msg);
}
