package com.evtetec.datg.android.abc.common.extensions;

/**
 * The show types a video's showType is matched against (case is ignored there) to count it as a
 * special or movie.
 */
public enum ShowType {
    MOVIE("movie"),
    SPECIAL("special");

    private final String type;

    ShowType(String type) {
        this.type = type;
    }

    /**
     * Returns the type as the feeds spell it.
     */
    @Override
    public String toString() {
        return type;
    }
}
