/*
 * Shows the favourite files as a grid. On each resume it reads the paths again from the database
 * into the shared GlobalFun.arrayListFav and drops any path whose file no longer exists. The
 * adapter and the tap handler both read that one list, so it is refilled before a new adapter is
 * set. A tapped video goes to VideoPlayViewActivity by path. A tapped image goes to
 * ImageViewActivity1 with a list of only the favourite images and the tapped image's index in that
 * list.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import galleryapp.hdphotogallery.picsgallery.Helper.DataBaseHelper;
import galleryapp.hdphotogallery.picsgallery.Helper.GlobalFun;
import galleryapp.hdphotogallery.picsgallery.Model.AllImagesModel;
import galleryapp.hdphotogallery.picsgallery.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Grid of the images and videos marked as favourite. An image opens in the viewer over the
 * favourite images, a video in the favourites player.
 */
public class FavouritesActivity extends AppCompatActivity {
    GridView gvFavourites;
    View tvNoFavourites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);
        setTitle(R.string.favourites);
        gvFavourites = findViewById(R.id.gv_favourites);
        tvNoFavourites = findViewById(R.id.tv_no_favourites);
        gvFavourites.setOnItemClickListener((parent, view, position, id) -> openFavourite(position));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading again on every resume means a favourite removed, or a file deleted, in another
        // screen is gone when the user comes back. The helper is closed as soon as the paths are
        // read.
        DataBaseHelper dbHelper = new DataBaseHelper(this);
        GlobalFun.arrayListFav.clear();
        for (String path : dbHelper.getAllFavorite()) {
            if (new File(path).exists()) {
                GlobalFun.arrayListFav.add(path);
            }
        }
        dbHelper.close();
        gvFavourites.setAdapter(new FavouriteAdapter());
        tvNoFavourites.setVisibility(GlobalFun.arrayListFav.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The MIME type is guessed from the file extension alone. An unknown extension gives null, so
     * such a file is treated as an image.
     */
    static boolean isVideo(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        return type != null && type.startsWith("video");
    }

    void openFavourite(int position) {
        String path = GlobalFun.arrayListFav.get(position);
        if (isVideo(path)) {
            startActivity(new Intent(this, VideoPlayViewActivity.class).putExtra("medium", path).putExtra("position", position));
            return;
        }
        ArrayList<AllImagesModel> images = new ArrayList<>();
        int imagePosition = 0;
        for (String favourite : GlobalFun.arrayListFav) {
            // The index is taken before the file is added, so it is the slot the tapped image is
            // about to fill. Example: for favourites a.jpg, b.mp4 and c.jpg with c.jpg tapped,
            // a.jpg brings the size to 1, b.mp4 is skipped, and c.jpg matches at size 1, so the
            // viewer opens at index 1.
            if (favourite.equals(path)) {
                imagePosition = images.size();
            }
            if (!isVideo(favourite)) {
                AllImagesModel model = new AllImagesModel();
                model.setImagePath(favourite);
                images.add(model);
            }
        }
        startActivity(new Intent(this, ImageViewActivity1.class).putParcelableArrayListExtra("object", images).putExtra("position", imagePosition));
    }

    class FavouriteAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return GlobalFun.arrayListFav.size();
        }

        @Override
        public Object getItem(int position) {
            return GlobalFun.arrayListFav.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(FavouritesActivity.this).inflate(R.layout.raw_all_images, parent, false);
            }
            String path = GlobalFun.arrayListFav.get(position);
            // Glide loads the thumbnail straight from the file. The overlay below gets the play
            // icon for a video and resource 0 otherwise, which clears an icon left behind when a
            // video cell is reused.
            Glide.with(FavouritesActivity.this).load(Uri.fromFile(new File(path))).into((ImageView) convertView.findViewById(R.id.img));
            ((ImageView) convertView.findViewById(R.id.img_selection)).setImageResource(isVideo(path) ? R.drawable.ic_play_icon : 0);
            return convertView;
        }
    }
}
