package androidx.fragment.app;

/** Stand-in for androidx.fragment's FragmentTransaction: adds a fragment with no view (commitNow) or into a container (commit). */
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

    // A fragment with its view in the host's container.
    private int containerViewId;

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        this.containerViewId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public int commit() {
        manager.add(fragment, containerViewId == 0 ? null : manager.container(containerViewId), tag);
        return 0;
    }
}
