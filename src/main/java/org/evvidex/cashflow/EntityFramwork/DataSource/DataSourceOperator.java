/*
 * Keeps each player's stock and investment holdings as one row per player and item pair. Buy and
 * sell first look up that row, then change it in place or insert a new one. The save methods pick
 * update or insert for catalogue rows. The random draws let SQLite pick one row with ORDER BY
 * RANDOM() LIMIT 1. The single-row getters fill an entity from the cursor through its setData.
 */
package org.evvidex.cashflow.EntityFramwork.DataSource;

import android.content.Context;
import android.database.Cursor;

import org.evvidex.cashflow.EntityFramwork.Entities.EntityDoodadCard;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamerInvestment;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamerStocks;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityProperty;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityStock;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityWealthPathItem;
import org.evvidex.cashflow.EntityFramwork.SQLiteHelper;

/**
 * DataSourceOperator holds the database operations used during the game:
 * buying and selling, saving items and drawing random cards.
 */
public class DataSourceOperator extends DataSourceBase {
    Context contex;
    public DataSourceOperator(Context context) {
        super(context);
        contex= context;
    }

    /**
     * Returns -1 when the player holds none of this stock, and otherwise the number of rows
     * updated. The amount is not checked against the holding, so selling all 100 of 100 shares
     * leaves a row with amount 0. In this code only removeEmptyStockGamer deletes such rows.
     */
    public int SellStock(int stockId, int gamerid, int amount){
        int result =-1;
        EntityGamerStocks gamerStock =HaveStock(stockId,gamerid);
        if (gamerStock!=null){
            //reduce the gamer's stock amount
            gamerStock.setAmount(gamerStock.getAmount()-amount);
            result= database.update(SQLiteHelper.tableGamerStocks.tableName, gamerStock.getContentValues(),
                    " gamerId =" + gamerid +
                    " and stockId =" +
                    stockId , null);
        }
        return result;
    }
    /**
     * Deletes every holding whose amount is below 1, for all players at once.
     */
    public void removeEmptyStockGamer(){
         database.delete(SQLiteHelper.tableGamerStocks.tableName, SQLiteHelper.tableGamerStocks.COLUMN_Amount +" <1 ",null);
    }
    /**
     * Adds to an existing holding or creates one. For example, holding 50 and buying 20 leaves 70.
     * The returned Long is the number of rows updated in the first case and the new row id in the
     * second, where SQLiteDatabase.insert gives -1 on failure.
     */
    public Long BuyStock(int stockId, int gamerid, int amount){

        Long result = null;
        EntityGamerStocks gamerStockItem =HaveStock(stockId,gamerid);
        //if exsit do a update
        if (gamerStockItem!=null){
            //add to the gamer's stock amount
            gamerStockItem.setAmount(gamerStockItem.getAmount()+amount);
            result= (long) database.update(SQLiteHelper.tableGamerStocks.tableName, gamerStockItem.getContentValues(),
                    " gamerId =" + gamerid +
                            " and stockId =" +
                            stockId , null);
        } else {
            //if not exsit do a insert
            EntityGamerStocks  newitem =new EntityGamerStocks();
            newitem.setAmount(amount);
            newitem.setStockId(stockId);
            newitem.setGamerId(gamerid);
            result= database.insert(SQLiteHelper.tableGamerStocks.tableName,  null, newitem.getContentValues());
        }
        return result;
    }
    /**
     * Counts purchases rather than amounts: the first purchase inserts a row with buy count 1, and
     * each later one adds 1. The return value has the same two meanings as in BuyStock.
     */
    public Long BuyInvestment(int investmentid, int gamerid){

        Long result = null;
        EntityGamerInvestment gamerInvesement =HaveInvestment(investmentid,gamerid);
        //if exsit do a update
        if (gamerInvesement!=null){
            //count one more purchase
            gamerInvesement.setBuyTime(gamerInvesement.getBuyTime()+1);
            result= (long) database.update(SQLiteHelper.tableGamerInvestment.tableName, gamerInvesement.getContentValues(),
                    " gamerId =" + gamerid +
                            " and investmentId =" +
                            investmentid , null);
        } else {
            //if not exsit do a insert
            EntityGamerInvestment  newitem =new EntityGamerInvestment();
            newitem.setGamerId(gamerid);
            newitem.setInvestmentId(investmentid);
            newitem.setBuyTime(1);
            result= database.insert(SQLiteHelper.tableGamerInvestment.tableName,  null, newitem.getContentValues());
        }

        return result;
    }

