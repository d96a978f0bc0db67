/*
 * Index constants into the RulerView attribute array. Each RulerView_x value is the position in
 * RulerView of the attribute for x.
 */
package app.res.ids;

public final class RulerViewStyleable {
    /**
     * Indices run from 0 to 23 with no gaps, matching the 24 entries of RulerView. Inserting or
     * reordering an entry in the array shifts every later index.
     */
    public static final int RulerView_bgColor = 0;
    public static final int RulerView_firstScale = 1;
    public static final int RulerView_isBgRoundRect = 2;
    public static final int RulerView_largeScaleColor = 3;
    public static final int RulerView_largeScaleStroke = 4;
    public static final int RulerView_maxScale = 5;
    public static final int RulerView_midScaleColor = 6;
    public static final int RulerView_midScaleStroke = 7;
    public static final int RulerView_minScale = 8;
    public static final int RulerView_resultNumColor = 9;
    public static final int RulerView_resultNumTextSize = 10;
    public static final int RulerView_rulerHeight = 11;
    public static final int RulerView_rulerToResultgap = 12;
    public static final int RulerView_scaleCount = 13;
    public static final int RulerView_scaleGap = 14;
    public static final int RulerView_scaleLimit = 15;
    public static final int RulerView_scaleNumColor = 16;
    public static final int RulerView_scaleNumTextSize = 17;
    public static final int RulerView_showScaleResult = 18;
    public static final int RulerView_smallScaleColor = 19;
    public static final int RulerView_smallScaleStroke = 20;
    public static final int RulerView_unit = 21;
    public static final int RulerView_unitColor = 22;
    public static final int RulerView_unitTextSize = 23;
    /**
     * Entry order must stay aligned with the index constants above. Example: RulerView_unit is 21,
     * so it selects the 22nd value here. The values ascend through the array.
     */
    public static final int[] RulerView = new int[]{2130968677, 2130968973, 2130969061, 2130969096, 2130969097,
            2130969250, 2130969258, 2130969259, 2130969262, 2130969394, 2130969395, 2130969403, 2130969404,
            2130969406, 2130969408, 2130969409, 2130969410, 2130969411, 2130969441, 2130969460, 2130969461,
            2130969687, 2130969688, 2130969689};

}
