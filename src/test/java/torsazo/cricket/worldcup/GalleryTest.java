/*
 * Robolectric tests of team galleries, the fullscreen photo pager and saving a photo, run with
 * native graphics at xxhdpi so decoded bitmaps carry real pixels and sizes. openGallery taps a
 * card on the home grid and returns the grid that replaces it; openPhoto then taps a photo, which
 * shows the pager in a dialog, and returns the page on screen. pager and currentPage dig that page
 * out of the latest dialog, and shownColor waits for its image to load. Pixel colours are compared
 * only at corner (0,0), so drawables told apart this way must differ there.
 */
package torsazo.cricket.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class GalleryTest {

    private DasboardMainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(DasboardMainActivity.class);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private RecyclerView shownGrid() {
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getView().findViewById(R.id.recyclerview);
    }

    private RecyclerView openGallery(int card) {
        RecyclerView teams = shownGrid();
        // A card far down the grid has no view holder until it is scrolled into view.
        teams.scrollToPosition(card);
        idle();
        teams.findViewHolderForAdapterPosition(card).itemView.performClick();
        idle();
        return shownGrid();
    }

    /** Opens the swipe view from a team's grid and returns the page of the current photo. */
    private View openPhoto(int card, int photo) {
        openGallery(card).findViewHolderForAdapterPosition(photo).itemView.performClick();
        idle();
        return currentPage();
    }

    private ViewPager pager() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds the pager as its only child.
        return (ViewPager) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private View currentPage() {
        ViewPager pager = pager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side and the pager scrolls so the current page's left edge equals
            // scrollX; the page matching it is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page at the current item");
    }

    private int colorOf(String drawable) {
        int id = activity.getResources().getIdentifier(drawable, "drawable", activity.getPackageName());
        // Decodes the drawable as a reference bitmap and keeps its top-left pixel.
        return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(0, 0);
    }

    /** The colour the page's PhotoView shows, once Glide has delivered the image. */
    private int shownColor(View page) throws InterruptedException {
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // Waits up to 500 rounds of 10 ms, about five seconds, idling the looper each round so an
        // image finished on another thread reaches the view; if it never arrives, the cast or
        // getBitmap below fails the test.
        for (int i = 0; i < 500 && photo.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void teamCardsOpenGridsOfTheirImages() {
        // Pairs of card position and expected image count: card 0 holds 45 images, card 1 holds 9
        // and card 11 holds 1.
        int[][] cardsAndCounts = {{0, 45}, {1, 9}, {11, 1}};
        for (int[] cardAndCount : cardsAndCounts) {
            RecyclerView grid = openGallery(cardAndCount[0]);
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            PhotoAdapter adapter = (PhotoAdapter) grid.getAdapter();
            assertEquals(cardAndCount[1], adapter.getItemCount());
            for (GalleryImage image : adapter.images) {
                // Zero is never a valid resource id, so a zero entry has no drawable behind it.
                assertNotEquals(0, image.getResId());
            }
            assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.photoItem)).getDrawable());
            // Back returns to the home grid, so the next round's openGallery taps a team card
            // again.
            activity.onBackPressed();
            idle();
        }
    }

    @Test
    public void photoOpensSwipeViewAtItAndSwipesToTheNext() throws Exception {
        // Photo 2 of card 1 shows drawable b3 and opens the pager at item 2.
        View page = openPhoto(1, 2);
        assertEquals(2, pager().getCurrentItem());
        assertEquals(colorOf("b3"), shownColor(page));
        // Offline, as the test runs, the page shows the notice and keeps the save button
        // invisible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.saveButtonNotice).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.saveButton).getVisibility());
        // Online, the same page offers the save button instead of the notice.
        ImagePagerAdapter online = new ImagePagerAdapter(activity,
                Collections.singletonList(new GalleryImage("b3", R.drawable.b3))) {
            @Override
            public boolean isOnline() {
                return true;
            }
        };
        // instantiateItem is called on a plain FrameLayout, without a pager, just to inspect the
        // page it builds.
        View onlinePage = (View) online.instantiateItem(new FrameLayout(activity), 0);
        assertEquals(View.VISIBLE, onlinePage.findViewById(R.id.saveButton).getVisibility());
        assertEquals(View.GONE, onlinePage.findViewById(R.id.saveButtonNotice).getVisibility());

        // Jumps to item 3 without animation; that page shows b4.
        pager().setCurrentItem(3, false);
        idle();
        assertEquals(colorOf("b4"), shownColor(currentPage()));

        // Back on the dialog dismisses it.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saveWritesWatermarkedJpegIntoDownload() {
        // performClick runs the listener even though the button is invisible offline.
        View saveButton = openPhoto(2, 0).findViewById(R.id.saveButton);
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        assertFalse(download.exists());
        saveButton.performClick();
        // The save code does not create the Download directory, so the first save fails and the
        // toast shows the exception text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException"));

        assertTrue(download.mkdirs());
        saveButton.performClick();
        File[] saved = download.listFiles();
        // After mkdirs the second save writes exactly one .jpg file.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals("Saved at " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The saved path is also handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));

        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        // The saved photo is 480 by 320 pixels.
        assertEquals(480, jpeg.getWidth());
        assertEquals(320, jpeg.getHeight());
        // Each watermark line (baselines at y 50, 80 and 110) puts white pixels on the image.
        for (int baseline : new int[]{50, 80, 110}) {
            boolean white = false;
            for (int x = 10; x < 120 && !white; x++) {
                // Searches a band 14 pixels tall above each baseline, x from 10 to 119, for one
                // near-white pixel; the 220 threshold leaves room for JPEG loss.
                for (int y = baseline - 14; y < baseline && !white; y++) {
                    int pixel = jpeg.getPixel(x, y);
                    white = Color.red(pixel) > 220 && Color.green(pixel) > 220 && Color.blue(pixel) > 220;
                }
            }
            assertTrue("white text above y " + baseline, white);
        }
    }
}
