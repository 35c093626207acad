/*
 * Defines the SQL table of stocks: column-name constants plus the CREATE TABLE statement built
 * from the inherited tableName that the constructor sets.
 */
package org.evvidex.cashflow.EntityFramwork.Tables;

public class TableStocks extends TableBase {

    public final String COLUMN_TITLE="title";
    public final String COLUMN_TYPE="stocktype";//1.manfact, 2.sherkat 3.meatal 4.jam xodro
    public final String COLUMN_PRICE="price";
    public final String COLUMN_MINRANGE="minrange";//MIN range
    public final String COLUMN_MAXRANGE="maxrange";//max range
    public final String COLUMN_CASHFLOW="cashflow";
    public final String COLUMN_BOUGHTAMOUNT="boughtamount";
    public TableStocks() {
        tableName="stocks";
    }


    public String CREATE_TABLE_ExeSql_ToString(){
        // minrange and maxrange are stored next to price as separate INTEGER columns. boughtamount
        // is a whole number, so fractional share counts cannot be stored.
        String ExecSQL = "create table "+tableName+"( id integer primary key autoincrement, title text, stocktype INTEGER, price INTEGER ,minrange INTEGER, maxrange INTEGER, cashflow INTEGER, boughtamount INTEGER ); ";
        return  ExecSQL;
    }
}
