// Stand-in for the VPN SDK's API callback (outside code that can't be had here).
package com.anchorfree.hydrasdk.api;

import com.anchorfree.hydrasdk.exception.ApiException;

public interface a_2 {
    void a(ApiRequest request, Object result);

    void a(ApiException error);
}
