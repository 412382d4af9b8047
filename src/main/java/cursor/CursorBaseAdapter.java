package cursor;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

/**
 * Adapter that exposes data from a {@link android.database.Cursor} to a
 * {@link android.widget.ListView} widget. The cursor must contain a column
 * named "_id". Data binding to the views is done through
 * {@link #bindView(View, Context, Cursor)}.
 */

public abstract class CursorBaseAdapter extends BaseAdapter implements Filterable, CursorFilter.FilterCallbacks {
    /**
     * dataValid is only true while a cursor is attached, and getCount reports 0 while it is false.
     * idColumn is -1 when no cursor is set.
     */
    protected boolean dataValid;
    protected boolean autoRequery;
    protected int idColumn;
    protected Cursor cursor;
    protected Context context;
    protected DataSetObserver dataSetObserver;
    private CursorContentObserver changeObserver;
    private CursorFilter filter;

    /**
     * @param context     The adapter's context
     * @param cursor      The Cursor to be used with this adapter
     * @param autoRequery Should this adapter requery the cursor when its
     *                    content changes
     */
    public CursorBaseAdapter(Context context, Cursor cursor, boolean autoRequery) {
        // 1: auto requery, 2: register observers only
        init(context, cursor, autoRequery ? 1 : 2);
    }

    /**
     * Sets up the adapter with the given cursor.
     *
     * @param context  The adapter's context
     * @param cursor   The Cursor to be used with this adapter
     * @param autoFlag Bit 1 enables auto requery (and implies bit 2), bit 2
     *                 registers the change observers
     */
    public void init(Context context, Cursor cursor, int autoFlag) {
        // Examples: flag 1 becomes 3, which gives requery plus observers; flag 2 gives observers
        // without requery; flag 0 gives neither. The constructor only passes 1 or 2.
        if ((autoFlag & 1) == 1) {
            autoFlag |= 2;
            autoRequery = true;
        } else {
            autoRequery = false;
        }
        // A cursor without an "_id" column makes getColumnIndexOrThrow throw before any observer
        // is registered.
        boolean cursorPresent = cursor != null;
        this.cursor = cursor;
        // Is the Cursor valid already?
        this.dataValid = cursorPresent;
        this.context = context;
        // Without a Cursor no id column can be found
        this.idColumn = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
        // Check if changes shall be monitored of passed Cursor
        if ((autoFlag & 2) == 2) {
            // With bit 2 alone, content changes still reach requery(), but it does nothing because
            // autoRequery is false. Data set events still update dataValid.
            changeObserver = new CursorContentObserver();
            dataSetObserver = new CursorDataSetObserver();
        } else {
            changeObserver = null;
            dataSetObserver = null;
        }
        // Observers can only be registered on an existing cursor
        if (cursorPresent) {
            if (changeObserver != null) cursor.registerContentObserver(changeObserver);
            if (dataSetObserver != null) cursor.registerDataSetObserver(dataSetObserver);
        }
    }

    /**
     * Returns the cursor.
     *
     * @return the cursor.
     */
    @Override
    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Requeries the cursor if auto requery is enabled.
     */
    public void requery() {
        // A missing or closed cursor is left alone. dataValid takes the result of requery, so a
        // failed requery makes getCount report 0.
        if (autoRequery && cursor != null && !cursor.isClosed()) dataValid = cursor.requery();
    }

