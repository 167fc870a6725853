/*
 * Shows the photo paths of one folder in a grid, opens a tapped photo full screen, and lets the
 * user select photos and delete them. The grid and this screen share
 * GalleryState.holder.folderitemarray: the adapter reads paths from it, and deletion removes paths
 * from it by value. A long press or a tap during selection calls toggleSelection, which starts the
 * action mode on the first selection and finishes it when nothing is left selected. Deletion goes
 * through AppUtils.withPermission, and onRequestPermissionsResult re-enters
 * requestDeletePermission when the permission is granted.
 */
package galleryapp.hdphotogallery.picsgallery.activities

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseBooleanArray
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.GridView
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import galleryapp.hdphotogallery.picsgallery.ImageItem
import galleryapp.hdphotogallery.picsgallery.R
import galleryapp.hdphotogallery.picsgallery.adapters.GridViewAdapter
import galleryapp.hdphotogallery.picsgallery.cache.CacheStore
import galleryapp.hdphotogallery.picsgallery.callbacks.ActionModeCallback
import galleryapp.hdphotogallery.picsgallery.Model.ModelImages
import galleryapp.hdphotogallery.picsgallery.gallery.GalleryState
import galleryapp.hdphotogallery.picsgallery.models.GalleryItem
import gallery.app.core.ui.base.BaseActivity
import galleryapp.hdphotogallery.picsgallery.utils.AppUtils
import galleryapp.hdphotogallery.picsgallery.utils.FileUtils
import java.io.File

class Locationselectitem: BaseActivity() {
    companion object {

        /**
         * This is kept in the companion object, so it is one value shared by every instance of
         * this activity, and each onCreate replaces it. Calling getAdapter before any onCreate
         * throws, because the field is lateinit.
         */
        private lateinit  var adapter:GridViewAdapter
        fun getAdapter() = adapter
    }
    private val items = ArrayList<GalleryItem>()
    private var actionMode: ActionMode? = null
    /**
     * Index into GalleryState.holder.getPhotoFolders() for the folder shown; it is read from the
     * "position" extra and defaults to 0.
     */
    private var position:Int = 0
    /**
     * Must match the code checked in onRequestPermissionsResult so a grant re-runs the delete
     * flow.
     */
    private val PERMISSION_REQUEST_CODE = 121

