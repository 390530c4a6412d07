/*
 * Each cell shows one image's drawable, and binding also sets a click listener that builds a
 * ViewPager over the whole list, starts it at the tapped position and shows it in a fullscreen
 * dialog. The grid and every pager it opens read the same list object held in images, so a change
 * to that list shows in both.
 */
package torsazo.cricket.worldcup;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Binds GalleryImage drawables to the cells of the gallery grid. A tap on a cell opens the
 * images full screen in an ImagePagerAdapter.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    Context context;
    /**
     * Package-private, so tests in this package read the entries directly.
     */
    List<GalleryImage> images;

    public PhotoAdapter(Context context, List<GalleryImage> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the returned view itself; true would
        // add it to viewGroup twice.
        View view = LayoutInflater.from(context).inflate(R.layout.single_photo_item, viewGroup, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder photoViewHolder, final int i) {
        // Position i is final and captured by the listener, so each rebind replaces the listener
        // with one for the new position.
        photoViewHolder.imageView.setImageResource(images.get(i).getResId());
        // A tap opens the gallery full screen at this photo; back closes it.
        photoViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewPager pager = new ViewPager(context);
                pager.setAdapter(new ImagePagerAdapter(context, images));
                // Must follow setAdapter, since a pager without an adapter has no items to move
                // to; tapping position 2 opens the pager on page 2.
                pager.setCurrentItem(i);
                Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setContentView(pager);
                dialog.show();
            }
        });
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PhotoViewHolder(View view) {
            super(view);
            // The layout single_photo_item must hold an ImageView with id photoItem, or the cast
            // or later calls fail.
            imageView = (ImageView) view.findViewById(R.id.photoItem);
        }
    }
}
