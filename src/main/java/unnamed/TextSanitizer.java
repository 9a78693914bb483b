/*
 * Maps null to an empty string and trims anything else, e.g. " hi " becomes "hi".
 */
package unnamed;

/**
 * Makes a text safe to hand to a share service: no null, no surrounding blanks.
 */
final class TextSanitizer {

	static String sanitize(String text) {
		return text == null ? "" : text.trim();
	}
}
