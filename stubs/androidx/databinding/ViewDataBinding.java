// Stand-in for androidx.databinding:databinding-runtime's ViewDataBinding (not served): the binding of
// an inflated layout, holding its root view until unbound.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Releases the binding from its views; a later getRoot() gives null. */
    public void unbind() {
        root = null;
    }
}
