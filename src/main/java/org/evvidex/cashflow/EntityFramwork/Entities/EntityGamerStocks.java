/*
 * Records how many shares of one stock a gamer holds, and maps this to and from TableGamerToStocks
 * rows by column position. The stock's details are loaded from the init data store only when first
 * asked for.
 */
package org.evvidex.cashflow.EntityFramwork.Entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceInitData;
import org.evvidex.cashflow.EntityFramwork.Tables.TableGamerToStocks;

public class EntityGamerStocks extends EntityBase {
    private int gamerId;
    private int stockId;
    private int amount;
    private EntityStock entityStock;

    public int getGamerId() {
        return gamerId;
    }

    public void setGamerId(int gamerId) {
        this.gamerId = gamerId;
    }

    public int getStockId() {
        return stockId;
    }

    public void setStockId(int stockId) {
        this.stockId = stockId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Columns are read by position: 0 id, 1 gamer id, 2 stock id, 3 amount.
     */
    public void setData(Cursor cursor){
        setId((int)cursor.getLong(0));
        setGamerId(cursor.getInt(1));
        setStockId(cursor.getInt(2));
        setAmount(cursor.getInt(3));
    }

    public ContentValues getContentValues(){
        TableGamerToStocks table = new TableGamerToStocks();
        ContentValues values = new ContentValues();
        values.put(table.COLUMN_Gamer_Id, getGamerId());
        values.put(table.COLUMN_Stock_Id, getStockId());
        values.put(table.COLUMN_Amount, getAmount());
        return values;
    }

    public EntityStock getEntityStock(Context context) {
        // getStock runs in a DataSourceInitData opened and closed just for this call. The result
        // is cached for later calls, except that a null result is looked up again each time.
        if (entityStock == null) {
            DataSourceInitData dataSourceInitData = new DataSourceInitData(context);
            dataSourceInitData.open();
            entityStock = dataSourceInitData.getStock(getStockId());
            dataSourceInitData.close();
        }
        return entityStock;
    }

}
