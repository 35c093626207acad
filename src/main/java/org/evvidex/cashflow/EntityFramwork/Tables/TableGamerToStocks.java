/*
 * Describes the gamerToStocks table, which pairs a gamer id with a stock id and an amount, all
 * INTEGER, under an autoincrementing id. Nothing in the schema stops the same gamer and stock from
 * appearing in several rows.
 */
package org.evvidex.cashflow.EntityFramwork.Tables;

public class TableGamerToStocks extends TableBase {
    public TableGamerToStocks()
    {
        tableName = "gamerToStocks";
    }

    public final String COLUMN_Gamer_Id = "gamerId";
    public final String COLUMN_Stock_Id = "stockId";
    public final String COLUMN_Amount = "amount";

    @Override
    public String CREATE_TABLE_ExeSql_ToString()
    {
        String ExecSQL;
        ExecSQL = "create table "+ tableName +"( " +COLUMN_ID+" integer primary key autoincrement, "
                +COLUMN_Gamer_Id+" INTEGER, "
                +COLUMN_Stock_Id+" INTEGER, "
                +COLUMN_Amount+" INTEGER "+"); ";
        return ExecSQL;
    }
}
