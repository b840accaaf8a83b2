/*
 * HydraException with an integer code; toString joins the parts without a separator, so code 5 and
 * message "x" print ApiHydraException{code=5message=x}.
 */
package com.anchorfree.hydrasdk.exception;

public final class ApiHydraException extends HydraException {

    public final int code;

    public ApiHydraException(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public final String toString() {
        return "ApiHydraException{" +
                "code=" + code +
                "message=" + getMessage() + "}";
    }
}
