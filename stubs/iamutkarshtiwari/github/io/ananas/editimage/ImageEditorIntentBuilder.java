// Stand-in for the Ananas image editor's intent builder, which is not served: it carries the
// source and output paths to the EditImageActivity stand-in; the feature switches are kept only.
package iamutkarshtiwari.github.io.ananas.editimage;

import android.content.Context;
import android.content.Intent;

/**
 * Gathers the source and output paths and any feature flags as extras on one intent aimed at
 * EditImageActivity; build returns that same intent, and throws if either path extra is null.
 */
public class ImageEditorIntentBuilder {
    static final String SOURCE_PATH = "source_path";
    public static final String OUTPUT_PATH = "output_path";
    private final Intent intent;

    public ImageEditorIntentBuilder(Context context, String sourcePath, String outputPath) {
        intent = new Intent(context, EditImageActivity.class)
                .putExtra(SOURCE_PATH, sourcePath).putExtra(OUTPUT_PATH, outputPath);
    }

    private ImageEditorIntentBuilder with(String feature) {
        intent.putExtra(feature, true);
        return this;
    }

    public ImageEditorIntentBuilder withAddText() { return with("add_text"); }
    public ImageEditorIntentBuilder withPaintFeature() { return with("paint"); }
    public ImageEditorIntentBuilder withFilterFeature() { return with("filter"); }
    public ImageEditorIntentBuilder withRotateFeature() { return with("rotate"); }
    public ImageEditorIntentBuilder withCropFeature() { return with("crop"); }
    public ImageEditorIntentBuilder withBrightnessFeature() { return with("brightness"); }
    public ImageEditorIntentBuilder withSaturationFeature() { return with("saturation"); }
    public ImageEditorIntentBuilder withStickerFeature() { return with("sticker"); }

    public ImageEditorIntentBuilder forcePortrait(boolean force) {
        intent.putExtra("force_portrait", force);
        return this;
    }

    public Intent build() throws Exception {
        if (intent.getStringExtra(SOURCE_PATH) == null || intent.getStringExtra(OUTPUT_PATH) == null) {
            throw new Exception("source and output paths are required");
        }
        return intent;
    }
}
