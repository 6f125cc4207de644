/*
 * Empty marker type for the presenter's page handler, which is cast to FormPageHandler before use.
 */
package app.form.pages;

public interface FormPageContract {
}
