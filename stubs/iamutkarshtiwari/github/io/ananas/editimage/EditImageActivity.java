// Stand-in for the Ananas image editor, which is not served: a plain screen with no editing tools
// that writes the source image unchanged to the output path and hands it back (RESULT_OK).
package iamutkarshtiwari.github.io.ananas.editimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class EditImageActivity extends Activity {
    public static void start(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String out = getIntent().getStringExtra(ImageEditorIntentBuilder.OUTPUT_PATH);
        try {
            Files.copy(new File(getIntent().getStringExtra(ImageEditorIntentBuilder.SOURCE_PATH)).toPath(),
                    new File(out).toPath(), StandardCopyOption.REPLACE_EXISTING);
            setResult(RESULT_OK, new Intent().putExtra(ImageEditorIntentBuilder.OUTPUT_PATH, out));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
