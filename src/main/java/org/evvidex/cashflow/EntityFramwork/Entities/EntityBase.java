/*
 * Base for the SQLite row types. It holds the row id and reads it from the cursor's first column.
 * By default it contributes no column values.
 */
package org.evvidex.cashflow.EntityFramwork.Entities;

import android.content.ContentValues;
import android.database.Cursor;

public class EntityBase {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns an empty set, so a subclass that doesn't override this writes no columns.
     */
    public ContentValues getContentValues() {
        return new ContentValues();
    }

    public void setData(Cursor data) {
        // The id is read as a long and narrowed to int, so the query must put the id first.
        this.setId((int) data.getLong(0));
    }
}
