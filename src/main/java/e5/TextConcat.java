/*
 * String helpers that rely on Java's + conversion to build text from numbers.
 */
package e5;

public final class TextConcat {

    public static String concatLong(String base, long originalParentId) {
        return base + originalParentId;
    }

    public static String concatMixed(String textStr, int i, String split, int textType) {
        // Example: ("a", 3, ":", 7) gives "a3:7".
        return textStr + i + split + textType;
    }
}
