package android.app.wallpaper;

/**
 * Stand-in for an API 36 class that Robolectric 4.18.1's wallpaper shadow names; without it the
 * first use of WallpaperManager at sdk 35 throws NoClassDefFoundError.
 */
public class WallpaperDescription {
}
