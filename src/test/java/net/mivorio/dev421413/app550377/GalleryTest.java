/*
 * Robolectric tests that launch every gallery from the manifest's launcher entries and check each
 * one against its own string arrays and asset photos. launchGalleries drives each activity through
 * setup, so its first pages exist before any assertion. swipeTo idles the main looper after a jump
 * so the pager's fragment work finishes. The tests cover the opening page, a page leaving the
 * cache, text toggling across live pages, the wallpaper menu with its single toast, and the
 * downscaling in ImageUtils.
 */
package net.mivorio.dev421413.app550377;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Starts every gallery as the launcher does, from the manifest's MAIN/LAUNCHER entries. */
    static List<GalleryActivity> launchGalleries() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<GalleryActivity> galleries = new ArrayList<GalleryActivity>();
        // Each MAIN/LAUNCHER activity in the app's package becomes one entry, and its class is
        // loaded by name through reflection.
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            Intent intent = new Intent(launcher).setClassName(app, entry.activityInfo.name);
            // setup() takes the activity through create, start and resume and makes it visible, so
            // the pager and its first pages are built.
            galleries.add((GalleryActivity) Robolectric.buildActivity(type, intent).setup().get());
        }
        // A launcher entry that is missing or added shows up here as a count other than seven.
        assertEquals(7, galleries.size());
        return galleries;
    }

    private static String[] array(GalleryActivity gallery, String suffix) {
        // Resource names start with the gallery's simple class name; for example, Gallery76881
        // with suffix _photo_titles looks up the array Gallery76881_photo_titles.
        String name = gallery.getClass().getSimpleName() + suffix;
        return gallery.getResources().getStringArray(gallery.getResources().getIdentifier(name, "array", gallery.getPackageName()));
    }

    private static View page(GalleryActivity gallery, int position) {
        // This throws when the position is not cached, so callers ask only for live pages.
        return gallery.getCachedFragment(position).getView();
    }

    private static void swipeTo(GalleryActivity gallery, int position) {
        // Passing false skips the scroll animation, so a single idle of the looper settles the
        // pager.
        gallery.pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the shown page's title, caption and photo against the gallery's arrays. */
    private static void assertShows(GalleryActivity gallery, int position) throws IOException {
        assertEquals(position, gallery.pager.getCurrentItem());
        View page = page(gallery, position);
        assertEquals(array(gallery, "_photo_titles")[position], ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(array(gallery, "_photo_captions")[position], ((TextView) page.findViewById(R.id.caption)).getText().toString());
        Bitmap photo = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.photo)).getDrawable()).getBitmap();
        assertSamePhoto(gallery, position, photo);
    }

    /** Each placeholder photo has a size of its own, so the size tells which one a bitmap is. */
    private static void assertSamePhoto(GalleryActivity gallery, int position, Bitmap photo) throws IOException {
        String name = gallery.getClass().getSimpleName();
        // substring(7) drops the seven letters of Gallery; for Gallery76881 the path becomes
        // Gallery76881/gallery_550377_421413_76881/ followed by the file name from the array.
        String file = name + "/gallery_550377_421413_" + name.substring(7) + "/" + array(gallery, "_photo_files")[position];
        Bitmap expected = BitmapFactory.decodeStream(gallery.getAssets().open(file));
        // The asset path is the failure message, and the sizes are compared as strings such as 640
        // x 480.
        assertEquals(file, expected.getWidth() + " x " + expected.getHeight(), photo.getWidth() + " x " + photo.getHeight());
    }

    private static void assertTextShown(boolean shown, View... pages) {
        for (View page : pages) {
            assertEquals(shown, page.findViewById(R.id.title).getVisibility() == View.VISIBLE);
            assertEquals(shown, page.findViewById(R.id.caption).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void eachLauncherEntryOpensItsGalleryOnItsFirstPhoto() throws Exception {
        for (GalleryActivity gallery : launchGalleries()) {
            // Three pages per gallery is what the later tests' positions 0 to 2 rely on.
            assertEquals(3, gallery.pager.getAdapter().getCount());
            assertShows(gallery, 0);
        }
    }

    @Test
    public void swipingShowsTheThirdPhotoAndDropsTheFirstPageFromTheCache() throws Exception {
        for (GalleryActivity gallery : launchGalleries()) {
            swipeTo(gallery, 2);
            assertShows(gallery, 2);
            // The pager keeps one page on each side, so at position 2 page 0 is two away and its
            // fragment must be gone from the cache.
            assertNull(gallery.getCachedFragment(0));
        }
    }

    @Test
    public void tappingAPhotoHidesAndShowsTitlesAndCaptions() throws Exception {
        for (GalleryActivity gallery : launchGalleries()) {
            // One tap on page 0 must hide the text on both live pages, 0 and 1.
            page(gallery, 0).findViewById(R.id.photo).performClick();
            assertTextShown(false, page(gallery, 0), page(gallery, 1));
            // Page 2 is created after the tap, so it must come up with its text already hidden.
            swipeTo(gallery, 2);
            assertTextShown(false, page(gallery, 2));
            // A second tap must restore the text on the pages that are now live, 1 and 2.
            page(gallery, 2).findViewById(R.id.photo).performClick();
            assertTextShown(true, page(gallery, 1), page(gallery, 2));
        }
    }

    @Test
    public void menuItemSetsTheShownPhotoAsWallpaperAndToastsOnlyForItsOwnChange() throws Exception {
        String success = RuntimeEnvironment.getApplication().getString(R.string.wallpaper_set_successfully);
        for (GalleryActivity gallery : launchGalleries()) {
            swipeTo(gallery, 1);
            shadowOf(gallery).clickMenuItem(R.id.set_wallpaper);
            // The shadow records the system wallpaper bitmap, which is matched by size against
            // photo 1.
            assertSamePhoto(gallery, 1, shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));

            // The count is read first because earlier galleries in the loop have already shown
            // toasts.
            int toasts = ShadowToast.shownToastCount();
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(success, ShadowToast.getTextOfLatestToast());

            // This second change finds the flag cleared by onWallpaperSet, so no toast is added.
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void decodeSampledBitmapHalvesALargePhotoUntilItFitsTheTextureFallback() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // 4000 x 3000 becomes 1000 x 750 only after two halvings; the assertions rule out stopping
        // after one, at 2000 x 1500.
        Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap decoded = ImageUtils.decodeSampledBitmap(new ByteArrayInputStream(png.toByteArray()));
        assertEquals(1000, decoded.getWidth());
        assertEquals(750, decoded.getHeight());
    }
}
