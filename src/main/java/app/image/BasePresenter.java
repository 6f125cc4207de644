/*
 * The interface is generic over the view type, so each presenter declares the view it binds.
 */
package app.image;

/**
 * A presenter of a view of type V: bindView puts what it presents on that view.
 */
public interface BasePresenter<V> {
    void bindView();
}
