/*
 * Holds named int constants, one per color entry, for other code to pass wherever a color id is
 * expected. Each field is a compile-time constant, so javac copies its value into every class that
 * reads it, and a changed value here reaches callers only once they are recompiled too.
 */
package app.res;

/**
 * No two constants here share a value, and all of them lie between 2131099682 and 2131100089, a
 * range that neither DrawableIds nor ViewIds overlaps, so a single id belongs to exactly one of
 * the three classes.
 */
public final class ColorIds {
    public static final int bg_home_fab = 2131099682;
    public static final int black = 2131099683;
    /**
     * This value is one above color_000000 on the next line, so the constants are not in strict
     * value order down the file.
     */
    public static final int color_00000000 = 2131099701;
    public static final int color_000000 = 2131099700;
    public static final int color_0082DF = 2131099702;
    public static final int color_0F79FF = 2131099705;
    public static final int color_181818 = 2131099710;
    public static final int color_1A969BB2 = 2131099711;
    public static final int color_222222 = 2131099716;
    public static final int color_333333 = 2131099719;
    public static final int color_42B9EC = 2131099721;
    public static final int color_50000000 = 2131099722;
    public static final int color_5A5A5A = 2131099725;
    public static final int color_666666 = 2131099728;
    public static final int color_777777 = 2131099730;
    public static final int color_7AA5B0D5 = 2131099731;
    public static final int color_888888 = 2131099734;
    public static final int color_999999 = 2131099737;
    public static final int color_AAAAAA = 2131099741;
    public static final int color_B3000000 = 2131099744;
    public static final int color_BEBEBE = 2131099747;
    public static final int color_CED5DF = 2131099748;
    public static final int color_E1E1E1 = 2131099755;
    public static final int color_EBA86D = 2131099762;
    public static final int color_F4F5F7 = 2131099772;
    public static final int color_FA2222 = 2131099779;
    public static final int color_ff0000 = 2131099816;
    public static final int color_ff333333 = 2131099817;
    public static final int color_home_FF828282 = 2131099819;
    public static final int color_home_FFF6F8FA = 2131099820;
    public static final int color_tab_selected = 2131099829;
    public static final int color_tab_unselect = 2131099830;
    public static final int purple_200 = 2131100034;
    public static final int purple_500 = 2131100035;
    public static final int purple_700 = 2131100036;
    public static final int teal_200 = 2131100053;
    public static final int teal_700 = 2131100054;
    public static final int transparent = 2131100060;
    public static final int white = 2131100089;
}