    /**
     * Returns the first row for this player and stock, or null when none exists; the buy and sell
     * methods depend on that null to tell insert from update.
     */
    public EntityGamerStocks HaveStock(int stockId, int gamerId){
        EntityGamerStocks result = null;
        Cursor cursor = database.rawQuery("select * from "+
                SQLiteHelper.tableGamerStocks.tableName+
                " where gamerId=" + gamerId +
                " and stockId ="+ stockId, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()){
            result = new EntityGamerStocks();
            result.setData(cursor);
        }
        cursor.close();

        return result;
    }

    public EntityGamerInvestment HaveInvestment(int investmentId, int gamerId){
        EntityGamerInvestment result = null;
        Cursor cursor = database.rawQuery("select * from "+
                SQLiteHelper.tableGamerInvestment.tableName+
                " where gamerId=" + gamerId +
                " and investmentId ="+ investmentId, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()){
            result = new EntityGamerInvestment();
            result.setData(cursor);
        }
        cursor.close();

        return result;
    }

    /**
     * An id above 0 means update and returns the changed row count; otherwise the stock is
     * inserted and the new row id is returned.
     */
    public long saveStock(EntityStock stock) {
        long result=0;
        if (stock.getId() > 0) {
            result= database.update(SQLiteHelper.tableStocks.tableName, stock.getContentValues(),
                    " id =" + stock.getId(), null);
        } else {
        return database.insert(SQLiteHelper.tableStocks.tableName, null,
               stock.getContentValues());
        }
        return result;
    }
    public long saveProperty(EntityProperty property) {
        long result=0;
        if (property.getId() > 0) {
            result= database.update(SQLiteHelper.tableProperty.tableName, property.getContentValues(),
                    " id =" + property.getId(), null);
        } else {
        return database.insert(SQLiteHelper.tableProperty.tableName, null,
               property.getContentValues());
        }
        return result;
    }
    /**
     * Picks update or insert by looking the id up in the table, not by the id's sign, so an item
     * whose id has no row yet is inserted.
     */
    public long saveWealthPathItems(EntityWealthPathItem item) {
        long result=0;
        EntityWealthPathItem modeitem = getWealthPathItem(item.getId());
        if ( modeitem != null) {
            result= database.update(SQLiteHelper.tableWealthPathItem.tableName, item.getContentValues(),
                    " id =" + item.getId(), null);
        } else {
            return database.insert(SQLiteHelper.tableWealthPathItem.tableName, null,
                    item.getContentValues());
        }
        return result;
    }

    /**
     * Draws one unowned property (owner 0) with a down payment of at most 100000, or returns null
     * when none is left. The big draw below takes down payments above 100000, so each unowned
     * property belongs to exactly one of the two draws.
     */
    public EntityProperty getRandomSmallProperty() {
        EntityProperty result = null;
        Cursor cursor= database.rawQuery("select * from "+
                SQLiteHelper.tableProperty.tableName +
                " where owner=0"+
                " and downpay <= 100000"+
                "   ORDER BY RANDOM() LIMIT 1", null, null);
        if (cursor != null && cursor.getCount()!=0) {
            cursor.moveToFirst();
            result = new EntityProperty();
            result.setData(cursor);
        }
        cursor.close();
        return result;
    }

    public EntityProperty getRandomBigProperty() {
        EntityProperty result = null;
        Cursor cursor= database.rawQuery("select * from "+
                SQLiteHelper.tableProperty.tableName +
                " where owner=0"+
                " and downpay > 100000"+
                "   ORDER BY RANDOM() LIMIT 1", null, null);
        if (cursor != null && cursor.getCount()!=0) {
            cursor.moveToFirst();
            result = new EntityProperty();
            result.setData(cursor);
        }
        cursor.close();
        return result;
    }

