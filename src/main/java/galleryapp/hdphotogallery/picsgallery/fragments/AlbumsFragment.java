/*
 * Builds its grid in code rather than from a layout and loads the album list when the view is
 * created. The column count comes from settings and sets the cell width. Each cell loads its
 * album's media to show the count and uses the first item as the cover. A tapped album goes to the
 * host activity, which must implement AlbumClickListener; the host is told whether the list is
 * empty only if it implements EmptyStateListener.
 */
package galleryapp.hdphotogallery.picsgallery.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import gallery.app.core.album.EmptyStateListener;
import gallery.app.core.model.Album;
import gallery.app.core.model.MediaItem;
import gallery.app.core.util.settings.SettingsStore;
import galleryapp.hdphotogallery.picsgallery.R;

/** The albums (folders holding images or videos) as a grid of covers and names. */
public class AlbumsFragment extends Fragment {
    public interface AlbumClickListener {
        void onAlbumClick(Album album);
    }

    /** Nothing is selected here, so Back is left to the host. */
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<Album> albums = Album.loadAlbums(requireContext());
        // Two columns when the setting was never stored.
        final int columns = SettingsStore.getInt(getString(R.string.preference_n_columns), 2);   // SettingsActivity's picker
        // Cells are square: 1080 pixels over 3 columns gives 360-pixel covers.
        final int size = getResources().getDisplayMetrics().widthPixels / columns;
        GridView grid = new GridView(requireContext());
        grid.setNumColumns(columns);
        // Resource id 0 because getView builds each cell itself and never inflates one.
        grid.setAdapter(new ArrayAdapter<Album>(requireContext(), 0, albums) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                Album album = getItem(position);
                // Loaded on every bind; both the count in the name and the cover come from it.
                ArrayList<MediaItem> media = album.loadMedia(getContext());
                LinearLayout cell = new LinearLayout(getContext());
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setLayoutParams(new AbsListView.LayoutParams(size, AbsListView.LayoutParams.WRAP_CONTENT));
                ImageView cover = new ImageView(getContext());
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(cover, new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(getContext());
                name.setGravity(Gravity.CENTER);
                name.setText(album.getName() + " (" + media.size() + ")");
                cell.addView(name);
                Glide.with(cover).load(new File(media.get(0).getPath())).into(cover);
                return cell;
            }
        });
        // The cast throws if the host does not implement AlbumClickListener.
        grid.setOnItemClickListener((parent, view, position, id) ->
                ((AlbumClickListener) requireActivity()).onAlbumClick(albums.get(position)));
        if (getActivity() instanceof EmptyStateListener) {
            ((EmptyStateListener) getActivity()).onEmptyStateChanged(albums.isEmpty());
        }
        return grid;
    }
}
