// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate, JitPack only): only the members the app calls.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Global settings, and the check: ask the http service, parse, then prompt or report a failure. */
public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    private Application app;
    private IUpdateHttpService httpService;
    private OnUpdateFailureListener failureListener;
    private boolean isGet = true;

    public static XUpdate get() {
        return INSTANCE;
    }

    /**
     * The debug, Wi-Fi-only and auto-mode settings are ignored here, as are the theme colour and
     * background update on Builder; XUpdate acts on them.
     */
    public XUpdate debug(boolean debug) { return this; }
    public XUpdate isWifiOnly(boolean wifiOnly) { return this; }
    public XUpdate isGet(boolean get) { isGet = get; return this; }
    public XUpdate isAutoMode(boolean auto) { return this; }
    public XUpdate setIUpdateHttpService(IUpdateHttpService service) { httpService = service; return this; }
    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener l) { failureListener = l; return this; }

    public void init(Application application) {
        app = application;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    private void fail(int code, String message) {
        if (failureListener != null) failureListener.onFailure(new UpdateError(code, message));
    }

    public static final class Builder {
        private final Context context;
        private String url = "";
        private IUpdatePrompter prompter;
        private IUpdateParser parser;
        private final Handler main = new Handler(Looper.getMainLooper());

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) { this.url = url; return this; }
        public Builder promptThemeColor(int color) { return this; }
        public Builder updatePrompter(IUpdatePrompter p) { prompter = p; return this; }
        public Builder updateParser(IUpdateParser p) { parser = p; return this; }
        public Builder supportBackgroundUpdate(boolean support) { return this; }

        public void update() {
            XUpdate x = INSTANCE;
            if (x.httpService == null) {
                x.fail(UpdateError.CHECK_NET_REQUEST, "未设置 IUpdateHttpService");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("appKey", context.getPackageName());
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    main.post(() -> onResult(result));
                }

                @Override
                public void onError(Throwable error) {
                    main.post(() -> x.fail(UpdateError.CHECK_NET_REQUEST, error.getMessage()));
                }
            };
            if (x.isGet) x.httpService.asyncGet(url, params, callback);
            else x.httpService.asyncPost(url, params, callback);
        }

        private void onResult(String json) {
            UpdateEntity entity;
            try {
                // The parser is always called synchronously and isAsyncParser is never asked,
                // where XUpdate takes an async parser's result through its callback; a missing
                // parser ends here as a reported failure.
                entity = parser.parseJson(json);
            } catch (Exception e) {
                INSTANCE.fail(UpdateError.CHECK_NET_REQUEST, e.getMessage());
                return;
            }
            if (entity == null || !entity.isHasUpdate()) {
                INSTANCE.fail(UpdateError.CHECK_NO_NEW_VERSION, "已经是最新版本");
            } else if (prompter != null) {
                prompter.showPrompt(entity, (e, cb) -> {
                    File dir = context.getExternalFilesDir("update");
                    String name = "update_" + e.getVersionName() + ".apk";
                    INSTANCE.httpService.download(e.getDownloadUrl(), dir.getAbsolutePath(), name, cb);
                });
            }
        }
    }
}
