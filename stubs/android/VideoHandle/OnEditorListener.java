// Stand-in for the FFmpeg wrapper's editor listener (see Jni.FFmpegCmd).
package VideoHandle;

public interface OnEditorListener {
    /** The run failed. */
    void onFailure();

    /** The run succeeded and the output exists. */
    void onSuccess();

    /** Progress, 0..1. */
    void onProgress(float progress);
}
