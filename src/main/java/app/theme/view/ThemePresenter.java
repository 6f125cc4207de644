/*
 * Presenter contract for the theme screen, with BasePresenter bound to ThemeView.
 */
package app.theme.view;

import app.image.BasePresenter;

public interface ThemePresenter extends BasePresenter<ThemeView> {
}
