/*
 * Reads the first item of the system clipboard's primary clip as a string: plain text as its text,
 * HTML as its markup, and any other type through the item's text. An empty result, a missing
 * clipboard service or clip, and any thrown error all give "".
 */
package com.sollaro.tools.mhome.helper;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪切板工具
 *
 */
public class ClipboardHelper {

    /**
     * 获取剪切板的文本
     *
     * @param context 上下文
     * @return 若有内容则返回剪切板的字符串，否则返回 ""
     */
    public static String getClipboardText(Context context) {
        String data = "";
        try {
            ClipboardManager cmb = (ClipboardManager) context.getApplicationContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb == null)
                return "";
            if (!cmb.hasPrimaryClip()) {
                return "";
            }
            // 获取已有内容的描述
            if (cmb.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                // 复制、粘贴纯文本
                ClipData.Item item = cmb.getPrimaryClip().getItemAt(0);
                // 取第0个item的文本内容
                if (item.getText() != null && !item.getText().toString().equals("")) {
                    return item.getText().toString();
                }
            } else if (cmb.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {
                // 复制、粘贴HTML超文本
                ClipData.Item item = cmb.getPrimaryClip().getItemAt(0);
                if (item.getHtmlText() != null && !item.getHtmlText().equals("")) {
                    return item.getHtmlText();
                }
            } else {
                // 其他类型则直接取其文本
                return cmb.getPrimaryClip().getItemAt(0).getText().toString();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        // Reached when a text or HTML item is empty or an exception was caught; data is never
        // reassigned, so the value returned here is always "".
        return data;
    }
}
