/*
 * Lays out the form vertically, with a horizontal progress bar on top and a ViewPager below whose
 * FormPagerAdapter holds one view per page. A presenter drives it through ThemeView. setImages
 * fills the adapter from the page presenters, setCurrentItem and getCurrentItem move and read the
 * pager, and setupProgressBar with setProgress track the position.
 */
package app.feedback.sdk.core.ui.form;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.List;

import app.feedback.core.R;
import app.form.adapter.FormPagerAdapter;
import app.form.button.PagePresenter;
import app.form.model.Theme;
import app.theme.view.ThemeView;

/**
 * The form screen: a progress bar over a pager with a page of fields each. The progress is the
 * number of the page shown (from 1) out of the pages.
 */
public final class FormLayout extends LinearLayout implements ThemeView {
    public final ProgressBar progressBar;
    public final ViewPager pager;
    public final FormPagerAdapter adapter = new FormPagerAdapter();

    public FormLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Fixed ids give these views stable identities, which Android needs to save and restore a
        // view's state.
        progressBar.setId(R.id.form_progress_bar);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context, null);
        pager.setId(R.id.pager);
        // A height of 0 with a weight of 1 makes the pager take all the space left under the
        // progress bar.
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        pager.setAdapter(adapter);
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCurrentItem(int position) {
        pager.setCurrentItem(position);
    }

    @Override
    public void setImages(List<PagePresenter> pagerItems) {
        // The adapter's list is replaced, not appended to, and keeps the order of pagerItems.
        adapter.pages.clear();
        for (PagePresenter page : pagerItems) {
            adapter.pages.add(page.pageView);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setProgress(int progress) {
        // progress is a 0-based page index; with a max of 4, index 0 shows 1 of 4 and index 3
        // shows a full bar.
        progressBar.setProgress(progress + 1);
    }

    @Override
    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    @Override
    public void setTheme(Theme theme) {
        setBackgroundColor(theme.colors.backgroundColor);
        progressBar.setProgressTintList(android.content.res.ColorStateList.valueOf(theme.colors.buttonColor));
    }

    @Override
    public void setupProgressBar(int max) {
        progressBar.setMax(max);
    }
}