    /**
     * Swap in a new Cursor, returning the old Cursor.  Unlike
     * {@link #changeCursor(Cursor)}, the returned old Cursor is <em>not</em>
     * closed.
     *
     * @param newCursor The new cursor to be used.
     * @return Returns the previously set Cursor, or null if there was not one.
     * If the given new Cursor is the same instance is the previously set
     * Cursor, null is also returned.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // For the same instance nothing changes, and null is returned so that changeCursor does
        // not close the cursor still in use.
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        // The observers move from the old cursor to the new one, so only the current cursor drives
        // notifications.
        if (oldCursor != null) {
            if (changeObserver != null) oldCursor.unregisterContentObserver(changeObserver);
            if (dataSetObserver != null) oldCursor.unregisterDataSetObserver(dataSetObserver);
        }
        cursor = newCursor;
        if (newCursor != null) {
            if (changeObserver != null) newCursor.registerContentObserver(changeObserver);
            if (dataSetObserver != null) newCursor.registerDataSetObserver(dataSetObserver);
            // The new cursor must have an "_id" column, or getColumnIndexOrThrow throws.
            idColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            notifyDataSetChanged();
        } else {
            idColumn = -1;
            dataValid = false;
            // Invalidation rather than a change tells list views to drop all their rows.
            notifyDataSetInvalidated();
        }
        return oldCursor;
    }

    /**
     * Returns the number of rows in the cursor.
     *
     * @return the number of rows in the cursor.
     */
    @Override
    public int getCount() {
        if (dataValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    /**
     * Returns the drop down view associated to this adapter.
     *
     * @param position    The row to get the view for.
     * @param convertView An optional previous view to reuse.
     * @param parent      The parent this view will be attached to.
     * @return The drop down view for the specified row.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // dataValid is only set true while a cursor is attached, so the cursor is not null here.
        if (dataValid) {
            cursor.moveToPosition(position);
            View v;
            if (convertView == null) {
                v = newDropDownView(context, cursor, parent);
            } else {
                v = convertView;
            }
            bindView(v, context, cursor);
            return v;
        } else {
            return null;
        }
    }

    /**
     * Filtering objects for Adapter
     *
     * @return Filter on this CursorBaseAdapter
     * @see Filterable
     */
    @Override
    public Filter getFilter() {
        // Created on first use and reused afterwards.
        if (filter == null) {
            filter = new CursorFilter(this);
        }
        return filter;
    }

    /**
     * Moves the cursor to the given position and returns it.
     *
     * @return the cursor, or null if there is no valid cursor.
     */
    @Override
    public Object getItem(int position) {
        // Returns the shared cursor moved to the position, so the same object comes back for every
        // position. Read it before the next move.
        if (dataValid && cursor != null) {
            cursor.moveToPosition(position);
            return cursor;
        } else {
            return null;
        }
    }

    /**
     * Returns the id contained in the cursor row for the given item.
     *
     * @return the id contained in the cursor row for the given item.
     */
    @Override
    public long getItemId(int position) {
        // Gives 0 when there is no data or the position cannot be reached.
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumn);
        } else {
            return 0;
        }
    }

    /**
     * Creates the view through {@link #newView} if needed and binds it with
     * {@link #bindView(View, Context, Cursor)}.
     *
     * @param position    The row to get the view for.
     * @param convertView An view to reuse.
     * @param parent      The parent this view will be attached to.
     * @return The bound view
     * @see #newView(Context, Cursor, ViewGroup)
     * @see #bindView(View, Context, Cursor)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Throws instead of returning null. Because getCount reports 0 while the data is invalid,
        // a list does not ask for rows in that state.
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        View v;
        if (convertView == null) {
            v = newView(context, cursor, parent);
        } else {
            v = convertView;
        }
        bindView(v, context, cursor);
        return v;
    }

    /**
     * Change the underlying cursor to a new cursor. If there is an existing
     * cursor it will be closed.
     *
     * @param cursor The new cursor to be used
     */
    @Override
    public void changeCursor(Cursor cursor) {
        // The replaced cursor is closed. Use swapCursor to keep it open.
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    /**
     * Bind a {@link View} (previously returned by
     * {@link #newView(Context, Cursor, ViewGroup)})
     * to the data pointed to by cursor.
     *
     * @param view    Inserted {@link View} which needs to be bound
     * @param context the adapter's context
     * @param cursor  attached {@link Cursor}
     */
    public abstract void bindView(View view, Context context, Cursor cursor);

    /**
     * Convert given Cursor into displayedString
     */
    @Override
    public abstract CharSequence convertToString(Cursor cursor);

    /**
     * Need to be implemented.
     *
     * @param context the adapter's context
     * @param cursor  Active Cursor object
     * @param parent  Parent {@link ViewGroup}
     * @return Any new {@link View}
     */
    public abstract View newView(Context context, Cursor cursor, ViewGroup parent);

    /**
     * Requeries the cursor when its content changes, if auto requery is enabled.
     */
    public class CursorContentObserver extends ContentObserver {

        public CursorContentObserver() {
            // onChange is delivered on the looper of the thread that builds the adapter, so that
            // thread needs a looper.
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Changes made through this cursor also trigger a requery.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            requery();
        }
    }

    /**
     * Needs to be implemented
     *
     * @param context the adapter's context
     * @param cursor  Active Cursor object
     * @param parent  Parent {@link ViewGroup}
     * @return Any new drop-down {@link View}
     */
    public abstract View newDropDownView(Context context, Cursor cursor, ViewGroup parent);

    /**
     * Tracks whether the cursor data is valid and notifies the adapter's observers.
     */
    public class CursorDataSetObserver extends DataSetObserver {
        /**
         * Notify subscribers on change
         */
        @Override
        public void onChanged() {
            // A successful requery reports a change here and marks the data as valid again.
            dataValid = true;
            notifyDataSetChanged();
        }

        /**
         * Data invalidated notify subscribers on this
         */
        @Override
        public void onInvalidated() {
            // Invalidation, as when the cursor is deactivated or closed, makes getCount report 0.
            dataValid = false;
            notifyDataSetInvalidated();
        }
    }
}
