package app.theme.view;

/**
 * The form presenter's name for ThemePresenter.
 */
public interface ThemeContract extends ThemePresenter {
}
