/*
 * Groups all device media by the GPS position in their EXIF data and lists one row per rounded
 * position, with its photo count. Grouping uses an insertion-ordered map, so rows follow the
 * newest-first media order. A tap hands that place's items to the host as if they came from the
 * default album, starting at the first.
 */
package gallery.app.core.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import gallery.app.core.model.Album;
import gallery.app.core.model.MediaItem;
import galleryapp.hdphotogallery.picsgallery.activities.MainActivity;

/**
 * The location bar's content: the photos that carry a GPS position, one row per place (position
 * rounded to 0.01 degree). A row opens its photos in the viewer. Hides the host's progress when loaded.
 */
public class GalleryState extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinkedHashMap<String, ArrayList<MediaItem>> places = new LinkedHashMap<>();
        for (MediaItem item : Album.createDefault().loadMedia(requireContext())) {
            double[] latLong = null;
            try {
                // Any failure to read EXIF leaves latLong null, and a readable file without GPS
                // tags also gives null, so both are skipped.
                latLong = new ExifInterface(item.getPath()).getLatLong();
            } catch (Exception e) {
                // not a readable image: no place
            }
            if (latLong != null) {
                // Locale.US keeps the decimal point fixed; for example 48.8566, 2.3522 becomes the
                // key "48.86, 2.35", which every photo within that rounding shares.
                String key = String.format(Locale.US, "%.2f, %.2f", latLong[0], latLong[1]);
                if (!places.containsKey(key)) places.put(key, new ArrayList<>());
                places.get(key).add(item);
            }
        }
        // Index-aligned with rows, so a clicked position maps back to its place key.
        final ArrayList<String> keys = new ArrayList<>(places.keySet());
        ArrayList<String> rows = new ArrayList<>();
        for (String key : keys) rows.add(key + "  (" + places.get(key).size() + ")");
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) ->
                ((MediaSelectionListener) requireActivity()).onMediaClick(Album.createDefault(), places.get(keys.get(position)), 0));
        ((MainActivity) requireActivity()).hideProgress();
        return list;
    }
}
