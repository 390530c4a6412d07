/*
 * Shows each TeamItem as a card and, on tap, replaces the activity's fragment container with a
 * GalleryFragment whose arguments carry the item's name and id. The transaction goes on the back
 * stack, so back returns to the team grid.
 */
package torsazo.cricket.worldcup;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.TeamViewHolder> {

    Context context;
    List<TeamItem> teams;

    public TeamAdapter(Context context, List<TeamItem> teams) {
        this.context = context;
        this.teams = teams;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a holder is only reused for the same
        // position; twelve items give twelve types.
        return position;
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_card_item, viewGroup, false);
        TeamViewHolder teamViewHolder = new TeamViewHolder(view);
        return teamViewHolder;
    }

    @Override
    public void onBindViewHolder(TeamViewHolder teamViewHolder, int i) {
        // Captured final so the listener opens the gallery of the item bound at this moment, even
        // after the holder is rebound.
        final TeamItem item = teams.get(i);
        teamViewHolder.nameView.setText(item.getName());
        teamViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card's context is cast to AppCompatActivity to reach the support fragment
                // manager, so the adapter must be used inside one.
                Bundle bundle = new Bundle();
                bundle.putString("galleryName", item.getName().toString());
                // galleryId is the key GalleryFragment reads to choose its image set.
                bundle.putInt("galleryId", item.getId());
                GalleryFragment galleryFragment = new GalleryFragment();
                galleryFragment.setArguments(bundle);
                ((AppCompatActivity) view.getContext())
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, galleryFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    /**
     * Looks up the name text and card once when the holder is made, so binding only sets text and
     * a listener.
     */
    public class TeamViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        CardView cardView;

        public TeamViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.galleryName);
            cardView = (CardView) view.findViewById(R.id.cardViewItem);
        }
    }
}
