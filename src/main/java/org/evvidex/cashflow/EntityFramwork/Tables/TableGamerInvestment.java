/*
 * Describes tableGamerInvestment, which records a gamer id, an investment id and a buy time, each
 * as an INTEGER, under an autoincrementing id.
 */
package org.evvidex.cashflow.EntityFramwork.Tables;

public class TableGamerInvestment extends TableBase {

    public TableGamerInvestment()
    {     tableName = "tableGamerInvestment";    }

    public final String COLUMN_GAMER_Id = "gamerId";
    public final String COLUMN_INVESTMENT_Id = "investmentId";
    public final String COLUMN_BUY_TIME = "buyTime";

    @Override
    public String CREATE_TABLE_ExeSql_ToString() {
        String ExecSQL;
        // The gamer and investment ids have no uniqueness constraint, so the same pair can be
        // stored in several rows.
        ExecSQL = "create table " + tableName + "( " + COLUMN_ID + " integer primary key autoincrement, "
                + COLUMN_GAMER_Id + " INTEGER ,"
                + COLUMN_INVESTMENT_Id +" INTEGER ,"
                +COLUMN_BUY_TIME+" INTEGER "
                + "); ";
        return ExecSQL;
    }
}
