/*
 * Declares an empty interface with no methods to implement.
 */
package app.rules.marker;

public interface Marker {
}
