package gallery.app.core.album;

import java.util.ArrayList;

import gallery.app.core.model.Album;
import gallery.app.core.model.MediaItem;

/** Host of a media grid: an item was tapped, or the selection count changed. */
public interface MediaSelectionListener {
    void onMediaClick(Album album, ArrayList<MediaItem> media, int position);

    void onSelectionCountChanged(int count, int total);
}
