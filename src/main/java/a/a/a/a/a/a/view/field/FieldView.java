package a.a.a.a.a.a.view.field;

/**
 * Base view contract for form fields: visibility, named state toggles, clearing, messages and
 * error display.
 */
public interface FieldView
{
	void show();
	void hide();

	void setFieldState(String stateName, boolean enabled);

	void clear();

	void setFieldVisible(boolean visible);
	void showMessage(String title, String message);
	void setErrorVisible(boolean visible);
}
