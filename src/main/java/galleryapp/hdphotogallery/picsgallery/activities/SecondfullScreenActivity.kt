/*
 * Shows a list of media file paths from the launching intent in a full-screen, auto-scrollable
 * pager, and offers share, edit, delete, rename, crop, rotate, slideshow and page-transition
 * actions for whichever page is current. Tapping a page calls onViewTapped, which switches between
 * visible bars and hidden system UI. Every file action reads the pager's currentItem as an index
 * into imagePaths, so that list must stay aligned with the pages. Actions that write files first
 * go through runWithWritePermission, and onRequestPermissionsResult reruns them by request code
 * once access is granted. Crop results come back through onActivityResult and go into a rename
 * dialog, which then evicts the folder's cache entry.
 */
package galleryapp.hdphotogallery.picsgallery.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import androidx.fragment.app.FragmentStatePagerAdapter

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager

import galleryapp.hdphotogallery.picsgallery.Activity.SplashActivity
import galleryapp.hdphotogallery.picsgallery.MyApplication
import galleryapp.hdphotogallery.picsgallery.R
import galleryapp.hdphotogallery.picsgallery.adapters.SecondviewPagerPhotosAdapter
import galleryapp.hdphotogallery.picsgallery.cache.CacheStore
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal
import galleryapp.hdphotogallery.picsgallery.editor.EditImagePathHandler
import galleryapp.hdphotogallery.picsgallery.gallery.GalleryState
import galleryapp.hdphotogallery.picsgallery.fragments.PhotoPageFragment
import galleryapp.hdphotogallery.picsgallery.helpers.Utils
import galleryapp.hdphotogallery.picsgallery.media.MediaUtils
import galleryapp.hdphotogallery.picsgallery.pager.ViewPagerFragment
import galleryapp.hdphotogallery.picsgallery.utils.FileUtils
import gallery.app.core.ui.base.BaseActivity

import com.yalantis.ucrop.UCrop
import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity
import iamutkarshtiwari.github.io.ananas.editimage.ImageEditorIntentBuilder

import java.io.File
import java.util.ArrayList
import java.util.Random

/**
 * Receives page taps through ViewPagerFragment.ViewTapListener, and onViewTapped only toggles the
 * bars.
 */
class SecondfullScreenActivity : BaseActivity(), ViewPagerFragment.ViewTapListener {

    /**
     * Starting page index from the "selectedResource" extra, default 0; it only sets the first
     * page and the title, and later code reads the pager's currentItem instead.
     */
    private var position: Int = 0
    /**
     * Extra key under which saveCurrentPosition returns the page being shown when the activity
     * finishes.
     */
    private val positionExtraKey = "position_viewPager"
    /**
     * Rename replaces one entry in place and delete removes one, both at the current index; share,
     * edit, crop and open-with all index this list by currentItem.
     */
    private var imagePaths = ArrayList<String>()
    /**
     * The three request codes differ so onRequestPermissionsResult can tell which action to rerun
     * after a grant.
     */
    private val writePermissionRequestCode = 121
    private val cropPermissionRequestCode = 123
    private val renamePermissionRequestCode = 122
    /**
     * Assigned only when a transition is picked from the menu; the transformer restored from
     * preferences at start-up is applied without being stored here.
     */
    private lateinit var pageTransformer: ViewPager.PageTransformer

    /**
     * Lazy so that findViewById runs only after setContentView; its first use is in
     * setupTransformerMenu, during onCreate but after the layout is set.
     */
    private val animationPopUpMenu: PopupMenu by lazy {
        val popupMenu = PopupMenu(applicationContext, findViewById<ImageView>(R.id.animation_button))
        menuInflater.inflate(R.menu.viewpager_transforms, popupMenu.menu)
        popupMenu
    }

    /**
     * Lazy for the same reason; setupMoreOptionsMenu is its first use.
     */
    private val moreOptPopUpMenu: PopupMenu by lazy {
        val popupMenu = PopupMenu(applicationContext, findViewById<ImageView>(R.id.more_button))
        menuInflater.inflate(R.menu.image_more_options, popupMenu.menu)
        popupMenu
    }

