package gallery.app.core.album;

/** Host told whether the shown content is empty. */
public interface EmptyStateListener {
    void onEmptyStateChanged(boolean empty);
}
