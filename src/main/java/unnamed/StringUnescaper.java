/*
 * Turns backslash escape sequences in a string into the characters they stand for, working through
 * the input with an index pair.
 */
package unnamed;

public class StringUnescaper {

    // Resolves \\uXXXX, \\t, \\r, \\n and \\f escapes; any other escaped char is kept as is
    public static String unescape(String string) {

        final StringBuffer unescaped = new StringBuffer(string.length());

        char[] chars;
        // i is the start of the current token and j the index just past it. Each loop iteration
        // appends one character and moves i to j.
        int i = 0, j, c;

        chars = string.toCharArray();

        while (i < chars.length) {
            j = i + 1;
            // Precondition: a backslash must be followed by at least one character, and "u" by
            // four hex digits; otherwise charAt, substring or parseInt throws.
            if (chars[i] == '\\') {
                c = string.charAt(j++);
                if (c == 'u') {
                    unescaped.append((char) Integer.parseInt(string.substring(
                            j, j + 4), 16));
                    j += 4;
                } else {
                    if (c == 't') {
                        c = '\t';
                    } else if (c == 'r') {
                        c = '\r';
                    } else if (c == 'n') {
                        c = '\n';
                    } else if (c == 'f') {
                        c = '\f';
                    }
                    // Unknown escapes such as \\ or \" append the second character, so "\\" yields
                    // one backslash.
                    unescaped.append((char) c);
                }
            } else {
                unescaped.append(chars[i]);
            }
            i = j;
        }

        return unescaped.toString();
    }

}
