// Stand-in for the support library's PagerAdapter under the name b.b.j.j.PagerAdapter: a thin subclass of b.b.j.j.m_2, whose obfuscated members it hands to the real names.
package b.b.j.j;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter extends m_2 {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public void notifyDataSetChanged() {
        d();
    }

    @Override
    public int a() {
        return getCount();
    }

    @Override
    public Object a(ViewGroup container, int position) {
        return instantiateItem(container, position);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        destroyItem(container, position, object);
    }

    @Override
    public boolean a(View view, Object object) {
        return isViewFromObject(view, object);
    }
}
