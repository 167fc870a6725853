package gallery.app.core.util.settings;

/** The app-wide permission level, kept for the life of the process. */
public class PermissionManager {
    private static volatile int level;

    public static int getLevel() {
        return level;
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }
}
