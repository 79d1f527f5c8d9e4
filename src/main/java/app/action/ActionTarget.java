/*
 * Maps each target to a lowercase text form. toString returns that text, and Companion.fromString
 * turns it back into a constant.
 */
package app.action;

import kotlin.text.StringsKt;

public enum ActionTarget {
    IN_APP_WEBVIEW("webview"),
    BROWSER("browser"),
    REPLACE_CONTENT("replacement");

    /**
     * Holds the lookup. Enum constants cannot carry static methods of their own.
     */
    public static final Companion Companion = new Companion();
    private final String text;

    private ActionTarget(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Scans the constants in declaration order and compares text ignoring case, so "Browser"
         * gives BROWSER. Null or unmatched text returns null.
         */
        public final ActionTarget fromString(String text) {
            for (ActionTarget actionTarget : ActionTarget.values()) {
                if (StringsKt.equals(actionTarget.text, text, true)) {
                    return actionTarget;
                }
            }
            return null;
        }
    }
}
