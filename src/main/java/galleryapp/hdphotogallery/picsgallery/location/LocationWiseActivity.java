/*
 * Builds the place list once in onCreate. loadPlaces walks every image in the media store, newest
 * first, reads each file's EXIF position and groups paths under a rounded coordinate key, naming
 * each new group through placeName. The result is kept in the static al_location and shown in a
 * list, with a message when no image had a position. Tapping a row copies all places into
 * GalleryState and starts Locationselectitem with the row's index, which matches the folder order
 * there.
 */
package galleryapp.hdphotogallery.picsgallery.location;

import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import galleryapp.hdphotogallery.picsgallery.Adapter.Image_folder_Adapter;
import galleryapp.hdphotogallery.picsgallery.Model.ModelImage;
import galleryapp.hdphotogallery.picsgallery.Model.ModelImages;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.gallery.GalleryState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Photos grouped by the place they were taken (the GPS position in their EXIF data, to about
 * 10 km). A place is named by the geocoder when it knows it, else by its coordinates. A tap
 * opens the place's photos.
 */
public class LocationWiseActivity extends AppCompatActivity {
    /**
     * Replaced on every onCreate; openPlace reads it by row index.
     */
    public static ArrayList<ModelImage> al_location = new ArrayList<>();
    ListView lvLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_wise);
        setTitle(R.string.location);
        lvLocation = findViewById(R.id.lv_location);
        al_location = loadPlaces();
        lvLocation.setAdapter(new Image_folder_Adapter(this, al_location));
        findViewById(R.id.tv_no_location).setVisibility(al_location.isEmpty() ? View.VISIBLE : View.GONE);
        lvLocation.setOnItemClickListener((parent, view, position, id) -> openPlace(position));
    }

    ArrayList<ModelImage> loadPlaces() {
        ArrayList<ModelImage> places = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            // A null cursor yields an empty list, which makes the no-location message show.
            return places;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            double[] latLong = null;
            try {
                // getLatLong returns null when the file has no GPS data; an unreadable file
                // throws, is logged and is then skipped like one without a position.
                latLong = new ExifInterface(path).getLatLong();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (latLong == null) {
                continue;
            }
            // One decimal per axis, with Locale.US so the key always uses a dot: 12.34, 56.78
            // becomes "12.3, 56.8", and every photo whose coordinates round to the same values
            // joins that place.
            String key = String.format(Locale.US, "%.1f, %.1f", latLong[0], latLong[1]);
            // keys and places grow together, so a key's index is also its place's index.
            int index = keys.indexOf(key);
            if (index == -1) {
                ModelImage place = new ModelImage();
                // The geocoder is asked once per new key, not once per photo.
                place.setStr_folder(placeName(latLong, key));
                places.add(place);
                keys.add(key);
                index = places.size() - 1;
            }
            places.get(index).getAl_Imagepath().add(path);
        }
        cursor.close();
        return places;
    }

    String placeName(double[] latLong, String fallback) {
        try {
            List<Address> addresses = new Geocoder(this).getFromLocation(latLong[0], latLong[1], 1);
            // With no result, or a result with no locality, the coordinate key becomes the name.
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            // Any failure of the lookup also falls back to the coordinate key.
            e.printStackTrace();
        }
        return fallback;
    }

    /**
     * Hands the places and the chosen place's photos to Locationselectitem, which shows the place
     * at "position".
     */
    void openPlace(int position) {
        // Cleared first so places from an earlier tap do not pile up.
        GalleryState.holder.getPhotoFolders().clear();
        for (ModelImage place : al_location) {
            ModelImages folder = new ModelImages();
            folder.setStr_folder(place.getStr_folder());
            // Each folder gets its own copy of the paths, so changes made there leave al_location
            // unchanged.
            folder.setAl_imagepath(new ArrayList<>(place.getAl_Imagepath()));
            GalleryState.holder.getPhotoFolders().add(folder);
        }
        // The shared adapter redraws from the refilled list.
        GalleryState.holder.getFolderAdapter().notifyDataSetChanged();
        GalleryState.holder.folderitemarray.clear();
        // Holds the tapped place's paths; the position extra points to the same place in
        // getPhotoFolders.
        GalleryState.holder.folderitemarray.addAll(al_location.get(position).getAl_Imagepath());
        // named by string: it is a Kotlin screen, compiled apart from the Java sources
        startActivity(new Intent().setClassName(this, "galleryapp.hdphotogallery.picsgallery.activities.Locationselectitem").putExtra("position", position));
    }
}
