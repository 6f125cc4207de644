/*
 * Two static helpers over StringBuilder. appendToString changes the builder it is given as well as
 * returning its text.
 */
package app.support.text.outline;

/**
 * Builds strings as the module's messages and addresses need them.
 */
public final class StringBuilderFactory {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** The builder's text with both parts appended. */
    public static String appendToString(StringBuilder builder, String first, String second) {
        // With builder "a", first "b" and second "c" this returns "abc", and the builder now holds
        // "abc"; a null part is appended as "null".
        return builder.append(first).append(second).toString();
    }
}
