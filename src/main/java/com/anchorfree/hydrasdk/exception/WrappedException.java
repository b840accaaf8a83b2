package com.anchorfree.hydrasdk.exception;

/**
 * An ApiException that wraps another exception, made by ApiException.fromException.
 */
public final class WrappedException extends ApiException {

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
