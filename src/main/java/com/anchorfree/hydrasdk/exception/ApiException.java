/*
 * Serves as the base API failure, an IOException, and its static factories pick the subclass.
 * Server results map to UnauthorizedException or RequestException, HTTP responses to
 * HttpResponseException, and unparseable JSON to a RequestException with result PARSE_EXCEPTION.
 * Other exceptions become either a WrappedException or a plain ApiException with the exception as
 * its cause.
 */
package com.anchorfree.hydrasdk.exception;

import com.anchorfree.hydrasdk.api.ApiRequest;
import com.anchorfree.hydrasdk.api.response.BaseResponse;

import java.io.IOException;

import okhttp3.Response;

public class ApiException extends IOException {

    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }

    public static ApiException fromResponse(ApiRequest request, BaseResponse response) {
        String result = response.getResult();
        // Both spellings count as unauthorized; because the constants come first, a null result
        // falls through to RequestException instead of throwing.
        if ("UNAUTHORIZED".equals(result) || "NOT_AUTHORIZED".equals(result)) {
            return new UnauthorizedException(request, response.getError());
        }
        return new RequestException(request, response.getResult(), response.getError());
    }

    public static ApiException fromHttpResponse(ApiRequest request, Response response) {
        return new HttpResponseException(request, response);
    }

    public static ApiException parseFailure(ApiRequest request, String json) {
        return new RequestException(request, "PARSE_EXCEPTION", "Unable to parse: " + json);
    }

    /**
     * fromException returns a WrappedException, while wrap below returns the base class carrying e
     * as its cause.
     */
    public static ApiException fromException(Exception e) {
        return new WrappedException(e);
    }

    public static ApiException wrap(Exception e) {
        return new ApiException(e);
    }
}
