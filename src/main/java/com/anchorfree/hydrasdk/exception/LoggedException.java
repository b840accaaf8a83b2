/*
 * HydraException whose message is a stack-trace string, keeping the original cause.
 */
package com.anchorfree.hydrasdk.exception;

public final class LoggedException extends HydraException {

    public LoggedException(String stackTrace, Throwable cause) {
        super(stackTrace, cause);
    }
}
