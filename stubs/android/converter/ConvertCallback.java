// Stand-in for the FFmpeg wrapper's editor listener as the audio screen names it (see Jni.FFmpegCmd).
package converter;

public interface ConvertCallback {
    void onProgress(float progress);

    void onSuccess();

    void onFailure();
}
