/*
 * Links a gamer to an investment together with a buy time, and maps it to and from
 * TableGamerInvestment rows. setData reads columns by position, and getContentValues writes the
 * three data columns. getWealthPathItem loads the matching wealth path item from the init data
 * store only when it is first needed.
 */
package org.evvidex.cashflow.EntityFramwork.Entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceInitData;
import org.evvidex.cashflow.EntityFramwork.Tables.TableGamerInvestment;

public class EntityGamerInvestment extends EntityBase {
    private int gamerId;
    private int investmentId;
    private int buyTime;
    private EntityWealthPathItem wealthPathItem;
    /**
     * Positions are fixed: 0 id, 1 gamer id, 2 investment id, 3 buy time. The cursor must already
     * sit on a row whose columns are in that order.
     */
    public void setData(Cursor cursor){
        setId((int)cursor.getLong(0));
        setGamerId(cursor.getInt(1));
        setInvestmentId(cursor.getInt(2));
        setBuyTime(cursor.getInt(3));
    }

    public ContentValues getContentValues(){
        TableGamerInvestment table = new TableGamerInvestment();
        ContentValues values = new ContentValues();
        values.put(table.COLUMN_GAMER_Id, getGamerId());
        values.put(table.COLUMN_INVESTMENT_Id, getInvestmentId());
        values.put(table.COLUMN_BUY_TIME, getBuyTime());
        return values;
    }

    public int getGamerId() {
        return gamerId;
    }

    public void setGamerId(int gamerId) {
        this.gamerId = gamerId;
    }

    public int getInvestmentId() {
        return investmentId;
    }

    public void setInvestmentId(int investmentId) {
        this.investmentId = investmentId;
    }

    public int getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(int buyTime) {
        this.buyTime = buyTime;
    }

    public EntityWealthPathItem getWealthPathItem(Context context) {
        // The lookup opens and closes its own DataSourceInitData, and its result is kept for later
        // calls. A null result is not kept, so the next call queries again.
        if (wealthPathItem == null) {
            DataSourceInitData dataSourceInitData = new DataSourceInitData(context);
            dataSourceInitData.open();
            wealthPathItem = dataSourceInitData.getWealthPathItem(investmentId);
            dataSourceInitData.close();
        }
        return wealthPathItem;
    }

}
