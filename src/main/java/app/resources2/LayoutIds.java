/*
 * Exposes layout resource ids from the generated R class as named constants, each holding the id
 * of the layout file with the same name.
 */
package app.resources2;

public final class LayoutIds {

    public static final int act_device_croup = R.layout.act_device_croup;

    public static final int act_device_croup_test = R.layout.act_device_croup_test;

    public static final int act_nine_square = R.layout.act_nine_square;
    public static final int act_nine_square_result = R.layout.act_nine_square_result;
    public static final int act_nine_square_ucrop = R.layout.act_nine_square_ucrop;

    //item
    public static final int item_device_phone = R.layout.item_device_phone;
}
