package theme;

/**
 * Holds the theme the process runs with. It stays -1 until the launch screen (or a screen that
 * sets its own) applies one, which tells a screen the process was started without the launch screen.
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();
    private int status = -1;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    public void setTheme(int theme) {
        status = theme;
    }

    public void applyTheme(int theme) {
        setTheme(theme);
    }
}
