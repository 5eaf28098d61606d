/*
 * The support library throws for an alpha outside 0 to 255; this stub does not check the range.
 */
package android.support.v4.graphics;

/**
 * Stand-in for the support library's ColorUtils (served only as an AAR): the one call the app
 * makes.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The color with its alpha replaced by alpha (0 to 255). */
    public static int setAlphaComponent(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
