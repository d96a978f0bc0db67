/*
 * Holds a payment result as three strings: status code, trade content and description. The
 * constructor copies them out of a key/value map, and the class offers a getter for the status and
 * a toString that prints all three in braces.
 */
package com.sollaro.tools.mpayment.repository.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class PayResult {

    /**
     * 接口返回码
     */
    @SerializedName("resultStatus")
    String resultStatus;

    /**
     * 交易内容
     */
    @SerializedName("result")
    String result;

    /**
     * 返回描述
     */
    @SerializedName("memo")
    String memo;

    /**
     * 支付返回参数的封装实现
     **/
    public PayResult(Map<String, String> map) {
        // A null map leaves all three fields null. Keys other than the three names are ignored,
        // and a matching key whose value is null stores null.
        if (map == null) {
            return;
        }
        for (String key : map.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = map.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = map.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = map.get(key);
            }
        }
    }

    public String getResultStatus() {
        return this.resultStatus;
    }

    /**
     * 重写的打印方法
     *
     * @return java.lang.String
     **/
    @NonNull
    @Override
    public String toString() {
        // For example, resultStatus "1", memo null and result "x" give
        // resultStatus={1};memo={null};result={x}.
        StringBuilder sb = new StringBuilder();
        sb.append("resultStatus={");
        sb.append(resultStatus);
        sb.append("};memo={");
        sb.append(memo);
        sb.append("};result={");
        sb.append(result);
        sb.append("}");
        return sb.toString();
    }
}
