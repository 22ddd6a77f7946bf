// Stand-in for androidx.viewbinding (the view-binding runtime, served only by Google's repository).
package androidx.viewbinding;

import android.view.View;

/** A class that binds a layout's views; the generated-style binding classes implement it. */
public interface ViewBinding {
    View getRoot();
}
