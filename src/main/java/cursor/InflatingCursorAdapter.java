package cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An extension of {@link CursorBaseAdapter} that inflates resource layouts.
 */
public abstract class InflatingCursorAdapter extends CursorBaseAdapter {
    private int layout;
    private int dropDownLayout;
    private LayoutInflater inflater;

    /**
     * See
     * {@link CursorBaseAdapter#CursorBaseAdapter(android.content.Context, android.database.Cursor, boolean)}.
     *
     * @param context The context where the view inflation will occur.
     * @param layout  The resource to inflate for both normal and drop-down views.
     * @param c       The database cursor.  Can be null if the cursor is not available yet.
     */
    @Deprecated
    public InflatingCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        // A single layout is used for both normal and drop-down rows.
        this.dropDownLayout = this.layout = layout;
        // The inflater is fetched once from the context given here.
        this.inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false: parent supplies the layout params, and the adapter view attaches
        // the row itself.
        return inflater.inflate(layout, parent, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownLayout, parent, false);
    }
}
