/*
 * Builds the home screen: a live button and a two-column grid of team cards. The button shows this
 * fragment's own interstitial if one has loaded, then opens WebViewActivity in either case. The
 * grid holds twelve TeamItem entries whose ids 1 to 12 match the ids GalleryFragment maps to image
 * sets, and TeamAdapter turns a tap into that gallery.
 */
package torsazo.cricket.worldcup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    private RecyclerView recyclerView;
    private TeamAdapter adapter;
    private Button liveButton;
    /**
     * Separate from the activity's interstitial and built anew on every onCreateView, so each view
     * rebuild sends a new ad request.
     */
    private InterstitialAd interstitialAd;
    private List<TeamItem> teams = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        //Setup & Load Ads
        MobileAds.initialize(getActivity(), "YOUR_ADMOB_APP_ID");
        // Create the interstitial.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Only onAdClosed does work, requesting a new ad so a later tap can show one; the other
        // callbacks are left empty.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
            }
        });

        liveButton = (Button) view.findViewById(R.id.liveButton);

        liveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no ad is ready this only logs; the live page below opens in both cases.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }


                // Opens the match page in its own activity, placed on top of the dashboard.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                startActivity(intent);
            }
        });

        // Cleared so a rebuilt view does not append a second set of twelve teams.
        if (teams != null && teams.size() > 0) {
            teams.clear();
        }

        // The loop counts to 18 but only cases 1 to 12 match, so i from 13 to 18 adds nothing.
        // Each id is i, e.g. INDIA gets 9 and so opens gallery 9, whose drawables are i1..i9.
        for(int i=1;i<=18;i++){
            switch(i){
                case 1:
                    teams.add(new TeamItem(i, "ALL MATCHES"));
                    break;
                case 2:
                    teams.add(new TeamItem(i, "ENGLAND"));
                    break;
                case 3:
                    teams.add(new TeamItem(i, "SOUTH AFRICA"));
                    break;
                case 4:
                    teams.add(new TeamItem(i, "WEST INDIES"));
                    break;
                case 5:
                    teams.add(new TeamItem(i, "PAKISTAN"));
                    break;
                case 6:
                    teams.add(new TeamItem(i, "NEW ZEALAND"));
                    break;
                case 7:
                    teams.add(new TeamItem(i, "SRI LANKA"));
                    break;
                case 8:
                    teams.add(new TeamItem(i, "AUSTRALIA"));
                    break;
                case 9:
                    teams.add(new TeamItem(i, "INDIA"));
                    break;
                case 10:
                    teams.add(new TeamItem(i, "AFGHANISTAN"));
                    break;
                case 11:
                    teams.add(new TeamItem(i, "BANGLADESH"));
                    break;
                case 12:
                    teams.add(new TeamItem(i, "FINALS"));
                    break;
            }
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // The adapter gets the filled list; each card's tap handler lives in TeamAdapter.
        adapter = new TeamAdapter(getActivity(), teams);
        // Two columns, so the twelve cards make six rows.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return view;

    }


}
