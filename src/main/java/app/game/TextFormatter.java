package app.game;

/**
 * The app's text layer: screen and item texts are kept as keys here and looked up when shown.
 */
public final class TextFormatter {
    /**
     * Trims a text or key; null stays null.
     */
    public static String normalize(String text) {
        return text == null ? null : text.trim();
    }
}
