/*
 * Reads and writes rows of the records table through the database inherited from DataSourceBase.
 * Each row becomes an entity through EntityRecord.setData, and each entity goes back to a row
 * through getContentValues. SaveRecords chooses between update and insert from the entity id,
 * getRecord loads one row by id, and getGamerRecords loads every row.
 */
package org.evvidex.cashflow.EntityFramwork.DataSource;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import org.evvidex.cashflow.EntityFramwork.Entities.EntityRecord;
import org.evvidex.cashflow.EntityFramwork.SQLiteHelper;

public class DataSourceRecords extends DataSourceBase {
    Context contex;

    public DataSourceRecords(Context context) {
        super(context);
        contex = context;
    }

    /**
     * An id above zero means the row already exists, so update returns the number of changed rows:
     * 1 for id 7 when row 7 exists, 0 when it does not. Otherwise insert returns the new row id,
     * or -1 on failure.
     */
    public long SaveRecords(EntityRecord entityRecord) {
        long result = 0;

        if (entityRecord.getId() > 0) {
            result = database.update(SQLiteHelper.tableRecords.tableName, entityRecord.getContentValues(), " " + SQLiteHelper.tableRecords.COLUMN_ID + " =" + entityRecord.getId(), null);
        } else {
            result = database.insert(SQLiteHelper.tableRecords.tableName, null, entityRecord.getContentValues());
        }

        return result;
    }

    public EntityRecord getRecord(int id) {
        EntityRecord entity = null;
        Cursor cursor = database.rawQuery("select * from " + SQLiteHelper.tableRecords.tableName + " where " + SQLiteHelper.tableRecords.COLUMN_ID + "=" + id, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            entity = new EntityRecord();
            entity.setData(cursor);
            cursor.close();
        }

        return entity;
    }

    public ArrayList<EntityRecord> getGamerRecords() {
        ArrayList<EntityRecord> list = new ArrayList<EntityRecord>();

        // With null columns and selection, every column of every row is read, highest id first. On
        // an empty table the cursor is already after the last row, so the loop is skipped and an
        // empty list comes back.
        Cursor cursor = database.query(SQLiteHelper.tableRecords.tableName, null, null, null, null, null, SQLiteHelper.tableRecords.COLUMN_ID + " DESC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            EntityRecord entityRecords = new EntityRecord();
            entityRecords.setData(cursor);
            list.add(entityRecords);

            cursor.moveToNext();
        }

        cursor.close();

        return list;
    }
}
