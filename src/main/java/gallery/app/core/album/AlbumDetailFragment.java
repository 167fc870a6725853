/*
 * Shows one album as a grid of square cells. A caller builds it through companion.newInstance,
 * which stores the Album in the arguments. onCreateView reads the album back, loads its media and
 * sizes the cells from the screen width and the stored column count. Taps go to the set callback,
 * or else to the host activity. The host is also given the title, the item count and whether the
 * album is empty, when it implements those interfaces.
 */
package gallery.app.core.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import gallery.app.core.model.Album;
import gallery.app.core.model.MediaItem;
import gallery.app.core.toolbar.ToolbarController;
import gallery.app.core.util.settings.SettingsStore;
import galleryapp.hdphotogallery.picsgallery.R;

/** The images and videos of one album in a grid; a tap goes to the host's MediaSelectionListener. */
public class AlbumDetailFragment extends Fragment {
    /**
     * One shared factory instance; TimelineFragment declares its own.
     */
    public static final Companion companion = new Companion();
    static final String ARG_ALBUM = "album";
    private MediaSelectionListener callback;
    Album album;
    ArrayList<MediaItem> media;

    public static class Companion {
        public AlbumDetailFragment newInstance(Album album) {
            return withAlbum(new AlbumDetailFragment(), album);
        }

        public String getFragmentTag() {
            return "AlbumDetailFragment";
        }
    }

    /**
     * Generic, so subclasses such as TimelineFragment get the same argument key that onCreateView
     * reads.
     */
    protected static <T extends Fragment> T withAlbum(T fragment, Album album) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ALBUM, album);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(MediaSelectionListener callback) {
        this.callback = callback;
    }

    /** Nothing is selected in this grid, so Back is left to the host. */
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must have been set by withAlbum; without them getArguments() is null and this
        // line fails.
        album = getArguments().getParcelable(ARG_ALBUM);
        media = album.loadMedia(requireContext());
        // Defaults to 3 columns when nothing is stored; SettingsStore.init must have run before
        // this read.
        final int columns = SettingsStore.getInt(getString(R.string.preference_n_columns), 3);   // SettingsActivity's picker
        // Square cell side in pixels: a 1080-pixel-wide screen with 3 columns gives 360 by 360
        // cells, and integer division drops any remainder.
        final int size = getResources().getDisplayMetrics().widthPixels / columns;
        GridView grid = new GridView(requireContext());
        grid.setNumColumns(columns);
        grid.setAdapter(new ArrayAdapter<MediaItem>(requireContext(), 0, media) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // Recycled cells are reused, but size, scale and image are set again each time
                // because the cell may have shown another item.
                ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(cell).load(new File(getItem(position).getPath())).into(cell);
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Without a set callback the host activity must implement MediaSelectionListener, or
            // this cast throws.
            MediaSelectionListener listener = callback != null ? callback : (MediaSelectionListener) getActivity();
            listener.onMediaClick(album, media, position);
        });
        if (getActivity() instanceof ToolbarController) {
            ((ToolbarController) getActivity()).updateToolbar(false, 0, media.size(), null, album.getName());
        }
        if (getActivity() instanceof EmptyStateListener) {
            ((EmptyStateListener) getActivity()).onEmptyStateChanged(media.isEmpty());
        }
        return grid;
    }
}
