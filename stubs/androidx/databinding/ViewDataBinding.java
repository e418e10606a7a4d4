/*
 * Stand-in for androidx.databinding's runtime, which the registry does not serve: the base of the
 * app's binding classes, holding the root view and the lifecycle owner. The app's layouts bind no
 * expressions, so there is never anything pending to execute.
 */
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View root;
    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Only stores the owner, and executePendingBindings does nothing; the library observes
     * LiveData and evaluates expressions.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void executePendingBindings() {
    }
}
