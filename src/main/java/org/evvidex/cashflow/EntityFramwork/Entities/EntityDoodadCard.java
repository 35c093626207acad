/*
 * Maps one doodad card to and from its table row. getContentValues builds insert or update values
 * from title, caption and amount and leaves out the id. setData fills all four fields from a
 * cursor row by column position.
 */
package org.evvidex.cashflow.EntityFramwork.Entities;

import android.content.ContentValues;
import android.database.Cursor;

import org.evvidex.cashflow.EntityFramwork.SQLiteHelper;
import org.evvidex.cashflow.EntityFramwork.Tables.TableDoodadCards;

public class EntityDoodadCard extends EntityBase {
    private String title;
    private String caption;
    private int amount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public ContentValues getContentValues() {
        // Column names come from the table instance held statically on SQLiteHelper.
        TableDoodadCards table = SQLiteHelper.tableDoodadCards;
        ContentValues values = new ContentValues();
        values.put(table.COLUMN_TITLE, this.getTitle());
        values.put(table.COLUMN_CAPTION, this.getCaption());
        values.put(table.COLUMN_AMOUNT, this.getAmount());
        return values;
    }

    @Override
    public void setData(Cursor data) {
        this.setId((int) data.getLong(0));
        this.setTitle(data.getString(1));
        this.setCaption(data.getString(2));
        this.setAmount(data.getInt(3));
    }
}
