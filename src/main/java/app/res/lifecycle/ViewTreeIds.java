/*
 * Exposes the single id app.library.R.id.view_tree_view_model_store_owner as a static final int.
 */
package app.res.lifecycle;

public final class ViewTreeIds {

    private ViewTreeIds() {
    }

    public static final int view_tree_view_model_store_owner = app.library.R.id.view_tree_view_model_store_owner;
}
