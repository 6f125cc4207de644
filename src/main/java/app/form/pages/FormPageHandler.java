/*
 * Adds page-to-pager index conversion to the form page contract it extends.
 */
package app.form.pages;

/**
 * Maps a form's page number to the pager's position of that page.
 */
public interface FormPageHandler extends FormPageContract {
    int toPagerIndex(int page);
}
