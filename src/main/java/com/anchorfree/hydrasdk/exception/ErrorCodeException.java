/*
 * HydraException with a public integer code, created by HydraException.fromCode.
 */
package com.anchorfree.hydrasdk.exception;

public final class ErrorCodeException extends HydraException {

    public final int code;

    public ErrorCodeException(int code, String message) {
        super(message);
        this.code = code;
    }
}
