/*
 * Holds named int constants in one final class with no state and no methods; callers read each
 * value directly as ColorRes.name. Every field is static final with a literal initializer, so
 * javac copies the value into each class that reads it, and a changed number here takes effect
 * only once those readers are recompiled too. Nothing in the class checks the values, so each must
 * match whatever later lookup receives it.
 */
package app.resources;

/**
 * Declared final so no subclass can be made; every member is static, so no instance is needed to
 * read any of them.
 */
public final class ColorRes {
    /**
     * Each value is the literal on its own line and is not derived from a neighbour, so fields can
     * be reordered freely without changing any number.
     */
    public static final int colorPrimary = 2131099698;
    public static final int colorPrimaryDark = 2131099699;
    public static final int colorAccent = 2131099697;

    /**
     * The values are not in ascending order in the source, and nothing here relies on sorting, so
     * a new entry can go anywhere in the class.
     */
    public static final int white = 2131100089;
    public static final int transparent = 2131100060;

    /**
     * Renaming a field in this block changes nothing at runtime but breaks compilation of every
     * caller that refers to the old name.
     */
    public static final int color_1D1F2B = 2131099713;
    public static final int color_E8E7E7 = 2131099759;
    public static final int color_B9B9B9 = 2131099746;
    public static final int color_919191 = 2131099735;
    public static final int color_F0504C = 2131099768;
    public static final int color_FA2222 = 2131099779;
    public static final int color_D6AA91 = 2131099749;
    public static final int color_FFC396 = 2131099792;
    public static final int color_DEE0FF = 2131099753;
    public static final int color_1F61F8 = 2131099715;
    public static final int color_E6E6E6 = 2131099758;
    public static final int color_DDDDDD = 2131099752;
    public static final int color_979797 = 2131099736;
    public static final int color_666666 = 2131099728;
    public static final int color_333333 = 2131099719;
    public static final int color_F9FBFC = 2131099778;
    public static final int color_EEF1F4 = 2131099766;
    public static final int color_FF5A87 = 2131099785;
    public static final int color_1D1D1D = 2131099712;
    public static final int color_EBECFF = 2131099764;
    public static final int color_E4E4E4 = 2131099756;
    /**
     * This field and color_000000 further down hold different values, so one cannot stand in for
     * the other.
     */
    public static final int color_00000000 = 2131099701;
    public static final int color_FF9F00 = 2131099788;
    public static final int color_FFE2E2 = 2131099799;
    public static final int color_FFB2B2 = 2131099789;
    public static final int color_FFF2F2 = 2131099803;
    public static final int color_5E5F67 = 2131099726;
    public static final int color_33FFEEAF = 2131099720;
    public static final int color_FFEEAF = 2131099801;
    public static final int color_2679FF = 2131099717;
    public static final int color_FF6445 = 2131099786;
    public static final int color_FF4B58 = 2131099783;
    public static final int color_FFF8F2 = 2131099805;
    public static final int color_DCBC9F = 2131099751;
    public static final int color_181818 = 2131099710;
    public static final int color_151516 = 2131099708;
    public static final int color_1A969BB2 = 2131099711;
    public static final int color_7AA5B0D5 = 2131099731;
    public static final int color_606F9A = 2131099727;
    public static final int color_53565E = 2131099723;
    public static final int color_31343D = 2131099718;
    public static final int color_696C6F = 2131099729;
    public static final int color_B2175CF8 = 2131099743;
    public static final int color_EBEBEB = 2131099763;
    public static final int color_A2A2A2 = 2131099739;
    public static final int color_777777 = 2131099730;
    public static final int color_5961FF = 2131099724;
    public static final int color_B57604 = 2131099745;
    public static final int color_DAFA71 = 2131099750;
    public static final int color_FFF4CF = 2131099804;
    public static final int color_000000 = 2131099700;
    public static final int color_805A5A5A = 2131099732;

    /**
     * Referenced by its full name like the rest; the extra word after the prefix gives it no
     * different behaviour.
     */
    public static final int color_login_FF2F80ED = 2131099822;
    public static final int color_5A5A5A = 2131099725;
    public static final int color_FEFFFE = 2131099781;
    public static final int color_E8EBF3 = 2131099760;
    public static final int color_FEC800 = 2131099780;
    public static final int color_FFC406 = 2131099793;
    public static final int color_FFD215 = 2131099796;
    public static final int color_FFBE00 = 2131099791;
    public static final int color_999A9F = 2131099738;
    public static final int color_222222 = 2131099716;
    public static final int color_F3F5F9 = 2131099771;
    public static final int color_09D1B1 = 2131099704;
    public static final int color_EFEFEF = 2131099767;
    /**
     * From here fields named for screens, such as this one and splash_progress_bg_color, are mixed
     * in with the color_ fields; all have the same type and the same standing to the compiler.
     */
    public static final int select_login_code_color = 2131100044;
    public static final int color_window_bg = 2131099831;
    public static final int splash_progress_bg_color = 2131100045;
    public static final int color_F6F6F6 = 2131099774;
    public static final int color_12D51C = 2131099707;
    public static final int color_EAEAEA = 2131099761;
    public static final int color_175CF8 = 2131099709;
    public static final int color_86520F = 2131099733;
    public static final int title_bar_bg = 2131100057;
    public static final int color_AEAEB0 = 2131099742;
    public static final int color_F2F2F2 = 2131099770;
    /**
     * argeement_3DB5F4 is the field's exact name; callers must spell it as written, since any
     * other spelling would not compile.
     */
    public static final int argeement_3DB5F4 = 2131099677;
    public static final int color_DF112A = 2131099754;
    public static final int splash_progress_color = 2131100046;
    public static final int color_1E60F8 = 2131099714;
    public static final int color_E5E5E5 = 2131099757;
    public static final int color_FFCA0C = 2131099794;
    public static final int color_A5A5A5 = 2131099740;
    public static final int color_F5F6F9 = 2131099773;
    public static final int color_FFBC00 = 2131099790;
    public static final int color_F85607 = 2131099776;
    public static final int color_F7F7F7 = 2131099775;
    /**
     * color_ffffff and white hold different values, so code reading one gets a different number
     * from code reading the other.
     */
    public static final int color_ffffff = 2131099818;
    public static final int color_F1F1F1 = 2131099769;
    public static final int color_00E7FF = 2131099703;
    public static final int color_protocol_name = 2131099827;
    public static final int color_protocol_setting_name = 2131099828;
    public static final int color_FF567A = 2131099784;
    public static final int color_121111 = 2131099706;
    public static final int color_888888 = 2131099734;
    public static final int color_999999 = 2131099737;
    public static final int color_AAAAAA = 2131099741;
    public static final int color_E1E1E1 = 2131099755;
    public static final int color_EEEEEE = 2131099765;
    public static final int color_F8F8F8 = 2131099777;
    public static final int color_FF4957 = 2131099782;
    public static final int color_FF8644 = 2131099787;
    public static final int color_FFCBB2 = 2131099795;
    public static final int color_FFD416 = 2131099797;
    public static final int color_FFD911 = 2131099798;
    public static final int color_FFE2E8 = 2131099800;
    /**
     * A constant added after this one must also be a compile-time int literal to be inlined into
     * readers like the others.
     */
    public static final int color_FFF1F4 = 2131099802;
}
