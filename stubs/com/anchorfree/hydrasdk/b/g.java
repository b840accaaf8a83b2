// Stand-in for the VPN SDK's network error (outside code that can't be had here): the backend
// could not be reached.
package com.anchorfree.hydrasdk.b;

import com.anchorfree.hydrasdk.exception.ApiException;

public class g extends ApiException {
    public g(Throwable cause) {
        super(cause);
    }
}
