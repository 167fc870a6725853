/*
 * Binds each duplicate group to a row and keeps the shared delete list and marked byte total in
 * GlobalVarsAndFunctions in step with the group check boxes. Each row gets its own
 * ListDocumentAdapter, which is handed the group model and the group check box. A group click
 * writes the box's new state into the group, updates every file's mark and the shared total
 * through setCheckBox, and then redraws the inner list. The listener is called after each bulk
 * change so the screen can refresh its counts.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.DocumentsMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.DocumentItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupDocuments;

import java.util.List;

/**
 * Lists groups of matching files. Each row shows a set label, a group check box and the group's
 * files (ListDocumentAdapter). Ticking the group marks every file but the first.
 */
public class IndividualDocumentAdapter extends RecyclerView.Adapter<IndividualDocumentAdapter.GroupViewHolder> {
    /**
     * These are passed on, with the listener and image options, to every row's
     * ListDocumentAdapter.
     */
    Context context;
    Activity activity;
    DocumentsMarkedListener documentsMarkedListener;
    /**
     * The caller's list is kept by reference, not copied, so groups removed from it elsewhere drop
     * out once the adapter is rebound or rebuilt.
     */
    List<IndividualGroupDocuments> list;
    ImageLoader imageLoader;
    DisplayImageOptions displayImageOptions;

    public IndividualDocumentAdapter(Context context, Activity activity, DocumentsMarkedListener documentsMarkedListener,
                                     List<IndividualGroupDocuments> list, ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
        this.context = context;
        this.activity = activity;
        this.documentsMarkedListener = documentsMarkedListener;
        this.list = list;
        this.imageLoader = imageLoader;
        this.displayImageOptions = displayImageOptions;
    }

    /** Marks (or unmarks) every document but the first, each once, keeping the marked size in step. */
    public void setCheckBox(List<DocumentItem> documents, boolean isChecked) {
        for (int i = 0; i < documents.size(); i++) {
            DocumentItem item = documents.get(i);
            // Index 0 is never marked, so one copy of the group always stays. For a group of three
            // with isChecked true, items 1 and 2 are marked and item 0 is cleared.
            boolean mark = i != 0 && isChecked;
            // Items are added only if they were not already marked, and removed only if they were,
            // so the delete list holds no duplicates and each file's size is counted at most once.
            if (mark && !item.isDocumentCheckBox()) {
                GlobalVarsAndFunctions.file_to_be_deleted_documents.add(item);
                GlobalVarsAndFunctions.addSizeDocuments(item.getSizeOfTheFile());
            } else if (!mark && item.isDocumentCheckBox()) {
                GlobalVarsAndFunctions.file_to_be_deleted_documents.remove(item);
                GlobalVarsAndFunctions.subSizeDocuments(item.getSizeOfTheFile());
            }
            // The flag is written after the list and total are updated because the two checks
            // above read its old value.
            item.setDocumentCheckBox(mark);
        }
        // The listener is called once, after the whole group is done, not once per file.
        documentsMarkedListener.updateMarkedDocuments();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder, int position) {
        final IndividualGroupDocuments group = list.get(position);
        holder.tv_grp_name.setText("Set " + group.getGroupTag());
        holder.cb_grp_checkbox.setChecked(group.isCheckBox());
        // A fresh inner adapter is built on every bind because holders are reused for other
        // groups, and the old adapter would still point at the previous group.
        holder.rv_documents.setAdapter(new ListDocumentAdapter(context, activity, documentsMarkedListener, group,
                group.getIndividualGrpOfDupes(), holder.cb_grp_checkbox, imageLoader, displayImageOptions));
        holder.cb_grp_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check box has already toggled when onClick runs, so isChecked gives the new
                // state.
                group.setCheckBox(holder.cb_grp_checkbox.isChecked());
                setCheckBox(group.getIndividualGrpOfDupes(), group.isCheckBox());
                // The inner rows show each file's own flag, and setCheckBox has just rewritten
                // those flags, so the inner list must be redrawn.
                holder.rv_documents.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_documents, parent, false));
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView tv_grp_name;
        CheckBox cb_grp_checkbox;
        RecyclerView rv_documents;

        public GroupViewHolder(View itemView) {
            super(itemView);
            tv_grp_name = itemView.findViewById(R.id.tv_grp_name);
            cb_grp_checkbox = itemView.findViewById(R.id.cb_grp_checkbox);
            rv_documents = itemView.findViewById(R.id.rv_documents);
            // The inner list's layout manager is set once, when the holder is made, and is kept
            // across rebinds.
            rv_documents.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }
}
