/*
 * RequestException where the given error text becomes the result and the error field stays empty.
 */
package com.anchorfree.hydrasdk.exception;

import com.anchorfree.hydrasdk.api.ApiRequest;

public final class UnauthorizedException extends RequestException {

    public UnauthorizedException(ApiRequest request, String error) {
        super(request, error, "");
    }
}
