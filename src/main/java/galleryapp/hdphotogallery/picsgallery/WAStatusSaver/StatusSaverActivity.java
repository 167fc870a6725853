/*
 * Shows statuses in a three-column grid with two tabs. The Status tab needs a folder that the user
 * picks through the system document picker; its URI is kept in the "status_folder_uri" preference
 * with a persisted permission, and the folder's image and video files are listed. The Saved tab
 * lists the folder that FileUtils.getSavedFolder names. loadStatuses refills the one shared list
 * and refreshes the grid after each tab change, each folder grant and each deleting preview; a tap
 * passes the whole list, the position and the tab's mode to the preview.
 */
package galleryapp.hdphotogallery.picsgallery.WAStatusSaver;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists WhatsApp's statuses (tab "Status", read through the documents folder the user grants once)
 * and the saved ones (tab "Saved"), newest first; a tap opens StatusSaverPreviewActivity.
 */
public class StatusSaverActivity extends AppCompatActivity {

    /**
     * Request codes that tell onActivityResult whether the folder picker or the preview returned.
     */
    static final int REQUEST_FOLDER = 1, REQUEST_PREVIEW = 2;
    // WhatsApp's status folder as a document of the primary shared storage.
    static final String STATUS_DOCUMENT_ID = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

    RecyclerView recyclerView;
    TextView tv_empty;
    Button btn_access;
    /**
     * The one list the grid adapter reads; loadStatuses clears and refills it in place.
     */
    ArrayList<StatusModel> statusModelArrayList = new ArrayList<>();
    /**
     * True while the second tab, Saved, is selected; both loadStatuses and the tap handler read
     * it.
     */
    boolean savedTab;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_saver);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.rv_status);
        tv_empty = findViewById(R.id.tv_status_empty);
        btn_access = findViewById(R.id.btn_status_access);
        TabLayout tabLayout = findViewById(R.id.tab_status);
        // Tab order matters: position 0 is Status and position 1 is Saved, as onTabSelected
        // assumes.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.status_tab_status));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.status_tab_saved));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                savedTab = tab.getPosition() == 1;
                loadStatuses();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        btn_access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                // EXTRA_INITIAL_URI exists from Android 8.0 on, so older versions open the picker
                // at its default place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Starts the picker in the status folder, so the user only has to confirm it.
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", STATUS_DOCUMENT_ID));
                }
                startActivityForResult(intent, REQUEST_FOLDER);
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new StatusAdapter());
        // The first load happens here, because adding the first tab selects it before the listener
        // is attached.
        loadStatuses();
    }

    void loadStatuses() {
        statusModelArrayList.clear();
        String folder = AppGlobal.getStringPreference(this, "status_folder_uri");
        // Only the Status tab needs folder access; the Saved tab reads a plain folder, so noAccess
        // is always false there.
        boolean noAccess = !savedTab && (folder == null || folder.equals(""));
        if (savedTab) {
            File[] files = FileUtils.getSavedFolder().listFiles();
            // listFiles is null when the folder does not exist yet, for example before the first
            // download, and the list then stays empty.
            if (files != null) {
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // Comparing b before a puts larger, newer times first, for example 300
                        // before 200 before 100.
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                for (File file : files) {
                    statusModelArrayList.add(new StatusModel(file.getPath()));
                }
            }
        } else if (!noAccess) {
            // Lists the granted tree; the result is sorted newest first, like the saved files.
            DocumentFile[] files = DocumentFile.fromTreeUri(this, Uri.parse(folder)).listFiles();
            Arrays.sort(files, new Comparator<DocumentFile>() {
                @Override
                public int compare(DocumentFile a, DocumentFile b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (DocumentFile file : files) {
                String type = file.getType();
                // Only entries whose MIME type is image or video are shown; other entries, and
                // entries with no type, are skipped.
                if (type != null && (type.startsWith("image") || type.startsWith("video"))) {
                    statusModelArrayList.add(new StatusModel(file.getUri().toString()));
                }
            }
        }
        // The access button shows only on the Status tab when no folder is stored; the empty text
        // shows only when a list could be read and came back empty.
        btn_access.setVisibility(noAccess ? View.VISIBLE : View.GONE);
        tv_empty.setVisibility(!noAccess && statusModelArrayList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FOLDER && resultCode == RESULT_OK && data != null) {
            // Taking the persistable grant keeps the folder readable after the app restarts, so
            // the stored URI stays usable.
            getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            AppGlobal.setStringPreference(this, data.getData().toString(), "status_folder_uri");
            loadStatuses();
        } else if (requestCode == REQUEST_PREVIEW && resultCode == 10) {
            // The preview deleted a status.
            loadStatuses();
        }
    }

    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            ImageView iv_thumb, iv_play;

            Holder(View itemView) {
                super(itemView);
                iv_thumb = itemView.findViewById(R.id.iv_status);
                iv_play = itemView.findViewById(R.id.iv_status_play);
            }
        }

        @NonNull @Override public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false));
        }

        @Override public void onBindViewHolder(@NonNull Holder holder, final int position) {
            String path = statusModelArrayList.get(position).getFilePath();
            Glide.with(StatusSaverActivity.this).load(path).into(holder.iv_thumb);
            // Each thumbnail's type is checked on bind; for a content URI that means a resolver
            // query.
            holder.iv_play.setVisibility(FileUtils.isVideoFile(StatusSaverActivity.this, path) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(StatusSaverActivity.this, StatusSaverPreviewActivity.class);
                    // The preview gets the whole list and the tapped position, so it can page
                    // through all the statuses.
                    intent.putParcelableArrayListExtra("images", statusModelArrayList);
                    intent.putExtra("position", position);
                    // "download" marks saved copies, and "status" marks statuses still in the
                    // status folder.
                    intent.putExtra("statusdownload", savedTab ? "download" : "status");
                    startActivityForResult(intent, REQUEST_PREVIEW);
                }
            });
        }

        @Override public int getItemCount() {
            return statusModelArrayList.size();
        }
    }
}
