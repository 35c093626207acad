/*
 * Names the doodadCards table and its title, caption and amount columns. Builds a CREATE statement
 * with an autoincrementing integer id, two text columns and an integer amount.
 */
package org.evvidex.cashflow.EntityFramwork.Tables;

public class TableDoodadCards extends TableBase {
    public final String COLUMN_TITLE = "title";
    public final String COLUMN_CAPTION = "caption";
    public final String COLUMN_AMOUNT = "amount";

    public TableDoodadCards()
    {
        tableName = "doodadCards";
    }
    public String CREATE_TABLE_ExeSql_ToString()
    {
        String ExecSQL;
        ExecSQL = "create table "+tableName+"( " +COLUMN_ID+" integer primary key autoincrement, "
                + COLUMN_TITLE +" text, "
                + COLUMN_CAPTION +" text, "
                +COLUMN_AMOUNT+" INTEGER "
                +"); ";
        return ExecSQL;
    }
}
