// Stand-in for the support library's PagerAdapter (obfuscated name b.b.j.j.m_2): the page source of android.support.v4.view.ViewPager, with change notice through the framework's DataSetObservable.
package b.b.j.j;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class m_2 {

    private final DataSetObservable observable = new DataSetObservable();

    /** getCount: the number of pages. */
    public abstract int a();

    /** instantiateItem: adds the page for the position to the container and returns its key object. */
    public abstract Object a(ViewGroup container, int position);

    /** destroyItem: removes the page with the given key object from the container. */
    public abstract void a(ViewGroup container, int position, Object object);

    /** isViewFromObject: whether the view is the page of the key object. */
    public abstract boolean a(View view, Object object);

    /** notifyDataSetChanged: the pager showing this adapter rebuilds its page. */
    public void d() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
