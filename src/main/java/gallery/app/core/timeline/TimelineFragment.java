/*
 * Reuses the album grid and adds an options menu. The two menu items are kept from menu creation
 * so the location action can hide them before asking the host to show its location bar. Every
 * other item goes to the default handling.
 */
package gallery.app.core.timeline;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import gallery.app.core.album.AlbumDetailFragment;
import gallery.app.core.model.Album;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.activities.MainActivity;

/**
 * An album's media, newest first. Its menu holds "Places", which opens the host's location bar and
 * hides both items until Back restores them, and "Settings".
 */
public class TimelineFragment extends AlbumDetailFragment {
    /**
     * Shadows the parent's companion, so newInstance returns this subclass with the same album
     * argument.
     */
    public static final Companion companion = new Companion();
    public MenuItem primaryMenuItem;
    public MenuItem secondaryMenuItem;

    public static class Companion {
        public TimelineFragment newInstance(Album album) {
            return withAlbum(new TimelineFragment(), album);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called and the item fields stay
        // null.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_timeline, menu);
        primaryMenuItem = menu.findItem(R.id.action_location);
        secondaryMenuItem = menu.findItem(R.id.settings);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.action_location) {
            return super.onOptionsItemSelected(item);
        }
        primaryMenuItem.setVisible(false);
        secondaryMenuItem.setVisible(false);
        ((MainActivity) requireActivity()).showLocationBar();
        return true;
    }
}
