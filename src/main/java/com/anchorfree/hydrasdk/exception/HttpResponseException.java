package com.anchorfree.hydrasdk.exception;

import com.anchorfree.hydrasdk.api.ApiRequest;

import d.aa;

public final class HttpResponseException extends RequestException {

    public final int statusCode;
    private final aa response;

    /**
     * result comes from response.d and statusCode from response.c; error is always empty.
     */
    public HttpResponseException(ApiRequest request, aa response) {
        super(request, response.d, "");
        this.response = response;
        this.statusCode = response.c;
    }
}
