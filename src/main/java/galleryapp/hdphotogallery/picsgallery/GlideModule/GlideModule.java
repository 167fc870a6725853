package galleryapp.hdphotogallery.picsgallery.GlideModule;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module, an AppGlideModule with default configuration.
 */
@com.bumptech.glide.annotation.GlideModule
public final class GlideModule extends AppGlideModule {
}
