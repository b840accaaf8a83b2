// Stand-in for the VPN SDK's tunnel states (outside code that can't be had here).
package com.anchorfree.hydrasdk.vpnservice;

public enum VPNState {
    IDLE, CONNECTED
}
