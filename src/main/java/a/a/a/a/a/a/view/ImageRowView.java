/*
 * Field view that takes option and highlighted image ids plus accessibility labels.
 */
package a.a.a.a.a.a.view;

import a.a.a.a.a.a.view.field.FieldView;

public interface ImageRowView extends FieldView
{
	void setOptionIds(int[] ids, int[] highlightedIds);
	void setAccessibilityLabels(int count);
}
