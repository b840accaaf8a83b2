// Stand-in for the VPN SDK's result callback (outside code that can't be had here).
package com.anchorfree.hydrasdk.a;

import com.anchorfree.hydrasdk.exception.HydraException;

public interface b_2 {
    void a(Object result);

    void a(HydraException error);
}
