/*
 * Empty interface declaring no methods for implementers to provide.
 */
package a.a.a.a.a.a.view.field;

public interface FieldMarker
{
}
