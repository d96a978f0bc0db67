// Seen only by kapt: arouter-compiler 1.5.2 looks this type up and throws an NPE when it is missing.
package android.support.v4.app;

public class Fragment {
}
