/*
 * Ties the selection action mode of Locationselectitem to GridViewAdapter's selection. The menu
 * comes from menu_selection, and the delete item hands off to the activity. When the mode ends,
 * the adapter's selection is cleared before the activity is told.
 */
package galleryapp.hdphotogallery.picsgallery.callbacks

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import galleryapp.hdphotogallery.picsgallery.R
import galleryapp.hdphotogallery.picsgallery.activities.Locationselectitem
import galleryapp.hdphotogallery.picsgallery.adapters.GridViewAdapter

/** The selection bar of Locationselectitem: delete asks first; closing it clears the selection. */
class ActionModeCallback(private val activity: Locationselectitem, private val adapter: GridViewAdapter) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_selection, menu)
        return true
    }

    /**
     * Returning false tells the mode that the menu did not change.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // Any other item returns false, so it is not treated as handled here.
        if (item.itemId != R.id.action_delete) return false
        activity.showDeleteConfirmation()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        adapter.removeSelection()
        activity.clearActionMode()
    }
}
