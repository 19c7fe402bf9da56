package com.adsmogo.interstitial.video.vast;

/** An error of a VAST ad: its stage, its code and a message. */
public final class AdError {

    private final ErrorStage stage;
    private final ErrorCode code;
    private final String message;

    /**
     * No argument is checked, so a null stage, code or message is kept as given.
     */
    public AdError(ErrorStage stage, ErrorCode code, String message) {
        this.stage = stage;
        this.code = code;
        this.message = message;
    }

    public ErrorCode getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
