/*
 * Turns byte arrays and strings into PostgreSQL escape-string literals, E'...', for statements
 * built as text.
 */
package net.elvivia.admin.runtime.sql;

public class PostgreSQLUtils {

	public static StringBuffer createByteaString(byte[] data) {
		StringBuffer temp = new StringBuffer();
		temp.append("E'");
		for (int i = 0; i < data.length; i++) {
			byte b = data[i];
			// Backslashes are doubled for the E'' string. Negative bytes stand for 128 to 255 and
			// become three octal digits, e.g. -1 becomes 255, written \\377. Bytes under 32 are
			// padded to three digits, e.g. 10 gives \\012.
			if(b < 0) {
				temp.append("\\\\");
				temp.append(Integer.toOctalString(b & 0xFF));
			} else if (b < 8) {
				temp.append("\\\\00");
				temp.append(Integer.toOctalString(b));
			} else if(b < 32) {
				temp.append("\\\\0");
				temp.append(Integer.toOctalString(b));
			} else if(b >= 127) {
				temp.append("\\\\");
				temp.append(Integer.toOctalString(b));
			} else if(b == 39) { // '
				temp.append("\\'");
			} else if(b == 92) { // \\
				temp.append("\\\\\\\\");
			} else {
				temp.append((char)b);
			}
		}
		temp.append("'::bytea");
		return temp;
	}

	public static StringBuffer createEscapedString(String value) {
		StringBuffer temp = new StringBuffer();
		temp.append("E'");
		// backslashes first, then quotes, for escape-style string literals
		temp.append(value.replace("\\", "\\\\").replace("'", "\\'"));
		temp.append("'");
		return temp;
	}

}
