/*
 * Holds int constants read as LayoutRes.name; each is a compile-time literal inlined into its
 * readers, so changing one needs them recompiled.
 */
package app.resources;

public final class LayoutRes {
    public static final int act_splash = 2131558446;
    public static final int dialog_agreement_interceptor = 2131558474;
    public static final int dialog_agreement_again = 2131558473;
    public static final int dialog_agreement_v2 = 2131558475;
    public static final int dialog_account_protocol_tips = 2131558471;
    public static final int item_privacy_permission = 2131558513;
    public static final int act_privacy_web = 2131558444;
    public static final int act_login_layout = 2131558436;
    public static final int dialog_go_back_action = 2131558482;

    /**
     * Set apart by a blank line, which changes nothing.
     */
    public static final int splash_bottom_area = 2131558617;
}
