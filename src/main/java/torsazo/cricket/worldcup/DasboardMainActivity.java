/*
 * Runs the main screen: a toolbar with a navigation drawer, a banner ad, an interstitial ad, and a
 * fragment container that starts with HomeFragment. onCreate must run first, because it starts
 * push notifications, asks for storage write permission, builds the interstitial and assigns
 * drawerLayout, which onNavigationItemSelected and onBackPressed both use. Drawer picks either put
 * HomeFragment back or start outside activities for sharing, store pages and the privacy policy.
 * The interstitial is shared state: it is shown on a home pick and on the final back press, and it
 * requests a new ad after each close.
 */
package torsazo.cricket.worldcup;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.onesignal.OneSignal;

import java.util.ArrayList;

public class DasboardMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate and read by both the navigation and the back handlers, so neither may
     * run before onCreate.
     */
    private DrawerLayout drawerLayout;
    /**
     * One instance is reused for every show; its close listener requests a new ad, so isLoaded can
     * become true again later.
     */
    private InterstitialAd interstitialAd;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        //handle navigation
        switch (item.getItemId()) {
            case R.id.nav_home:
                // replace leaves one fragment in the container, and this transaction adds no back
                // stack entry of its own.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeFragment()).commit();
                // Only shown if an ad has finished loading; otherwise the home screen appears
                // without an ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                break;
            case R.id.nav_share:
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                String shareBody = getString(R.string.share_txt);
                String shareMsg = "Install App " + getString(R.string.app_name);
                // Built from the package name, so the link follows the installed app id.
                String shareLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                share.putExtra(Intent.EXTRA_SUBJECT, shareMsg);
                share.putExtra(Intent.EXTRA_TEXT, shareBody + "\n" + shareLink);
                startActivity(Intent.createChooser(share, "Share using"));
                break;
            case R.id.nav_more:
                // A market: URI needs a store app; when none can handle it, startActivity throws
                // ActivityNotFoundException and the catch opens the same publisher search on the
                // web.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getString(R.string.developer_name))));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + getString(R.string.developer_name))));
                }
                break;
            case R.id.nav_rate:
                // Same fallback as above: the store app first, then the web details page for this
                // package.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case R.id.nav_privacy:
                // The address comes from the privacy_policy string resource and opens in whatever
                // app handles ACTION_VIEW for it.
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.privacy_policy)));
                startActivity(privacyIntent);
                break;
        }
        // Runs after every case, including ids no case matches; returning true marks the picked
        // item as selected in the drawer.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: first close an open drawer, then pop the getFragmentManager
        // back stack, and only when both are empty show a loaded interstitial and hand the press
        // to super.onBackPressed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            super.onBackPressed();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Push setup comes before setContentView; notifications that arrive in the foreground are
        // shown as system notifications, and the device is unsubscribed while notifications are
        // disabled.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        setContentView(R.layout.activity_dasboard_main);

        // A grant needs no action; a denial only shows a short toast naming the denied
        // permissions, and the activity carries on.
        PermissionListener permissionlistener = new PermissionListener() {

            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(DasboardMainActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };
        // Requests external storage write access, which the gallery save button needs to write
        // into the Download folder.
        TedPermission.with(this).setPermissionListener(permissionlistener).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).check();

        //Setup & Load Ads
        final AdView adView = (AdView) findViewById(R.id.adView);
        // Both this request and the first interstitial request register the device id from the
        // tessting_ad string as a test device.
        AdRequest ads = new AdRequest.Builder()
                .addTestDevice(getString(R.string.tessting_ad))
                .build();
        adView.loadAd(ads);

        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.tessting_ad))
                .build();
        interstitialAd.loadAd(adRequest);
        // After each close a new request, built without the test device, is sent so a later show
        // can find an ad loaded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });


        //Drawer and Menu
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextAppearance(getApplicationContext(), R.style.toolbartitlefont);

        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The toggle links the toolbar's menu icon to the drawer: addDrawerListener lets it follow
        // drawer moves, and syncState sets the icon to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.colorMenu));
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Only on first creation; after recreation the fragment manager restores the shown
        // fragment, and adding HomeFragment here would replace it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeFragment()).commit();
            navigationView.setCheckedItem(R.id.nav_home);
        }
    }
}
