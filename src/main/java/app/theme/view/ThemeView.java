package app.theme.view;

import app.form.model.Theme;
import app.form.button.PagePresenter;

import java.util.List;

/**
 * Contract for a view that shows a pager of PagePresenter items and a progress bar.
 * setupProgressBar sets the maximum that values given to setProgress are measured against.
 */
public interface ThemeView {
    /**
     * Implementations should refresh the current theme
     */
    void refresh();

    /**
     * Implementations should set the pager position
     * @param position page number to move to
     */
    void setCurrentItem(int position);

    /**
     * Implementations should set the items shown by the pager
     * @param pagerItems items of the pager
     */
    void setImages(List<PagePresenter> pagerItems);

    /**
     * Implementations should set the progress bar to the given progress
     * @param progress progress to show
     */
    void setProgress(int progress);

    /**
     * Implementations should return the current pager position
     * @return position of pager
     */
    int getCurrentItem();

    /**
     * Implementations should set the current theme
     * @param theme to the pager
     */
    void setTheme(Theme theme);

    /**
     * Implementations should set the maximum progress for the progress bar
     * @param max maximum progress
     */
    void setupProgressBar(int max);
}
