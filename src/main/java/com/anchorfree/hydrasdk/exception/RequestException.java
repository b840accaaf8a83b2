/*
 * API failure holding the server's result and error text; its message joins the request's toString
 * with the result.
 */
package com.anchorfree.hydrasdk.exception;

import com.anchorfree.hydrasdk.api.ApiRequest;

public class RequestException extends ApiException {

    private final String error;
    public final String result;

    public RequestException(ApiRequest request, String result, String error) {
        super("Error on request " + request.toString() + " " + result);
        this.error = error;
        this.result = result;
    }
}
