// Stand-in for the FFmpeg wrapper's editor listener as the speed screen names it (see Jni.FFmpegCmd).
package transcode;

public interface TranscodeListener {
    void onError();

    void onSuccess();

    void onProgress(float progress);
}
