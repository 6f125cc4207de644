/*
 * Each constant keeps in value the lowercase string that a page's status holds for that kind.
 */
package app.feedback.sdk.core.ui.page;

/**
 * What a page of a form is, by the "type" the form gives it: a page of fields, or the end page
 * that the form is sent on.
 */
public enum PageStatus {
    FORM("form"),
    END("end");

    public final String value;

    PageStatus(String value) {
        this.value = value;
    }
}
