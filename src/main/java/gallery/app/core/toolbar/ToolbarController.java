package gallery.app.core.toolbar;

import android.view.View;

/** Host whose toolbar shows a selection count or the open album's title. */
public interface ToolbarController {
    void updateToolbar(boolean show, int selected, int total, View.OnClickListener selectionDoneListener, String albumTitle);
}
