// Stand-in for the VPN SDK's response envelope (outside code that can't be had here).
package com.anchorfree.hydrasdk.api.response;

public class BaseResponse {
    private String result;
    private String error;

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
