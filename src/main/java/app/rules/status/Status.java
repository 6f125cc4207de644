/*
 * Holds a required pair of name and value strings; it keeps Object's identity equals, so
 * LeafStatusRule compares the two fields itself.
 */
package app.rules.status;

import org.jetbrains.annotations.NotNull;

public final class Status implements java.io.Serializable {
	public final String name;
	public final String value;

	public Status(@NotNull String name, @NotNull String value) {
		if (name == null) {
			throw new NullPointerException("name");
		}
		if (value == null) {
			throw new NullPointerException("value");
		}
		this.name = name;
		this.value = value;
	}

}
