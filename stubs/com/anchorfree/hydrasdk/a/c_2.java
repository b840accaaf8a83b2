// Stand-in for the VPN SDK's completion callback (outside code that can't be had here).
package com.anchorfree.hydrasdk.a;

import com.anchorfree.hydrasdk.exception.HydraException;

public interface c_2 {
    void a();

    void a(HydraException error);
}
