// Replacement for the app's server, run by the start and the tests on loopback: the wire scheme (AES/CBC hex, MD5 sign, query parsing).
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The server's own copy of the wire constants, and the operations built on them. */
final class Crypto {
    static final String AES_KEY = "jft0ols2k3y4sEcr";
    static final String AES_IV = "jft0ols1v5678901";
    static final String SIGN_SECRET = "jhgf-sign-secret";
    /** Added after signing, so they are not covered by the signature. */
    static final Set<String> UNSIGNED = Set.of("sign", "Authorization", "token");

    private Crypto() {
    }

    /** AES/CBC/PKCS5Padding of the UTF-8 text, as lowercase hex. */
    static String encrypt(String plain) {
        try {
            return HexFormat.of().formatHex(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverse of encrypt; throws on bad hex, bad length or bad padding. */
    static String decrypt(String hex) throws GeneralSecurityException {
        byte[] bytes = HexFormat.of().parseHex(hex.trim()); // IllegalArgumentException on non-hex
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.US_ASCII)));
        return c;
    }

    static String md5Hex(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 of the signed pairs sorted by key, "key=rawValue" joined by "&", then "&key=" + secret. */
    static String sign(Map<String, String> params) {
        StringJoiner j = new StringJoiner("&");
        new TreeMap<>(params).forEach((k, v) -> {
            if (!UNSIGNED.contains(k)) j.add(k + "=" + v);
        });
        return md5Hex(j + "&key=" + SIGN_SECRET);
    }

    static boolean verify(Map<String, String> params) {
        String given = params.get("sign");
        return given != null && !given.isEmpty() && given.equalsIgnoreCase(sign(params));
    }

    /** Splits "a=1&b=2" on "&" and the first "=", URL-decoding keys and values; a later key wins. */
    static Map<String, String> parseQuery(String q) {
        Map<String, String> out = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return out;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }
}
