package base.module.app.util;

/** How the app is built: this app's main screen is MainStepActivity, not the main-app one. */
public final class AppConfig {
    /**
     * False here, so this app uses its own main screen.
     */
    public static boolean isMainApp = false;

    private AppConfig() {
    }
}
