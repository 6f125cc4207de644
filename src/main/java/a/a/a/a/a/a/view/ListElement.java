/*
 * FieldView subtype that declares nothing beyond FieldView itself.
 */
package a.a.a.a.a.a.view;

import a.a.a.a.a.a.view.field.FieldView;

public interface ListElement extends FieldView
{
}
