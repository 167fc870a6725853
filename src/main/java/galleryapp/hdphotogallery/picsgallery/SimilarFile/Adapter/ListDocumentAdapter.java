/*
 * Shows one group of similar documents as a list, each row with file name, formatted size, full
 * path and a checkbox bound to the item's DocumentItem flag. Ticking a row adds the item to the
 * shared GlobalVarsAndFunctions.file_to_be_deleted_documents list and its size to the shared
 * running total, and unticking removes both; the DocumentsMarkedListener is told after each such
 * change. The parent checkbox and the IndividualGroupDocuments flag follow how many rows are
 * ticked. A tick that would leave no row of the group unticked is shown a toast and undone.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.CommonlyUsed;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.DocumentsMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.DocumentItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupDocuments;

import java.util.ArrayList;
import java.util.List;

public class ListDocumentAdapter extends RecyclerView.Adapter<ListDocumentAdapter.DocumentViewHolder>
{
    public Context listDocumentAdapterContext;
    public Activity listDocumentAdapterActivity;
    /**
     * Replaced by the constructor argument rather than copied, so changes the caller makes to that
     * list are what the adapter shows and counts.
     */
    public List<DocumentItem> document = new ArrayList<>();
    /**
     * Refreshed on every getItemCount call, so it holds the list size as of the last call.
     */
    public int totalNumberOffilesInSet;
    private LayoutInflater inflater;
    public DocumentsMarkedListener documentsMarkedListener;
    /**
     * Group-level checkbox kept in step by the row handler: after a tick it is set when at most
     * one row is left unticked and cleared otherwise, and after an untick in a group of two or
     * more rows it is cleared.
     */
    public CheckBox parentCheckbox;
    public IndividualGroupDocuments individualGroupDocuments;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public ListDocumentAdapter(Context context, Activity activity,
                               DocumentsMarkedListener documentsMarkedListener,
                               IndividualGroupDocuments individualGroupDocuments,
                               List<DocumentItem> documents,
                               CheckBox parentCheckbox,
                               ImageLoader imageLoader
            , DisplayImageOptions options)
    {
        this.listDocumentAdapterContext = context;
        this.listDocumentAdapterActivity = activity;
        this.documentsMarkedListener = documentsMarkedListener;
        this.document = documents;
        this.individualGroupDocuments = individualGroupDocuments;
        this.imageLoader = imageLoader;
        this.options = options;
        this.parentCheckbox = parentCheckbox;

        this.inflater = (LayoutInflater) listDocumentAdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount()
    {
        totalNumberOffilesInSet = document.size();
        return totalNumberOffilesInSet;
    }

    @Override
    public void onBindViewHolder(final DocumentViewHolder documentViewHolder, int position)
    {
        final DocumentItem documentItem = document.get(position);

        documentViewHolder.fileName.setText(GlobalVarsAndFunctions.getFileName(documentItem.getDocument()));
        documentViewHolder.fileSize.setText(GlobalVarsAndFunctions.getStringSizeLengthFile(documentItem.getSizeOfTheFile()));
        documentViewHolder.filePath.setText(documentItem.getDocument());

        // Restores the tick from the model because holders are reused; it runs before the new
        // listener is attached below, so this item's handler does not see it.
        documentViewHolder.documentcheckbox.setChecked(documentItem.isDocumentCheckBox());
        final int totalDocumentSize = document.size();

        // The change listener only installs a click listener that captures the new state.
        // CompoundButton toggles, firing this, before it dispatches the click, so one tap runs the
        // click handler with the fresh isChecked. Changes made in code install a handler but do
        // not update the delete list.
        documentViewHolder.documentcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DocumentItem documentObject = documentItem;
                        documentObject.setDocumentCheckBox(isChecked);

                        int totalfiles = getItemCount();
                        int selectedCount;

                        // Counts ticked rows, including this one, which was set just above. With
                        // three rows, ticking the first gives 1, the second 2 and the third 3.
                        if (documentObject.isDocumentCheckBox()) {
                            selectedCount = 0;
                            for (int i = 0; i < getItemCount(); i++) {
                                if (document.get(i).isDocumentCheckBox()) {
                                    ++selectedCount;
                                }
                            }

                            // When every row would be ticked, the item is not added to the delete
                            // list; the check at the end then undoes the tick.
                            if (selectedCount == totalfiles) {
                            } else {
                                GlobalVarsAndFunctions.file_to_be_deleted_documents.add(documentObject);
                                GlobalVarsAndFunctions.addSizeDocuments(documentObject.getSizeOfTheFile());
                                documentsMarkedListener.updateMarkedDocuments();

                                individualGroupDocuments.setCheckBox(true);
                                parentCheckbox.setChecked(true);
                            }

                        } else {
                            GlobalVarsAndFunctions.file_to_be_deleted_documents.remove(documentObject);
                            GlobalVarsAndFunctions.subSizeDocuments(documentObject.getSizeOfTheFile());
                            documentsMarkedListener.updateMarkedDocuments();
                            selectedCount = 0;
                        }

                        // Overrides the ticks set in the branch above. With three rows, a count of
                        // 1 clears the parent and 2 sets it; an untick forces the count to 0 and
                        // so clears it.
                        if (selectedCount < totalfiles - 1) {
                            parentCheckbox.setChecked(false);
                            individualGroupDocuments.setCheckBox(false);
                        } else
                        {
                            parentCheckbox.setChecked(true);
                            individualGroupDocuments.setCheckBox(true);
                        }

                        // At least one document of a group has to stay unselected
                        if (totalfiles == selectedCount)
                        {
                            // Reached only on a tick where the count equals the row count, such as
                            // the third of three rows. The model and the box are reset to
                            // unticked, and setChecked fires the change listener again, which
                            // installs a handler holding false.
                            CommonlyUsed.showToastMsg(listDocumentAdapterContext, "All documents of the same group cannot be selected.");
                            documentObject.setDocumentCheckBox(false);
                            documentViewHolder.documentcheckbox.setChecked(false);
                            return;
                        } else {
                            documentObject.setDocumentCheckBox(isChecked);
                        }
                    }
                });
            }
        });
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates with the parent's context rather than the stored inflater; the parent only
        // supplies layout params, and the row is not attached to it here.
        return new DocumentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_document_files, parent, false));
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets text and checkbox
     * state.
     */
    class DocumentViewHolder extends RecyclerView.ViewHolder
    {
        ImageView documentFile;
        LinearLayout linear_documents_click;
        TextView fileName, fileSize, filePath;
        CheckBox documentcheckbox;

        public DocumentViewHolder(View itemView)
        {
            super(itemView);
            documentFile = itemView.findViewById(R.id.documentFile);
            linear_documents_click = itemView.findViewById(R.id.linear_documents_click);
            fileName = itemView.findViewById(R.id.fileName);
            fileSize = itemView.findViewById(R.id.fileSize);
            filePath = itemView.findViewById(R.id.filePath);
            documentcheckbox = itemView.findViewById(R.id.documentcheckbox);
        }
    }
}
