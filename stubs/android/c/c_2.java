// Stand-in for the FFmpeg wrapper's editor listener (see Jni.FFmpegCmd).
package c;

public interface c_2 {
    /** The run failed. */
    void a();

    /** The run succeeded and the output exists. */
    void b();

    /** Progress, 0..1. */
    void c(float progress);
}
