/*
 * Runs a gallery screen whose subclass supplies the pager adapter, the wallpaper receiver and a
 * lookup of cached pages. onCreate builds the pager and registers the receiver for wallpaper
 * changes until onDestroy. The menu item raises settingWallpaper and then streams the shown page's
 * photo into WallpaperManager, so the receiver can tell that change from others. A tap on any
 * photo flips the shared visible flag and pushes it to every cached page.
 */
package net.mivorio.dev421413.app550377;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * What the seven galleries share: a pager of PhotoViewerFragments, the tap that hides or shows
 * their titles and captions, and the menu item that sets the shown photo as the wallpaper.
 */
abstract class GalleryActivity extends FragmentActivity {
    /**
     * Flipped by onPhotoTapped; it starts true so titles and captions show until the first tap.
     */
    boolean visible = true;
    ImageView.ScaleType viewerOptions = ImageView.ScaleType.FIT_CENTER;
    /**
     * Raised by the menu tap and lowered again by onWallpaperSet or by a failed write.
     */
    boolean settingWallpaper;
    ViewPager pager;
    private BroadcastReceiver wallpaperReceiver;

    abstract PagerAdapter createPagerAdapter(FragmentManager fragmentManager);

    abstract BroadcastReceiver createWallpaperReceiver();

    abstract Fragment getCachedFragment(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        pager = findViewById(R.id.pager);
        // Subclasses assign their adapter inside createPagerAdapter, so this call must come before
        // any getCachedFragment call.
        pager.setAdapter(createPagerAdapter(getSupportFragmentManager()));
        wallpaperReceiver = createWallpaperReceiver();
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.set_wallpaper)
            return super.onOptionsItemSelected(item);
        // Expects the shown page to be cached; a null here would fail at openPhoto.
        PhotoViewerFragment page = (PhotoViewerFragment) getCachedFragment(pager.getCurrentItem());
        // The receiver toasts and calls onWallpaperSet only while this is set.
        settingWallpaper = true;
        try {
            InputStream photo = page.openPhoto();
            try {
                WallpaperManager.getInstance(this).setStream(photo);
            } finally {
                photo.close();
            }
        } catch (IOException ex) {
            // No change of ours will follow, so the flag drops and later broadcasts stay silent.
            settingWallpaper = false;
            Log.e("GalleryActivity", "Setting the wallpaper failed: " + ex);
        }
        return true;
    }

    /** A tap on a photo hides or shows the titles and captions, on the live pages at once. */
    void onPhotoTapped() {
        visible = !visible;
        // Every position is checked because pages beside the shown one are live too; positions
        // that are not cached come back null and are skipped.
        for (int position = 0; position < pager.getAdapter().getCount(); position++) {
            PhotoViewerFragment page = (PhotoViewerFragment) getCachedFragment(position);
            if (page != null)
                page.showText(visible);
        }
    }

    void onWallpaperSet() {
        // Lowering the flag here means one menu tap yields one toast, because a later broadcast
        // finds the flag already down.
        settingWallpaper = false;
    }
}
