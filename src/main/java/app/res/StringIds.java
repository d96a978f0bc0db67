/*
 * Holds string identifiers as int constants that callers pass wherever a string id is expected.
 */
package app.res;

public final class StringIds {
    public static final int app_name = 2131886109;
    public static final int permission_camera = 2131886283;
    public static final int permission_external_storage = 2131886284;
    public static final int tips_scan_code = 2131886394;
    public static final int bar_code = 2131886115;
    public static final int qr_code = 2131886372;
}
