package com.anchorfree.hydrasdk.exception;

import com.anchorfree.hydrasdk.api.ApiRequest;

import okhttp3.Response;

public final class HttpResponseException extends RequestException {

    public final int statusCode;
    private final Response response;

    /**
     * result comes from response.message() and statusCode from response.code(); error is always empty.
     */
    public HttpResponseException(ApiRequest request, Response response) {
        super(request, response.message(), "");
        this.response = response;
        this.statusCode = response.code();
    }
}
