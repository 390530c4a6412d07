/*
 * Builds a two-column grid of drawable images for the gallery the caller picked. The galleryId
 * argument, set by TeamAdapter, chooses a name prefix from a to l for ids 1 to 12, and drawables
 * named prefix plus 1..N are looked up by name at run time. The list is cleared first so a rebuilt
 * view does not repeat entries, then given to PhotoAdapter under a GridLayoutManager with two
 * columns.
 */
package torsazo.cricket.worldcup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment {

    private RecyclerView recyclerView;
    private PhotoAdapter adapter;
    /**
     * Belongs to the fragment instance, so it outlives a view rebuild; that is why onCreateView
     * clears it before filling.
     */
    private List<GalleryImage> images = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        // The fragment must be created with an arguments bundle; a missing galleryId key reads as
        // 0, which reaches the default case and leaves the grid empty.
        Bundle bundle = getArguments();
        int id = bundle.getInt("galleryId");

        // Without this, returning to the fragment from the back stack would append a second copy
        // of every image.
        if (images != null && images.size() > 0) {
            images.clear();
        }

        String letterNum;
        // Each id maps to a prefix and a count: 1 gives a1..a45, 2 through 11 give nine images
        // each (b1..b9 up to k1..k9), 12 gives only l1.
        switch (id) {
            case 1:
                for (int i = 1; i <= 45; i++) {
                    letterNum = String.valueOf(i);
                    // getIdentifier finds the drawable by name in this package and returns 0 when
                    // none exists; for i = 7 the name is a7, so the entry points at drawable a7.
                    // Every entry gets the same caption.
                    images.add(new GalleryImage("Test ",
                            getActivity().getResources().getIdentifier(
                                    "a" + letterNum, "drawable",
                                    getActivity().getPackageName())
                    ));
                }
                break;
            case 2:
                // Same pattern as case 1 with prefix b and nine images; cases 3 to 11 differ only
                // in the letter.
                for (int i = 1; i <= 9; i++) {
                    letterNum = String.valueOf(i);
                    images.add(new GalleryImage("Test ",
                            getActivity().getResources().getIdentifier(
                                    "b" + letterNum, "drawable",
                                    getActivity().getPackageName())
                    ));
                }
                break;
            case 3:
                for (int i = 1; i <= 9; i++) {
                    letterNum = String.valueOf(i);
                    images.add(new GalleryImage("Test ",
                            getActivity().getResources().getIdentifier(
                                    "c" + letterNum, "drawable",
                                    getActivity().getPackageName())
                    ));
                }
                break;
            case 4:
                for (int i = 1; i <= 9; i++) {
                    letterNum = String.valueOf(i);
                    images.add(new GalleryImage("Test ",
                            getActivity().getResources().getIdentifier(
                                    "d" + letterNum, "drawable",
                                    getActivity().getPackageName())
                    ));
                }
                break;
            case 5:
                for (int i = 1; i <= 9; i++) {
                    letterNum = String.valueOf(i);
                    images.add(new GalleryImage("Test ",
                            getActivity().getResources().getIdentifier(
                                    "e" + letterNum, "drawable",
                                    getActivity().getPackageName())
                    ));
                }
                break;
            case 6:
                for (int i = 1; i <= 9; i++) {
                    letterNum = String.valueOf(i);
                    images.add(new GalleryImage("Test ",
                            getActivity().getResources().getIdentifier(
                                    "f" + letterNum, "drawable",
                                    getActivity().getPackageName())
                    ));
                }
                break;
            case 7:
                for (int i = 1; i <= 9; i++) {
                    letterNum = String.valueOf(i);
                    images.add(new GalleryImage("Test ",
                            getActivity().getResources().getIdentifier(
                                    "g" + letterNum, "drawable",
                                    getActivity().getPackageName())
                    ));
                }
                break;
            case 8:
                for (int i = 1; i <= 9; i++) {
                    letterNum = String.valueOf(i);
                    images.add(new GalleryImage("Test ",
                            getActivity().getResources().getIdentifier(
                                    "h" + letterNum, "drawable",
                                    getActivity().getPackageName())
                    ));
                }
                break;
            case 9:
                for (int i = 1; i <= 9; i++) {
                    letterNum = String.valueOf(i);
                    images.add(new GalleryImage("Test ",
                            getActivity().getResources().getIdentifier(
                                    "i" + letterNum, "drawable",
                                    getActivity().getPackageName())
                    ));
                }
                break;
            case 10:
                for (int i = 1; i <= 9; i++) {
                    letterNum = String.valueOf(i);
                    images.add(new GalleryImage("Test ",
                            getActivity().getResources().getIdentifier(
                                    "j" + letterNum, "drawable",
                                    getActivity().getPackageName())
                    ));
                }
                break;
            case 11:
                for (int i = 1; i <= 9; i++) {
                    letterNum = String.valueOf(i);
                    images.add(new GalleryImage("Test ",
                            getActivity().getResources().getIdentifier(
                                    "k" + letterNum, "drawable",
                                    getActivity().getPackageName())
                    ));
                }
                break;
            case 12:
                // The loop runs once, adding l1 alone.
                for (int i = 1; i <= 1; i++) {
                    letterNum = String.valueOf(i);
                    images.add(new GalleryImage("Test ",
                            getActivity().getResources().getIdentifier(
                                    "l" + letterNum, "drawable",
                                    getActivity().getPackageName())
                    ));
                }
                break;
            // Any id outside 1 to 12 adds nothing, so the grid shows empty.
            default:
                break;
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // The list is complete before the adapter is built, so the first layout already shows
        // every image.
        adapter = new PhotoAdapter(getActivity(), images);
        // Span count 2 places the images two per row, so 45 images fill 23 rows, the last holding
        // one.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return view;

    }



}
