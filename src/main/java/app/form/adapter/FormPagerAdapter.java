/*
 * Serves pager items from a list of already-built page views: when the pager asks for a position,
 * that page view is added to the container and returned as the item key, and when the pager
 * releases the item the same view is removed. Because the key is the view itself, matching a view
 * to its item is a plain identity comparison.
 */
package app.form.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.feedback.sdk.core.ui.page.view.FormPageView;

import android.support.v4.view.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FormPagerAdapter extends PagerAdapter {

    /**
     * Pager positions index this list directly, so position 0 is its first element and the page
     * count is its size.
     */
    public final List<FormPageView<?>> pages = new ArrayList<>();

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object any) {
        // Null arguments are rejected by the Kotlin runtime parameter check, which throws before
        // the following throw line is reached.
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }

        if (any == null) {
            Intrinsics.checkNotNullParameter(null, "obj");
            throw null;
        }
        // Identity works because instantiateItem returns the page view itself as the item key.
        return view == any;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        if (container == null) {
            Intrinsics.checkNotNullParameter(null, "container");
            throw null;
        }
        // A position outside the list makes get throw IndexOutOfBoundsException.
        FormPageView<?> page = this.pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(final ViewGroup container, int position, Object obj) {
        if (container == null) {
            Intrinsics.checkNotNullParameter(null, "container");
            throw null;
        }

        if (obj == null) {
            Intrinsics.checkNotNullParameter(null, "obj");
            throw null;
        }
        container.removeView((FormPageView<?>) obj);
    }
}
