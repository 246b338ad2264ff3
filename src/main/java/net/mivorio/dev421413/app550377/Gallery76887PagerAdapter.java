/*
 * Supplies the pages of a swipeable photo viewer, one for each entry in the gallery's photo-file
 * string array. getItem builds each page from the filename, title and caption at the same index.
 * instantiateItem and destroyItem keep a map of weak references keyed by position, so
 * getCachedFragment can return a live page without holding it in memory.
 */
package net.mivorio.dev421413.app550377;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class Gallery76887PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Entries are cleared but never removed, so a page that was torn down or collected reads back
     * as null.
     */
    private Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
    final Gallery76887 gallery;

    public Gallery76887PagerAdapter(Gallery76887 gallery, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.gallery = gallery;
    }

    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> ref = fragmentCache.get(position);
        return ref != null ? ref.get() : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        WeakReference ref = fragmentCache.get(position);
        if (ref != null)
            ref.clear();
    }

    @Override
    public int getCount() {
        // Titles and captions are indexed by the same position, so those arrays must be at least
        // this long.
        return gallery.getResources().getStringArray(R.array.Gallery76887_photo_files).length;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment f = null;
        Resources resources = gallery.getResources();
        if (resources != null) {
            String[] filenames = resources.getStringArray(R.array.Gallery76887_photo_files);
            String[] titles = resources.getStringArray(R.array.Gallery76887_photo_titles);
            String[] captions = resources.getStringArray(R.array.Gallery76887_photo_captions);
            if (filenames != null && titles != null && captions != null) {
                // A filename "a.jpg" becomes "Gallery76887/gallery_550377_421413_76887/a.jpg".
                f = PhotoViewerFragment.newInstance("Gallery76887/gallery_550377_421413_76887/" + filenames[position], titles[position], captions[position], gallery.visible, gallery.viewerOptions);
            }

        }
        return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return an existing or restored fragment without calling getItem, so
        // caching here covers those pages too.
        Object item = super.instantiateItem(container, position);
        if (null != item) {
            WeakReference ref = fragmentCache.get(position);
            if (ref != null)
                ref.clear();
            fragmentCache.put(position, new WeakReference<Fragment>((Fragment) item));
        }
        return item;
    }
}
