/*
 * Plain data holder for WeChat user profile fields, filled by direct assignment to its public
 * fields. toMap copies part of the profile into a map under different key names and adds an invite
 * id read from KvStore. toString prints every field.
 */
package com.zalmevo.module.login.repository.entity;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import java.util.HashMap;

import cn.veltavio.fmmkv.KvStore;

public class BeanWxUserInfo {
    public String openid;
    public String nickname;
    public int sex;
    public String language;
    public String city;
    public String province;
    public String country;
    public String headimgurl;
    public String unionid;
    public List<?> privilege;

    /**
     * openid goes in unchanged and may be null, while nickname, avatar and unionId turn null or
     * empty into "". sex is stored as gender, and language, city, province, country and privilege
     * are left out.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> ret = new HashMap<String, Object>();
        ret.put("openId", openid);
        ret.put("nickname", TextUtils.isEmpty(nickname) ? "" : nickname);
        ret.put("gender", sex);
        ret.put("avatar", TextUtils.isEmpty(headimgurl) ? "" : headimgurl);
        ret.put("unionId", TextUtils.isEmpty(unionid) ? "" : unionid);
        // Read on every call, so the next map picks up any change to the stored invite id.
        ret.put("invite_id", KvStore.getInstance().getStringIn("fdata_engine_login_user", "login_invite_id", ""));
        return ret;
    }

    @Override
    public String toString() {
        return "BeanWxUserInfo{" +
                "openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", language='" + language + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", country='" + country + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", unionid='" + unionid + '\'' +
                ", privilege=" + privilege +
                '}';
    }
}
