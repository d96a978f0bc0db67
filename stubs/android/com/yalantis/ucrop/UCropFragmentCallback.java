// Stand-in for uCrop (com.yalantis.ucrop, the picker's crop fork, not on Maven Central): only the members the app calls.
package com.yalantis.ucrop;

/** Implemented by the screen (or parent fragment) that holds a UCropFragment. */
public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
