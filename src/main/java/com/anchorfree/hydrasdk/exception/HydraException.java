/*
 * Serves as the base SDK exception, an IOException whose constructors are protected, so other code
 * builds it through factories. fromMessage gives a plain instance, and fromCode gives an
 * ErrorCodeException. fromThrowable wraps any throwable in a LoggedException whose message is the
 * full stack-trace text. wrap returns a HydraException, or any subclass, unchanged and sends
 * everything else through fromThrowable.
 */
package com.anchorfree.hydrasdk.exception;

import android.util.Log;

import java.io.IOException;

public class HydraException extends IOException {

    protected HydraException(String message) {
        super(message);
    }

    protected HydraException(String message, Throwable cause) {
        super(message, cause);
    }

    public static HydraException fromMessage(String message) {
        return new HydraException(message);
    }

    public static HydraException fromThrowable(Throwable t) {
        return new LoggedException(Log.getStackTraceString(t), t);
    }

    public static ErrorCodeException fromCode(int code, String message) {
        return new ErrorCodeException(code, message);
    }

    public static HydraException wrap(Throwable throwable) {
        if (throwable instanceof HydraException) {
            return (HydraException) throwable;
        }
        return fromThrowable(throwable);
    }
}
