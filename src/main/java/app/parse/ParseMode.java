/*
 * Declares exactly two parse modes, STRICT and LENIENT, as enum constants.
 */
package app.parse;

public enum ParseMode {
    STRICT,
    LENIENT
}
