package galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity;

import android.os.Bundle;

/** Groups of duplicate audio files, shown and handled like the documents (the reader fills the document lists). */
public class DuplicateAudiosActivity extends DuplicateDocumentsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_data.setText("Duplicate Audios");
    }

    @Override
    Class<?> scanner() {
        return ScaninngAudioActivity.class;
    }
}
