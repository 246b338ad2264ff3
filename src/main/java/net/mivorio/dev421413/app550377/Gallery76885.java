/*
 * One concrete gallery. It supplies GalleryActivity with its own pager adapter and wallpaper
 * receiver, and retains the adapter so page lookups hit the instance the pager uses.
 */
package net.mivorio.dev421413.app550377;

import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

public final class Gallery76885 extends GalleryActivity {
    private Gallery76885PagerAdapter adapter;

    @Override
    PagerAdapter createPagerAdapter(FragmentManager fragmentManager) {
        adapter = new Gallery76885PagerAdapter(this, fragmentManager);
        return adapter;
    }

    @Override
    BroadcastReceiver createWallpaperReceiver() {
        return new Gallery76885WallpaperReceiver(this);
    }

    /**
     * This relies on createPagerAdapter having been called from onCreate, because adapter stays
     * null until then.
     */
    @Override
    Fragment getCachedFragment(int position) {
        return adapter.getCachedFragment(position);
    }
}
