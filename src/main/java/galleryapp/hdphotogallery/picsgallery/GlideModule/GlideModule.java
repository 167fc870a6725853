package galleryapp.hdphotogallery.picsgallery.GlideModule;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module, an AppGlideModule with default configuration.
 */
@galleryapp.hdphotogallery.picsgallery.GlideModule.GlideModule
public final class GlideModule extends AppGlideModule {
}
