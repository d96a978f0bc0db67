/*
 * Pairs each custom view's attribute id array with index constants that give the position of each
 * attribute inside that array. A caller resolves the attributes through the array, then reads each
 * value by its index. The int indices are compile-time constants, copied into callers, while the
 * arrays are shared objects read at run time.
 */
package app.res;

public final class StyleableIds {
    /**
     * Each index must match the position of its id in the array declared after it:
     * AttachButton_dragEnable = 1 selects 2130968906.
     */
    public static final int AttachButton_autoAttachEnable = 0;
    public static final int AttachButton_dragEnable = 1;
    /**
     * Every array lists its ids in ascending order and its indices follow that order, so adding an
     * id in the middle means renumbering every index after it.
     */
    public static final int[] AttachButton = new int[]{2130968636, 2130968906};
    public static final int AttachLayout_customAttachDirect = 0;
    public static final int AttachLayout_customIsDrag = 1;
    public static final int AttachLayout_customIsTargetView = 2;
    public static final int[] AttachLayout = new int[]{2130968873, 2130968880, 2130968881};
    public static final int CPDrawableIndicator_cp_normal_drawable = 0;
    public static final int CPDrawableIndicator_cp_padding = 1;
    public static final int CPDrawableIndicator_cp_selected_drawable = 2;
    public static final int[] CPDrawableIndicator = new int[]{2130968866, 2130968867, 2130968868};
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_fill_color = 3;
    public static final int[] CircleImageView = new int[]{2130968774, 2130968775, 2130968776, 2130968777};
    public static final int NineGridImageView_imgGap = 0;
    public static final int NineGridImageView_maxSize = 1;
    public static final int[] NineGridImageView = new int[]{2130969051, 2130969251};
    public static final int TimeViewComm_tvc_backgroundColor = 0;
    public static final int TimeViewComm_tvc_radius = 1;
    public static final int TimeViewComm_tvc_spaceColor = 2;
    public static final int TimeViewComm_tvc_textColor = 3;
    public static final int TimeViewComm_tvc_textPaddingHorizantal = 4;
    public static final int TimeViewComm_tvc_textPaddingVertical = 5;
    public static final int TimeViewComm_tvc_textSize = 6;
    /**
     * With seven entries, tvc_textSize = 6 is the last valid index; an index equal to the array
     * length would throw an ArrayIndexOutOfBoundsException.
     */
    public static final int[] TimeViewComm = new int[]{2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659};
    public static final int TimeViewScroll_tvs_backgroundColor = 0;
    public static final int TimeViewScroll_tvs_gtextSize = 1;
    public static final int TimeViewScroll_tvs_textColor = 2;
    public static final int TimeViewScroll_tvs_textPaddingHorizantal = 3;
    public static final int TimeViewScroll_tvs_textSize = 4;
    /**
     * The ids of this array alternate with those of TimeViewScroll2: 2130969660 is here and
     * 2130969661 is there. Each view reads its own array, so the index constants of one set must
     * not be used with the other.
     */
    public static final int[] TimeViewScroll = new int[]{2130969660, 2130969662, 2130969664, 2130969666, 2130969668};
    public static final int TimeViewScroll2_tvs_backgroundColor2 = 0;
    public static final int TimeViewScroll2_tvs_gtextSize2 = 1;
    public static final int TimeViewScroll2_tvs_textColor2 = 2;
    public static final int TimeViewScroll2_tvs_textPaddingHorizantal2 = 3;
    public static final int TimeViewScroll2_tvs_textSize2 = 4;
    /**
     * TimeViewScroll2_tvs_textSize2 = 4 picks 2130969669, one above the 2130969668 that the
     * matching index selects in TimeViewScroll.
     */
    public static final int[] TimeViewScroll2 = new int[]{2130969661, 2130969663, 2130969665, 2130969667, 2130969669};
}
