/*
 * Pairs the RoundImageView attribute array from app.library.R.styleable with fixed indices into
 * it, for reading that view's attributes from a TypedArray.
 */
package app.res.ids2;

public final class RoundImageViewStyleable {

    private RoundImageViewStyleable() {
    }

	/**
	 * Index 0 is used as in typedArray.getColor(RoundImageView_border_color, def) after
	 * obtainStyledAttributes(attrs, RoundImageView). These are literals, so they must stay in the
	 * order of the array's entries.
	 */
	public static final int RoundImageView_border_color = 0;
	public static final int RoundImageView_border_width = 1;
	public static final int RoundImageView_corner_radius = 2;
	public static final int RoundImageView_leftBottom_corner_radius = 3;
	public static final int RoundImageView_leftTop_corner_radius = 4;
	public static final int RoundImageView_rightBottom_corner_radius = 5;
	public static final int RoundImageView_rightTop_corner_radius = 6;
	public static final int RoundImageView_type = 7;

	public static final int[] RoundImageView = app.library.R.styleable.RoundImageView;
}
