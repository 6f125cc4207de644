/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package a.a.a.a.a.a.view;

public interface ViewMarker
{
}
