/*
 * Supplies the preview pages to a ViewPager. Each position inflates a PreviewView bound to the
 * matching queued item, and that view itself is the key the pager tracks.
 */
package app.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.PagerAdapter;

import imaging.model.QueuedItem;

import java.util.List;

import nl.velnetro.albumprinter.view.preview.PreviewView;
import nl.albumprinter.smartphone.editor.R;

public class PreviewPagerAdapter extends PagerAdapter {
    public LayoutInflater inflater;
    public List<QueuedItem> images;

    public PreviewPagerAdapter(Context context, String caller) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Reports zero pages until images is assigned.
        return images != null ? images.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent because it is added to the container on its own, at index 0.
        PreviewView view = (PreviewView) inflater.inflate(R.layout.preview_image, null);
        view.setImage(images.get(position));
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ViewGroup) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view as its own key.
        return view == object;
    }
}
