package app.dialog;

/**
 * The video wallpaper under a second component name; see PrimaryVideoWallpaperService.
 */
public class SecondaryVideoWallpaperService extends PrimaryVideoWallpaperService {
}
