/*
 * Robolectric tests of the dashboard: the start-up screen, the storage-permission toast, the live
 * button, team galleries on the back stack, the drawer's menu items and back handling. setUp
 * rebuilds the activity for every test and runs its posted work, then keeps the drawer and
 * navigation view for the helpers. select opens the drawer without animation, fires a menu item
 * and checks the drawer closed, returning the intent the item started. Store tests compare the
 * intents' data against store and web addresses built from string resources.
 */
package torsazo.cricket.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DasboardMainActivityTest {

    private DasboardMainActivity activity;
    private DrawerLayout drawer;
    private NavigationView navigation;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(DasboardMainActivity.class);
        // Lets work the activity posts during start-up run before the views are looked up.
        idle();
        drawer = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
        navigation = (NavigationView) activity.findViewById(R.id.nav_view);
    }

    /**
     * Advances the main looper's fake clock by one second, running every message due in that time,
     * including delayed ones.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Fragment shownFragment() {
        // The fragment now in the container, which changes as galleries open and the back stack
        // pops.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private RecyclerView grid() {
        // Both home and gallery fragments keep their grid under the id recyclerview, so this
        // returns whichever grid is shown.
        return (RecyclerView) shownFragment().getView().findViewById(R.id.recyclerview);
    }

    /** Lets the drawer's slide finish, as the frames drawn on a device would. */
    private void settleDrawer() {
        idle();
        // The drawer's slide advances in computeScroll, which a device calls while drawing frames;
        // calling it between idles lets the close complete here.
        drawer.computeScroll();
        idle();
    }

    /** Opens the drawer, selects the item and checks that the drawer closed again. */
    private Intent select(int itemId) {
        drawer.openDrawer(GravityCompat.START, false);
        // Fails the test if the menu does not handle the id.
        assertTrue(navigation.getMenu().performIdentifierAction(itemId, 0));
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Returns the oldest started intent not yet taken, or null if none, so successive calls to
        // select each get the intent of their own item.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsWithToolbarToggleAndCheckedHomeGrid() {
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
        assertEquals(R.id.nav_home, navigation.getCheckedItem().getItemId());
        assertTrue(shownFragment() instanceof HomeFragment);

        RecyclerView grid = grid();
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Twelve cards sit at positions 0 to 11; position 11 has no view holder until scrolled
        // into view, hence the scroll and idle before reading it.
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals("ALL MATCHES", ((TextView) grid.getChildAt(0).findViewById(R.id.galleryName)).getText());
        grid.scrollToPosition(11);
        idle();
        assertEquals("FINALS", ((TextView) grid.findViewHolderForAdapterPosition(11).itemView
                .findViewById(R.id.galleryName)).getText());
    }

    @Test
    public void reportsDeniedStoragePermissionOnly() {
        // setUp's launch ran without the storage permission, so the toast lists the one denied
        // permission.
        assertEquals("Permission Denied\n[android.permission.WRITE_EXTERNAL_STORAGE]", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // After the permission is granted, a second launch must show no toast at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupActivity(DasboardMainActivity.class);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void liveButtonStartsWebView() {
        shownFragment().getView().findViewById(R.id.liveButton).performClick();
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teamCardOpensItsGalleryOnTheBackStack() {
        grid().findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Fragment gallery = shownFragment();
        assertTrue(gallery instanceof GalleryFragment);
        // The card at position 1 carries galleryId 2 in its arguments.
        assertEquals(2, gallery.getArguments().getInt("galleryId"));

        // Back pops the gallery off the back stack and keeps the activity, rather than finishing
        // it.
        activity.onBackPressed();
        idle();
        assertTrue(shownFragment() instanceof HomeFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void homeItemPutsTheGridBack() {
        // Opens a gallery first, so the home item has something to replace.
        grid().findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        select(R.id.nav_home);
        assertTrue(shownFragment() instanceof HomeFragment);
    }

    @Test
    public void shareItemSendsShareTextAndStoreLink() {
        Intent chooser = select(R.id.nav_share);
        // The share item starts a chooser; the actual share intent travels inside it as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_txt)
                        + "\nhttps://play.google.com/store/apps/details?id=torsazo.cricket.worldcup",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storeItemsOpenMarketLinks() {
        assertEquals("market://search?q=pub:" + activity.getString(R.string.developer_name),
                select(R.id.nav_more).getData().toString());
        assertEquals("market://details?id=torsazo.cricket.worldcup", select(R.id.nav_rate).getData().toString());
        // The privacy item opens whatever address the privacy_policy string holds.
        assertEquals(Uri.parse(activity.getString(R.string.privacy_policy)), select(R.id.nav_privacy).getData());
    }

    @Test
    public void storeItemsFallBackToWebLinksWithoutStoreApp() {
        // With checkActivities on, starting an intent no activity can handle throws; only a
        // browser for http and https is registered, so the market links fail and the code falls
        // back to web addresses.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);

        // The fallback for nav_more uses plain http, while nav_rate's uses https.
        assertEquals("http://play.google.com/store/search?q=pub:" + activity.getString(R.string.developer_name),
                select(R.id.nav_more).getData().toString());
        assertEquals("https://play.google.com/store/apps/details?id=torsazo.cricket.worldcup",
                select(R.id.nav_rate).getData().toString());
    }

    @Test
    public void backWithDrawerOpenClosesItAndStays() {
        // With the drawer open, back closes the drawer instead of finishing the activity.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }
}
