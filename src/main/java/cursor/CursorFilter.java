/*
 * Connects the platform Filter to an adapter through FilterCallbacks: performFiltering asks the
 * callbacks for a cursor matching the constraint and packs it with its row count, and
 * publishResults hands a new cursor to changeCursor, which in CursorBaseAdapter also closes the
 * previous one.
 */
package cursor;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Filter for {@link CursorBaseAdapter}.
 */
public class CursorFilter extends Filter {
    private FilterCallbacks callbacks;

    public CursorFilter(FilterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * The value must be a Cursor; any other type throws ClassCastException on the cast.
     */
    @Override
    public CharSequence convertResultToString(Object value) {
        return callbacks.convertToString((Cursor) value);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = callbacks.runQuery(constraint);

        FilterResults results = new FilterResults();
        // A null query result becomes an empty result with count 0 and no values.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = callbacks.getCursor();

        // A null result or the cursor already in use is skipped, so the current cursor is neither
        // replaced nor closed.
        if (results.values != null && results.values != oldCursor) {
            callbacks.changeCursor((Cursor) results.values);
        }
    }

    /**
     * Internal interface to adapter class.
     */
    public interface FilterCallbacks {
        CharSequence convertToString(Cursor cursor);

        Cursor runQuery(CharSequence constraint);

        Cursor getCursor();

        void changeCursor(Cursor cursor);
    }
}
