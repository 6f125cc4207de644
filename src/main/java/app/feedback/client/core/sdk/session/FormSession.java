/*
 * An immutable snapshot of form progress; because every field is final, each change of rating or
 * page needs a new instance.
 */
package app.feedback.client.core.sdk.session;

/**
 * Where the user is in a form: the rating given (-1 none), the page shown and whether it is the
 * last one.
 */
public final class FormSession {
    public final int rating;
    public final int page;
    public final boolean isLast;

    public FormSession(int rating, int page, boolean isLast) {
        this.rating = rating;
        this.page = page;
        this.isLast = isLast;
    }
}