    /**
     * Draws from the whole doodad table, with no ownership or other filter.
     */
    public EntityDoodadCard getRandomDoodad() {
        EntityDoodadCard result = null;
        Cursor cursor= database.rawQuery("select * from "+
            SQLiteHelper.tableDoodadCards.tableName +
                "  ORDER BY RANDOM() LIMIT 1", null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            result = new EntityDoodadCard();
            result.setData(cursor);
        }
        cursor.close();
        return result;
    }

    /**
     * Draws from every stock row, with no filter.
     */
    public EntityStock getRandomStock() {
        EntityStock result = null;
        Cursor cursor= database.rawQuery("select * from "+
                SQLiteHelper.tableStocks.tableName +
                "  ORDER BY RANDOM() LIMIT 1", null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            result = new EntityStock();
            result.setData(cursor);
        }
        cursor.close();
        return result;
    }

    /**
     * The array is sized from the row count before the loop fills it, so it holds exactly the ids
     * of rows with gameType 101 and is empty when there are none.
     */
    public  int[]  getWealthPathItems101_id(){
        Cursor cursor= database.rawQuery("Select id from "+
                        SQLiteHelper.tableWealthPathItem.tableName +
                        " where gameType =101", null, null );

        cursor.moveToFirst();
        int[]list= new int[cursor.getCount()];
        int counter =0;
        while (!cursor.isAfterLast()) {
            list[counter] = cursor.getInt(0);
            counter++;
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Same as the 101 variant, but for rows with gameType 202.
     */
    public  int[]  getWealthPathItems202_id(){
        Cursor cursor= database.rawQuery("Select id from "+
                SQLiteHelper.tableWealthPathItem.tableName +
                " where gameType =202", null, null );

        cursor.moveToFirst();
        int[]list= new int[cursor.getCount()];
        int counter =0;
        while (!cursor.isAfterLast()) {
            list[counter] = cursor.getInt(0);
            counter++;
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


    /**
     * Despite the name, returns a random item among those whose buyerId is this player, or null
     * when the player has none.
     */
    public EntityWealthPathItem getFirstWealthPathItem(int gamerid) {
        EntityWealthPathItem result = null;
        Cursor cursor= database.rawQuery("select * from "+
                SQLiteHelper.tableWealthPathItem.tableName +
                " where buyerId="+ gamerid+
                " ORDER BY RANDOM() LIMIT 1", null, null);
        if (cursor != null && cursor.getCount()!=0) {
            cursor.moveToFirst();
            result = new EntityWealthPathItem();
            result.setData(cursor);
        }
        cursor.close();
        return result;
    }
    /**
     * Returns null when no item has this id; saveWealthPathItems relies on this to choose insert.
     */
    public EntityWealthPathItem getWealthPathItem(int id) {
        EntityWealthPathItem result = null;
        Cursor cursor= database.rawQuery("select * from "+
                SQLiteHelper.tableWealthPathItem.tableName +
                " where id="+ id, null, null);
        if (cursor != null && cursor.getCount()!=0) {
            cursor.moveToFirst();
            result = new EntityWealthPathItem();
            result.setData(cursor);
        }
        cursor.close();
        return result;
    }

    /**
     * Maps the row with this id; unlike getWealthPathItem, there is no row-count check before
     * reading.
     */
    public EntityProperty getProperty(int id) {
        EntityProperty result = null;
        Cursor cursor= database.rawQuery("select * from "+
                SQLiteHelper.tableProperty.tableName +
                " where id="+ id, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            result = new EntityProperty();
            result.setData(cursor);
        }
        cursor.close();
        return result;
    }
    /**
     * Looks up a doodad card by id and fills the entity from that row.
     */
    public EntityDoodadCard getDoodad(int id) {
        EntityDoodadCard result = null;
        Cursor cursor= database.rawQuery("select * from "+
                SQLiteHelper.tableDoodadCards.tableName +
                " where id="+ id, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            result = new EntityDoodadCard();
            result.setData(cursor);
        }
        cursor.close();
        return result;
    }


    /**
     * Looks up a stock by id and fills the entity from that row.
     */
    public EntityStock getStock(int id) {
        EntityStock result = null;
        Cursor cursor= database.rawQuery("select * from "+
                SQLiteHelper.tableStocks.tableName +
                " where id="+ id, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            result = new EntityStock();
            result.setData(cursor);
        }
        cursor.close();
        return result;
    }


}
