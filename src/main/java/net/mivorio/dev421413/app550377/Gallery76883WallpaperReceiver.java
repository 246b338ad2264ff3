/*
 * Reacts to a broadcast only while its gallery's settingWallpaper flag is true. It then shows a
 * long success toast and calls the gallery's onWallpaperSet. Broadcasts at other times are
 * ignored.
 */
package net.mivorio.dev421413.app550377;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class Gallery76883WallpaperReceiver extends BroadcastReceiver {
    final Gallery76883 gallery;

    Gallery76883WallpaperReceiver(Gallery76883 gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (gallery.settingWallpaper) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            gallery.onWallpaperSet();
        }
    }
}
