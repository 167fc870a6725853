package galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity;

import android.os.Bundle;

/** Groups of duplicate other files, shown and handled like the documents (the reader fills the document lists). */
public class DuplicateOthersActivity extends DuplicateDocumentsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_data.setText("Duplicate Others");
    }

    @Override
    Class<?> scanner() {
        return ScaninngOtherActivity.class;
    }
}
