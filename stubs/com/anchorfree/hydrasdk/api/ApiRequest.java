// Stand-in for the VPN SDK's API request (outside code that can't be had here): a call to the
// backend, a path under the base URL and the JSON body posted to it.
package com.anchorfree.hydrasdk.api;

import java.util.Map;

public final class ApiRequest {
    final String path;
    final Map<String, Object> body;

    public ApiRequest(String path, Map<String, Object> body) {
        this.path = path;
        this.body = body;
    }

    @Override
    public String toString() {
        return "POST " + path + " " + body.keySet();
    }
}
