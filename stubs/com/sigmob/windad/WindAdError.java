// Stand-in for the Sigmob SDK (WindAd), an ad service: an error.
package com.sigmob.windad;

/**
 * Immutable error holding a code and message; toString shows both.
 */
public class WindAdError {
    public static final int ERROR_INVALID_PLACEMENT = 600100;
    public static final int ERROR_NOT_VIDEO = 600101;

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WindAdError{" + errorCode + ", " + message + "}";
    }
}
