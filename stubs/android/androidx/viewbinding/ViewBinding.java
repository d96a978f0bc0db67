// Stand-in for androidx.viewbinding (served only from Google's repository, not Maven Central): the interface the bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
