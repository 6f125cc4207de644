/*
 * Field view that can also reset its counter through clearCount.
 */
package a.a.a.a.a.a.view;

import a.a.a.a.a.a.view.field.FieldView;

public interface CounterView extends FieldView
{
	void clearCount();
}