    /**
     * The deletion work is passed as a block to AppUtils.withPermission together with
     * PERMISSION_REQUEST_CODE, and onRequestPermissionsResult calls this method again once that
     * code is granted.
     */
    private fun requestDeletePermission() {
        AppUtils.withPermission(this, PERMISSION_REQUEST_CODE) {
            val selected: GridViewAdapter = getAdapter()
            val selectedItems: SparseBooleanArray = selected.getSelectedItems()

            // SparseBooleanArray keeps its keys in ascending order, so this walks from the largest
            // selected index down. Paths at lower indexes keep their positions even after a higher
            // one has already been removed.
            for (i in selectedItems.size() - 1 downTo 0) {
                if (selectedItems.valueAt(i)) {
                    val selectedIndex = selectedItems.keyAt(i)
                    // The selection index points into the same list the adapter was built on, so
                    // the selection and the paths stay aligned.
                    val path: String = GalleryState.holder.folderitemarray[selectedIndex]
                    val file = File(path)
                    Log.e("deletepath","${file.parentFile}")

                    FileUtils.deleteFile(
                        path,
                        { res: Any ->
                            // deleted successful
                            if (file.parentFile.toString() != "My Favorites") {
                                FileUtils.notifyMediaDeleted(applicationContext, path)
                            }
                            if (file.parentFile.toString() == "My Favorites" && res is GalleryItem && res.getItem() is ImageItem) {
                                val item = res.getItem() as ImageItem
                                // Cache keys are a directory path followed by "false"; here the
                                // directory comes from the ImageItem inside the result rather than
                                // from the deleted path.
                                CacheStore.cache.remove(File(item.path).parent + "false")
                            } else {
                                CacheStore.cache.remove(file.parentFile.toString() + "false")
                            }

                            // Removes by value, so the path is removed even if its index has
                            // shifted since the loop read it.
                            GalleryState.holder.folderitemarray.remove(path)
                            // The success callback may not run on the main thread, so the grid
                            // refresh is posted to the UI thread.
                            runOnUiThread { getAdapter().notifyDataSetChanged() }
                        }
                    ) {
                        // show error message
                        runOnUiThread {
                            Toast.makeText(
                                this@Locationselectitem,
                                "Failed to delete",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

            // This runs straight after the loop, whether or not the deleteFile callbacks have
            // finished yet.
            getAdapter().notifyDataSetChanged()
            GalleryState.holder.getFolderAdapter().notifyDataSetChanged()
            actionMode?.finish()
        }
    }

    fun showDeleteConfirmation() {
        //Prompt user before delete
        AlertDialog.Builder(this)
            .setTitle("Delete")
            .setMessage("Are you sure, Want to delete this Photo?")
            .setPositiveButton("Yes") { _, _ ->
                requestDeletePermission()
            }
            .setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * When an action mode is open, a tap changes the selection; otherwise it opens the photo full
     * screen.
     */
    private fun onClicked(path: String, holder: GridViewAdapter.ViewHolder, index: Int) {
        if (actionMode != null) {
            toggleSelection(index)
        } else {

            val albumpaths = items.asSequence()
                .filter { it.getItem() is ModelImages }
                .mapTo(ArrayList<ModelImages>()) { it.getItem() as ModelImages }

            val intent = Intent(this, SecondfullScreenActivity::class.java)
            // The tapped index is passed along with the full path list, so the viewer can start at
            // that photo inside the same list.
            intent.putExtra("selectedResource", index)
            intent.putExtra("selectedAlbum",GalleryState.holder.folderitemarray)
            intent.putExtra("isVideo", false)
            startActivity(intent)
        }
    }

    /**
     * For example, selecting a first item gives a count of 1 and starts the action mode, and
     * unselecting it again gives 0 and finishes the mode.
     */
    fun toggleSelection(index: Int) {
        val adapter = getAdapter()
        adapter.toggle(index)


        val hasCheckedItems = adapter.selectedCount > 0

        if (hasCheckedItems && actionMode == null)
        // there are some selected items, start the actionMode
            actionMode = startSupportActionMode(
                ActionModeCallback(
                    this,
                    adapter
                )
            )
        else if (!hasCheckedItems && actionMode != null)
        // there no selected items, finish the actionMode
            actionMode?.finish()

        if (actionMode != null) actionMode?.setTitle(adapter.selectedCount.toString() + " selected")
    }

    private fun onLongClicked(index: Int) {
        toggleSelection(index)
    }

    /**
     * Without this reset actionMode would stay non-null after the mode ends, and toggleSelection
     * would never start a new one.
     */
    fun clearActionMode() {
        actionMode = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate and setContentView so that the views are
        // inflated with it.
        setTheme(AppUtils.appTheme(this))
        super.onCreate(savedInstanceState)
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(ContextCompat.getColor(applicationContext,R.color.accent_white))
            //Changing icon color of the status bar
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.galleryphotos_fragment)

        val appbar= findViewById<AppBarLayout>(R.id.appbar)
        appbar.visibility=View.VISIBLE
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The intent is always non-null for an activity that has been started, so !! does not
        // throw here.
        val i = intent!!
         position = i.getIntExtra("position", 0)


        title = GalleryState.holder.getPhotoFolders().get(position).getStr_folder()


        val recsetpahts =GalleryState.holder.folderitemarray


        // Passes method references so that adapter clicks are routed back to this activity's
        // selection and open logic.
        adapter = GridViewAdapter(this,
            recsetpahts,
            position,
            ::onClicked,
            ::onLongClicked
            )

        val gridView = findViewById<GridView>(R.id.gv_folder)
          gridView.adapter = adapter


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // A granted result for this request code goes back into the delete flow.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            requestDeletePermission()
    }

    /**
     * Unlike requestDeletePermission, this hands every selected File to FileUtils.deleteFiles in
     * one call and does not remove the paths from folderitemarray.
     */
    fun deleteSelectedFiles() {
        val selected: GridViewAdapter = getAdapter()
        val selectedItems: SparseBooleanArray = selected.getSelectedItems()
        val files = ArrayList<File>()
        for (i in selectedItems.size() - 1 downTo 0) {
            if (selectedItems.valueAt(i)) {
                val selectedIndex = selectedItems.keyAt(i)
                val path: String = GalleryState.holder.folderitemarray.get(selectedIndex)
                val file = File(path)
                files.add(file)

            }
        }

        FileUtils.deleteFiles(this, files)
        actionMode?.finish()
    }
}
