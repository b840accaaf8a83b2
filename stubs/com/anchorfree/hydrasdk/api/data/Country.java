// Stand-in for the VPN SDK's country entry (outside code that can't be had here).
package com.anchorfree.hydrasdk.api.data;

public class Country {
    private String country;
    private int servers;

    public String getCountry() {
        return country;
    }

    public int getServers() {
        return servers;
    }
}
