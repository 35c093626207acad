/*
 * Describes the cashflowtransactions table and builds its CREATE statement. The id is an
 * autoincrementing key, amount, type and gamer id are integers, and the description is text.
 */
package org.evvidex.cashflow.EntityFramwork.Tables;

public class TableCashflowTransaction extends  TableBase {
    public TableCashflowTransaction()
    {
        tableName = "cashflowtransactions";
    }
    public final String COLUMN_AMOUNT = "amount";
    public final String COLUMN_TYPE = "transactiontype";
    public final String COLUMN_DESCRIPTION = "description";
    public final String COLUMN_GAMER_Id = "gamerId";

    public String CREATE_TABLE_ExeSql_ToString()
    {        String ExecSQL;
        // Column order in this string is the order a SELECT * returns.
        ExecSQL = "create table "+ tableName+"( " +COLUMN_ID+" integer primary key autoincrement, "
                +COLUMN_AMOUNT+" INTEGER, "
                +COLUMN_TYPE+" INTEGER, "
                +COLUMN_DESCRIPTION+" text ,"
                +COLUMN_GAMER_Id+" INTEGER "+"); ";
        return ExecSQL;
    }
}
