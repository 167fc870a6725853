// Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, which the SDK 35 android-all
// jar lacks but Robolectric 4.18.1's ShadowWallpaperManager names in its fields: without it
// WallpaperManager cannot load on the host. Nothing calls it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
