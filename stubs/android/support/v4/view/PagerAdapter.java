// Stand-in for the support library's PagerAdapter: the page source of android.support.v4.view.ViewPager, with change notice through the framework's DataSetObservable.
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the library class, instantiateItem and destroyItem are abstract here, and
 * getItemPosition, startUpdate and finishUpdate are absent.
 */
public abstract class PagerAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    /** The number of pages. */
    public abstract int getCount();

    /** Adds the page for the position to the container and returns its key object. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page with the given key object from the container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** Whether the view is the page of the key object. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** The pager showing this adapter rebuilds its page. */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
