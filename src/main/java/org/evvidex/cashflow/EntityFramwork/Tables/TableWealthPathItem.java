/*
 * Defines the SQL table of wealth-path board items, with column constants whose codes are noted
 * inline and the CREATE TABLE statement built from the inherited tableName.
 */
package org.evvidex.cashflow.EntityFramwork.Tables;

public class TableWealthPathItem extends TableBase {

    public final String COLUMN_TITLE="title";
    public final String COLUMN_CAPTION="caption";
    public final String COLUMN_TYPE="itemType";//1-Real Estate 2-Business 3-Stock 4-ppp 5-Lottery 6-lifeCircle 7-WealthCircle 8-last
    public final String COLUMN_PRICE="price";
    public final String COLUMN_CASHFLOW="cashflow";
    public final String COLUMN_GAIN="gain";
    public final String COLUMN_BuyerId="buyerId";
    public final String COLUMN_BuyTime="buyTime";// 0.not Buy, 1-(howBought==1 && Now > BuyTime) , 2-LowPrice 3-DoublePrice 4-Halve 5-Family
    public final String COLUMN_GameType="gameType";// 0.normal, 1. fastTrack , 2. CashFlow201 , 3. CashFlow202
    /**
     * x and y are stored as INTEGER columns with each item. Code that reads them must treat them
     * as whole numbers.
     */
    public final String COLUMN_X="x";
    public final String COLUMN_Y="y";

    public TableWealthPathItem() {
        tableName="WealthPathItems";
    }

    public String CREATE_TABLE_ExeSql_ToString(){
        // Every coded field (itemType, buyTime, gameType) is an INTEGER, so the numeric codes in
        // the comments above are what get stored. title and caption are the only text columns.
        String ExecSQL = "create table "+tableName+"( id integer primary key autoincrement, title text, caption text, itemType INTEGER ,price INTEGER ,cashflow INTEGER ,gain INTEGER ,buyerId INTEGER ,buyTime INTEGER ,gameType INTEGER ,x INTEGER ,y INTEGER ); ";
        return  ExecSQL;
    }
}