    /**
     * Chooses the share MIME type, the delete dialog wording, the cache key suffix and whether the
     * rotate menu item is removed.
     */
    private var isVideo = false
    private lateinit var mAdapter: FragmentStatePagerAdapter
    /**
     * Starts false so the toggleBars call in onCreate shows the bars first.
     */
    private var barsVisible = false
    /**
     * Tracks the slideshow menu item; each press flips it and picks the icon and scroll speed.
     */
    private var slideshowRunning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen)

        val random_next = Random()
        // count is 1, 2 or 3, and the interstitial held by SplashActivity is shown only for 2, so
        // about one opening in three.
        val  count=random_next.nextInt(3)+1
        if (count==2){
            if (SplashActivity.mInterstitialAd != null) {
                SplashActivity.mInterstitialAd?.show(this)
            }
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupActionBar()
        // The intent must carry the "selectedAlbum" extra; the !! throws if it is absent.
        imagePaths = intent.getStringArrayListExtra("selectedAlbum")!!
        position = intent.getIntExtra("selectedResource", 0)
        // setupViewPager needs imagePaths and position to be set already, and setupClickListeners
        // needs the views from the layout.
        setupViewPager()
        // With barsVisible still false, this shows the action bar and bottom actions.
        toggleBars()
        setupClickListeners()
    }

    private fun setupActionBar() {
            // The gradient goes behind the action bar; Lollipop and later take the theme-aware
            // getDrawable overload.
            supportActionBar?.setBackgroundDrawable(if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) resources.getDrawable(R.drawable.from_top_dark_gredient,theme) else resources.getDrawable(R.drawable.from_top_dark_gredient))
        // A translucent status bar lets the pager draw under it on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }

    private fun toggleBars() {
        if (barsVisible) hideBottomActions() else showBottomActions()
    }

    private fun showBottomActions() {
        supportActionBar?.show()
        findViewById<ConstraintLayout>(R.id.bottom_actions).visibility = View.VISIBLE
        barsVisible = true
        showSystemUi()
    }

    private fun hideBottomActions() {
        supportActionBar?.hide()
        findViewById<ConstraintLayout>(R.id.bottom_actions).visibility = View.GONE
        barsVisible = false
        hideSystemUi()
    }

    private fun showSystemUi() {
        // Only layout flags are set here, so content stays laid out full-screen while the status
        // and navigation bars remain visible.
        findViewById<AutoScrollViewPager>(R.id.photoViewPager).systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    private fun hideSystemUi() {
        // The layout flags match showSystemUi so content does not shift; HIDE_NAVIGATION and
        // FULLSCREEN are the flags that actually hide the bars.
        findViewById<AutoScrollViewPager>(R.id.photoViewPager).systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    override fun onViewTapped() {
        toggleBars()
    }

    override fun finishAfterTransition() {
        // Setting the result before the transition finishes lets the caller read the page the user
        // ended on.
        saveCurrentPosition()
        super.finishAfterTransition()
    }

    private fun saveCurrentPosition() {
        val currentPosition = findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem
        Intent().apply {
            putExtra(positionExtraKey, currentPosition)
            setResult(RESULT_OK, this)
        }
    }

    private fun setupViewPager() {
        mAdapter = SecondviewPagerPhotosAdapter(
            this,
            supportFragmentManager,
            imagePaths
        )
        findViewById<AutoScrollViewPager>(R.id.photoViewPager).apply {
            adapter = mAdapter
            // Smooth-scrolls to the requested start page.
            setCurrentItem(position, true)
        }
        configureAutoScroll()
        try {
            // When the lookup throws, the pager still opens and the title is left unchanged.
            title = File(imagePaths[position]).name
        } catch (e: Exception) {
            // The position may lie outside the album.
        }
    }

    private fun configureAutoScroll(){
        findViewById<AutoScrollViewPager>(R.id.photoViewPager).apply {
        // Sets a 2000 ms gap between auto-scrolled pages, a scroll animation slowed by a factor of
        // 2.0, wrapping from last to first, and a stop on touch; the scrolling starts only from
        // the slideshow menu item.
        this.interval=2000
        this.scrollDurationFactor=2.0
        this.isCycle=true
        this.setStopScrollWhenTouch(true)
        this.setBorderAnimation(true)}
    }
    private fun setupTransformerMenu() {
        // The stored preference is a menu item id; createPageTransformer turns any id it does not
        // list into the default transformer.
        findViewById<AutoScrollViewPager>(R.id.photoViewPager).setPageTransformer(
            true,
            createPageTransformer(
                AppGlobal.getIntegerPreference(
                    this,
                    MyApplication.PREF_ViewPagerTransformer
                )
            )
        )

        // A pick is applied at once and saved under the same preference key, so the next opening
        // restores it.
        animationPopUpMenu.setOnMenuItemClickListener { menuItem ->
            pageTransformer = createPageTransformer(menuItem.itemId)
            AppGlobal.setIntegerPreference(
                this,
                menuItem.itemId,
                MyApplication.PREF_ViewPagerTransformer
            )
            findViewById<AutoScrollViewPager>(R.id.photoViewPager).setPageTransformer(true, pageTransformer)
            true
        }
    }

    private fun setupClickListeners() {
        // Bottom padding equals the navigation bar height, because the layout flags let content
        // run under that bar.
        findViewById<ConstraintLayout>(R.id.bottom_actions).setPadding(0, 8,0,getNavigationBarHeight())
        findViewById<ImageView>(R.id.share_button).setOnClickListener {
            // Shares the current page's path with a MIME type chosen by isVideo.
            MediaUtils.shareMedia(this,imagePaths[findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem],if (isVideo) "video/*" else "image/*")
        }
        findViewById<ImageView>(R.id.edit_button).setOnClickListener {

            // The editor reads the current file and writes to a new output file from
            // EditImagePathHandler, with request code 9.
            var file = File(imagePaths[findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem])
            var outputFile = EditImagePathHandler.createOutputFile()
            try {
                EditImageActivity.start(
                    this,
                    ImageEditorIntentBuilder(
                        this,
                        file.toString(),
                        outputFile.absolutePath
                    ).withAddText().withPaintFeature().withFilterFeature().withRotateFeature().withCropFeature().withBrightnessFeature().withSaturationFeature().withStickerFeature().forcePortrait(true).build(),
                    9
                )
            } catch (e: java.lang.Exception) {
                // Any exception while starting the editor ends in the not_selected toast.
                Toast.makeText(this,R.string.not_selected,Toast.LENGTH_SHORT).show()
            }
        }

        // The menu listeners are registered before the buttons that show those menus.
        setupTransformerMenu()
        findViewById<ImageView>(R.id.animation_button).setOnClickListener {
            // apply animation
            animationPopUpMenu.show()
        }
        findViewById<ImageView>(R.id.delete_button).setOnClickListener {
            showDeleteDialog()
        }

        setupMoreOptionsMenu()
        findViewById<ImageView>(R.id.more_button).setOnClickListener {
            // open more btn
            moreOptPopUpMenu.show()
        }
    }

    private fun setupMoreOptionsMenu() {
         moreOptPopUpMenu.setOnMenuItemClickListener { menuItem ->
             val currentFile = File(imagePaths[findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem])
            when (menuItem.itemId) {
                R.id.action_crop -> {
                    // May only request permission, in which case the crop reruns from
                    // onRequestPermissionsResult.
                    cropImage()
                    true
                }
                R.id.action_rename -> {
                    renameCurrentFile()
                    true
                }
                R.id.action_open_with -> {
                    MediaUtils.openWith(this, currentFile)
                    true
                }
                R.id.action_set_as_wallpaper -> {
                    Uri.fromFile(currentFile)
                    true
                }
                else -> super.onOptionsItemSelected(menuItem)
            }
        }
    }

    private fun renameCurrentFile() {
        runWithWritePermission(this, renamePermissionRequestCode) {
            val currentFile = File(imagePaths[findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem])
            // The callback runs only after a successful rename; it reads currentItem again to
            // replace the path at that index.
            showRenameDialog(currentFile) { renamedFile ->
                imagePaths[findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem] = renamedFile.path
                // The title drops the extension here, while onCreate shows the full file name.
                title = renamedFile.nameWithoutExtension
                Toast.makeText(this,"Successfully Renamed!",Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun getRealScreenSize(context: Context): Point {
        val point = Point()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealSize includes the system decorations; below API 17 the point stays (0,0).
            windowManager.defaultDisplay.getRealSize(point)
        }
        return point
    }

    private fun createPageTransformer(animation: Int): ViewPager.PageTransformer {
        // Maps a transition menu id to a new transformer instance, and any id not listed gives
        // DefaultTransformer.
        return when (animation) {
            R.id.accordion_transformer -> com.eftimoff.viewpagertransformers.AccordionTransformer()
            R.id.background_to_foreground_transformer -> com.eftimoff.viewpagertransformers.BackgroundToForegroundTransformer()
            R.id.cube_out_transformer -> com.eftimoff.viewpagertransformers.CubeOutTransformer()
            R.id.default_transformer -> com.eftimoff.viewpagertransformers.DefaultTransformer()
            R.id.depth_page_transformer -> com.eftimoff.viewpagertransformers.DepthPageTransformer()
            R.id.draw_from_back_transformer -> com.eftimoff.viewpagertransformers.DrawFromBackTransformer()
            R.id.flip_horizontal_transformer -> com.eftimoff.viewpagertransformers.FlipHorizontalTransformer()
            R.id.flip_vertical_transformer -> com.eftimoff.viewpagertransformers.FlipVerticalTransformer()
            R.id.foreground_to_background_transformer -> com.eftimoff.viewpagertransformers.ForegroundToBackgroundTransformer()
            R.id.rotate_down_transformer -> com.eftimoff.viewpagertransformers.RotateDownTransformer()
            R.id.rotate_up_transformer -> com.eftimoff.viewpagertransformers.RotateUpTransformer()
            R.id.stack_transformer -> com.eftimoff.viewpagertransformers.StackTransformer()
            R.id.tablet_transformer -> com.eftimoff.viewpagertransformers.TabletTransformer()
            R.id.zoom_in_transformer -> com.eftimoff.viewpagertransformers.ZoomInTransformer()
            R.id.zoom_out_transformer -> com.eftimoff.viewpagertransformers.ZoomOutTranformer()
            R.id.zoom_outside_transformer -> com.eftimoff.viewpagertransformers.ZoomOutSlideTransformer()
            else -> com.eftimoff.viewpagertransformers.DefaultTransformer()
        }
    }

    private fun cropImage() {

                // After the permission check, the crop target is the same folder with "_Crop"
                // before the extension, so /DCIM/a.jpg crops to /DCIM/a_Crop.jpg.
                runWithWritePermission(this, cropPermissionRequestCode) {
                        val currentFile = File(imagePaths[findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem])
                        val sourceUri = Uri.fromFile(currentFile)
                        // createNewFile makes the destination exist before the cropper starts.
                        val destinationUri = File(currentFile.parent, currentFile.nameWithoutExtension + "_Crop." + currentFile.extension).let { Uri.fromFile(it.apply { createNewFile() }) }
                        // The cropper reports back through onActivityResult under
                        // UCrop.REQUEST_CROP.
                        UCrop.of(sourceUri, destinationUri).start(this)

        }
    }

    private fun rotateImage(degrees: Int): Boolean{
        (getCurrentFragment())?.rotate(degrees)
        // Returns true even when no fragment is found, so the menu item always counts as handled.
        return true
    }

    private fun getCurrentFragment(): PhotoPageFragment? =
        (mAdapter as SecondviewPagerPhotosAdapter).getFragment(findViewById<AutoScrollViewPager>(R.id.photoViewPager).currentItem)

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only the crop request with RESULT_OK is treated as an edited image. The crop's error
        // result is reported as an error for any request. Both branches need a non-null result
        // intent.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val uri = UCrop.getOutput(intent!!)
            // A null output URI does nothing.
            uri?.let { handleEditedImage(it) }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            val error = UCrop.getError(intent!!)
            Toast.makeText(applicationContext,"Error: $error",Toast.LENGTH_SHORT).show()

        }
    }

    private fun handleEditedImage(uri: Uri) {
        val originalFile = File(uri.path)
        // The cropped file's name is offered for renaming, for example "a_Crop"; imagePaths is not
        // changed here.
        showRenameDialog(originalFile) {
            Toast.makeText(applicationContext, "Image Saved!", Toast.LENGTH_SHORT).show()
            // Cache keys join the folder path and isVideo, so a photo in /DCIM removes the key
            // "/DCIMfalse".
            CacheStore.cache.remove(it.parent + isVideo)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_full_activity, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (isVideo) {
            // Rotation is hidden for videos.
            menu?.removeItem(R.id.menu_rotate)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Home acts as back; let turns the Unit result into true.
            android.R.id.home -> onBackPressed().let { true }
            R.id.action_slideshow ->  {
                // Stopping restores the 2.0 scroll factor; starting slows page changes with 6.0.
                // The icon shows the action the next press will take.
                if (slideshowRunning) {
                    item.setIcon(R.drawable.ic_play_circle_outline_24dp)
                    findViewById<AutoScrollViewPager>(R.id.photoViewPager).scrollDurationFactor=2.0
                    findViewById<AutoScrollViewPager>(R.id.photoViewPager).stopAutoScroll()

                } else {
                    item.setIcon(R.drawable.ic_pause_circle_outline_24dp)
                    findViewById<AutoScrollViewPager>(R.id.photoViewPager).scrollDurationFactor=6.0
                    findViewById<AutoScrollViewPager>(R.id.photoViewPager).startAutoScroll()
                }
                slideshowRunning = !slideshowRunning
                true
            }
            // Rotation goes to the current page fragment: 90 turns right, -90 turns left and 180
            // turns it over.
            R.id.menu_rotate_right -> rotateImage(90)
            R.id.menu_rotate_left -> rotateImage(-90)
            R.id.menu_rotate_one_eighty -> rotateImage(180)
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
            // Auto-scroll stops so pages do not keep turning while the activity is paused.
            findViewById<AutoScrollViewPager>(R.id.photoViewPager).stopAutoScroll()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Shared, stateless listener that only dismisses the dialog.
     */
    object DeleteCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }
    }

    private fun showDeleteDialog() {
        AlertDialog.Builder(this)
            .setTitle("Delete")
            .setMessage("Are you sure, Want to delete this ${if (isVideo) "Video" else "Photo?"}")
            .setPositiveButton("Yes", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // Yes leads to deleteCurrentFile, which may first ask for the write
                    // permission.
                    deleteCurrentFile()
                }
            })
            .setNegativeButton("No", DeleteCancelListener)
            .show()
    }

    object RenameCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }
    }

    private fun hasNavigationBar(): Boolean {
        val screenSize = getScreenSize()
        val realSize = getRealScreenSize(this)
        // The usable height is smaller than the real height when a bar sits at the bottom, for
        // example 2214 against 2340; a side bar leaves the heights equal and gives false.
        return screenSize.y < realSize.y
    }

    private fun getNavigationBarHeight(): Int {
        // With those sizes this returns 2340 - 2214 = 126 pixels, or 0 when hasNavigationBar finds
        // no bottom bar.
        return if (hasNavigationBar()) getNavigationBarSize(this).y else 0
    }

    private fun getScreenSize(): Point {
        val display = this.windowManager.defaultDisplay
        val point = Point()
        // getSize excludes system decorations, unlike getRealSize.
        display.getSize(point)
        return point
    }

    /**
     * In landscape, x is the width difference between the real and usable screens, and y is the
     * height difference (0 when the bar stands at the side). In portrait, y is the height
     * difference. Otherwise (0,0) is returned.
     */
    private fun getNavigationBarSize(context: Context): Point {
        val result = Point()
        if (Utils.isLandscape(context)) {
            return Point(getRealScreenSize(context).x - getScreenSize().x,
                getRealScreenSize(context).y - getScreenSize().y)
        } else if (hasNavigationBar()) {
            return Point(getScreenSize().x,
                getRealScreenSize(context).y - getScreenSize().y)
        }
        return result
    }

    private fun deleteCurrentFile() {
        runWithWritePermission(this, writePermissionRequestCode) {
            val viewPager=findViewById<AutoScrollViewPager>(R.id.photoViewPager)
            // The index is taken before the asynchronous delete, so the success callback removes
            // that entry even if the pager has moved since.
            val currentPosition=viewPager.currentItem
            val file=File(imagePaths[currentPosition])
            val parentPath=file.parent

            // The success and failure callbacks both use runOnUiThread, so list, adapter and toast
            // work runs on the UI thread whichever thread calls them.
            FileUtils.deleteFile(
                file.path,
                {
                    runOnUiThread {
                        FileUtils.notifyMediaDeleted(applicationContext,file.path)
                        // The path is removed before notifyDataSetChanged so the adapter sees one
                        // fewer page.
                        imagePaths.removeAt(currentPosition)
                        // The same path is also removed from the shared folder item list, and the
                        // adapters that show it are refreshed.
                        GalleryState.holder.folderitemarray.remove(file.path)
                        mAdapter.notifyDataSetChanged()
                        Locationselectitem.getAdapter().notifyDataSetChanged()
                        GalleryState.holder.getFolderAdapter().notifyDataSetChanged()
                        Toast.makeText(this,"Deleted Successfully!",Toast.LENGTH_SHORT).show()
                        // Cached album entries are keyed by folder path and media type
                        CacheStore.cache.remove(parentPath+isVideo)

                        // Closes the viewer once the last item is deleted.
                        if (imagePaths.isEmpty())finish()
                    }
                },
                {runOnUiThread { Toast.makeText(this,"Deletion Failed!",Toast.LENGTH_SHORT).show() } }

            )
        }
    }

    private fun deleteMediaStoreEntry(context: Context, file: File) {
        // Deletes the image MediaStore row whose DATA column equals the file's absolute path.
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val selection = "${MediaStore.Images.Media.DATA}=?"
        val selectionArgs = arrayOf(file.absolutePath)
        context.contentResolver.delete(uri, selection, selectionArgs)
    }

    private fun scanMediaFile(context: Context, file: File){
        // The scan broadcast asks the media scanner to index the file at its new path.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(file)
        context.sendBroadcast(intent)
    }

    /**
     * The MediaStore row for the old path is removed, and the new path scanned, only after
     * renameTo succeeds. On failure nothing is touched and false is returned. A name kept as it
     * was keeps its row: deleting it would delete the file too.
     */
    private fun renameAndScan(mContext: Context, from: File, to: File):Boolean {
        return if (from.renameTo(to)) {
            if (from != to) deleteMediaStoreEntry(mContext, from)
            scanMediaFile(mContext, to)
            true
        } else false
    }

    private fun showRenameDialog(file: File, callback: (File) -> Unit) {
        // The name is prefilled without its extension, and the extension is added back on confirm.
        val editText = EditText(this).apply { setText(file.nameWithoutExtension) }
        AlertDialog.Builder(this)
            .setTitle("Rename")
            .setView(editText)
            .setPositiveButton("Rename") { _, _ ->

                val newFileName = editText.text.toString().trim()
                // The name is trimmed and the old extension kept, so /DCIM/a.jpg renamed to "b"
                // becomes /DCIM/b.jpg.
                val renamedFile = File(file.parent + "/" + newFileName + "." + file.extension)
                // The callback runs only when the rename succeeds; otherwise a toast asks for
                // another name.
                if ( renameAndScan(this, file, renamedFile))
                {
                    callback(renamedFile)
                } else  Toast.makeText(this,"Please provide a better name",Toast.LENGTH_LONG).show()
            }
            .setNegativeButton("Cancel", RenameCancelListener)
            .show()
    }

    private fun runWithWritePermission(
        activity: Activity, requestCode: Int, callback: () -> Unit
    ) {
        // Below Android M, or with the permission already granted, the callback runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                activity.applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The action is run again from onRequestPermissionsResult
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode

            )

        } else {
            callback()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Each code reruns its action only when the first result is a grant, and that rerun passes
        // the permission check and runs the callback; a denial does nothing.
        when (requestCode) {

            writePermissionRequestCode -> {
                if (permissions.isNotEmpty()
                    && grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) deleteCurrentFile()
            }
            renamePermissionRequestCode ->{
                if (permissions.isNotEmpty()
                    && grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) renameCurrentFile()
            }
            cropPermissionRequestCode ->{
                if (permissions.isNotEmpty()
                    && grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) cropImage()
            }
        }
    }
}
