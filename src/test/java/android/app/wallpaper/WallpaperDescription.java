package android.app.wallpaper;

/**
 * Test-classpath stand-in for an SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager
 * names in its signatures; android-all 35 lacks it, and without it WallpaperManager cannot load.
 */
public final class WallpaperDescription {
}
