// Stand-in for the VPN SDK's server credentials (outside code that can't be had here).
package com.anchorfree.hydrasdk.api.data;

public class ServerCredentials {
    private String country;
    private String ip;

    public String getCountry() {
        return country;
    }

    public String getIp() {
        return ip;
    }
}
