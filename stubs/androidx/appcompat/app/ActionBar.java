package androidx.appcompat.app;

/** Stand-in for androidx.appcompat's ActionBar: wraps the platform action bar, which the theme may leave out. */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void hide() {
        if (bar != null) {
            bar.hide();
        }
    }
}
