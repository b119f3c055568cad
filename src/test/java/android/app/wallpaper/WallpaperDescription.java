package android.app.wallpaper;

/** Empty placeholder: Robolectric's wallpaper shadow names this API 36 class, absent from SDK 35. */
public final class WallpaperDescription {
}
