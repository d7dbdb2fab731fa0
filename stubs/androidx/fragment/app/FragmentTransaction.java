package androidx.fragment.app;

/** Stand-in for androidx.fragment's FragmentTransaction: adds a fragment with no view (commitNow). */
public class FragmentTransaction {
    private final FragmentManager manager;
    private Fragment fragment;
    private String tag;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
        return this;
    }

    public void commitNow() {
        manager.add(fragment, null, tag);
    }
}
