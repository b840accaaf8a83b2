// Stand-in for the VPN SDK's result callback (outside code that can't be had here).
package com.anchorfree.hydrasdk.api;

import com.anchorfree.hydrasdk.exception.ApiException;

public interface ResultCallback<T> {
    void onResult(T result);

    void onError(ApiException error);
}
