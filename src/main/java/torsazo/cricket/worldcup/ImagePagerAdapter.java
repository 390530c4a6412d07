/*
 * Feeds a swipeable pager with one zoomable full-size page per GalleryImage and lets the user save
 * the shown image to the Download folder. instantiateItem inflates each page, loads the drawable
 * into a PhotoView with Glide and wires the save button; pages built while offline hide the button
 * and show a notice instead. Saving decodes the drawable at its own size, draws three lines of app
 * and developer text on a copy, writes it as JPEG and asks the media scanner to index it.
 * destroyItem and isViewFromObject both treat the page root as a RelativeLayout.
 */
package torsazo.cricket.worldcup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import uk.co.senab.photoview.PhotoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<GalleryImage> images;

    public ImagePagerAdapter(Context context, List<GalleryImage> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * A null MIME type lets the scanner go by the file extension; the completion callback only
     * logs the scanned path.
     */
    private void scanMedia(String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("TAG", "Finished scanning " + path);
                    }
                });
    }

    @Override
    public int getCount() {
        // One page per entry in the list passed to the constructor.
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final GalleryImage image = images.get(position);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = null;

        // attachToRoot is false because the page is attached by the addView call near the end of
        // this method.
        if (inflater != null) itemView = inflater.inflate(R.layout.single_image_swipe, container, false);
        PhotoView photoView = (PhotoView) itemView.findViewById(R.id.photo);
        Button saveButton = (Button) itemView.findViewById(R.id.saveButton);

        // The save button shows when online. The offline branch below switches it to INVISIBLE
        // and shows the notice instead.
        saveButton.setVisibility(View.VISIBLE);

        TextView saveButtonNotice = (TextView) itemView.findViewById(R.id.saveButtonNotice);
        String imgDir = Environment.getExternalStorageDirectory().toString();

        // Checked once, when the page is built; the button's visibility does not change afterwards
        // even if the connection does.
        if (!isOnline()) {
            saveButton.setVisibility(View.INVISIBLE);
            saveButtonNotice.setVisibility(View.VISIBLE);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Resources resources = context.getResources();
                float scale = resources.getDisplayMetrics().density;

                BitmapFactory.Options options = new BitmapFactory.Options();
                // inScaled false keeps the image at its stored pixel size rather than scaling it
                // for screen density; inMutable asks for a bitmap that can be drawn on.
                options.inScaled = false;
                options.inMutable = true;
                Bitmap bitmap = BitmapFactory.decodeResource(resources, image.getResId(), options);
                Date c = Calendar.getInstance().getTime();
                String imgDir = Environment.getExternalStorageDirectory().toString();
                // The name is the image name followed by the Date text and .jpg, so each second
                // gives a new name and two saves in the same second map to the same file.
                File file = new File(imgDir + "/Download", image.getName() + c + ".jpg");

                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                Log.d("sizeW", w + "x" + h);
                // dest has the decoded image's width and height and is the canvas target; the
                // decoded bitmap is drawn onto it at 0,0 before the text.
                Bitmap dest = Bitmap.createScaledBitmap(bitmap, w, h, true); // by default
                Canvas cs = new Canvas(dest);
                cs.drawBitmap(bitmap, 0f, 0f, null);

                float textSize = 8;


                Paint tPaint = new Paint();
                tPaint.setColor(Color.WHITE);
                tPaint.setStrokeWidth(2);
                // The size is 8 scaled by display density, e.g. 8 × 3.0 = 24 px on a screen of
                // density 3.0, cast to int.
                tPaint.setTextSize((int) (textSize * scale));

                // print owner information
                String appURL = context.getResources().getString(R.string.save_from);
                String appName = context.getResources().getString(R.string.app_name);
                String ownerName = context.getResources().getString(R.string.developer_name);

                // Draw text into a bitmap
                cs.drawText(appURL, 10, 50, tPaint);
                cs.drawText(appName, 10, 80, tPaint);
                cs.drawText(ownerName, 10, 110, tPaint);

                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    // The inner finally closes the stream even if compress or flush throws; the
                    // outer catches then report the error in a toast.
                    try {
                        dest.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    // Reached only after a complete write, so only a saved file is scanned and
                    // announced.
                    scanMedia(file.getAbsolutePath());
                    Toast.makeText(context, "Saved at " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Glide decodes the resource as a bitmap and sets it on the PhotoView, which gives the
        // page its pinch zoom.
        Glide.with(context)
                .asBitmap()
                .load(image.getResId())
                .into(photoView);

        // The pager expects the page added to the container here; the returned view is the object
        // later passed to destroyItem and isViewFromObject.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on single_image_swipe having a RelativeLayout root.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its object because instantiateItem returns the page view itself as the
        // key.
        return view == ((RelativeLayout) object);
    }

    /**
     * Runs one ping to a fixed address and waits for it to end; exit code 0 means a reply came
     * back, and any other code or an exception counts as offline.
     */
    public boolean isOnline() {
        Runtime runtime = Runtime.getRuntime();
        try {

            Process ipProcess = runtime.exec("/system/bin/ping -c 1 8.8.8.8");
            int exitValue = ipProcess.waitFor();

            if (exitValue == 0) {
                return true;
            } else {
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

}
