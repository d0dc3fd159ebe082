// Stand-in for the mediation SDK's error value: a code and a message.
package com.bytedance.msdk.api;

public class AdError {
    /** The code an error gets when the network gave none. */
    public static final int ERROR_CODE_DEFAULT = -1;

    public final int code;
    public final String message;

    public AdError() {
        this(ERROR_CODE_DEFAULT, "unknown error");
    }

    public AdError(String message) {
        this(ERROR_CODE_DEFAULT, message);
    }

    public AdError(int code) {
        this(code, getMessage(code));
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The text for a network's bare error code. */
    public static String getMessage(int code) {
        return "ad network error code " + code;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
