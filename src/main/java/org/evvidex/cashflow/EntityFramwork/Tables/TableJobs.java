/*
 * Describes the jobs table: a text title plus INTEGER salary, tax, other costs, child cost, cash
 * saving, three loan debts and their monthly payments, under an autoincrementing id.
 */
package org.evvidex.cashflow.EntityFramwork.Tables;

public class TableJobs extends TableBase {

    public TableJobs() {
        tableName = "jobs";
    }

    public final String COLUMN_TITLE = "title";
    public final String COLUMN_SALARY = "salary";
    public final String COLUMN_TAX = "tax";
    public final String COLUMN_OTHERCOSTS = "otherCosts";
    public final String COLUMN_CHILDCOST = "childCost";
    public final String COLUMN_CASHSAVING = "cashSaving";
    public final String COLUMN_HOMELOAN_DEBT = "homeLoanDebt";
    public final String COLUMN_CARLOAN_DEBT = "carLoanDebt";
    /**
     * familyLoanDebt and the three monthly debt strings are identical to column names in
     * TableGamer. The home and car loan totals here, homeLoanDebt and carLoanDebt, have no
     * same-named gamer column.
     */
    public final String COLUMN_FAMILYLOAN_DEBT="familyLoanDebt";
    public final String COLUMN_FAMILYLOAN_DEBT_MONTHLY="familyLoanDebtMonthly";
    public final String COLUMN_HOMELOAN_DEBT_MONTHLY="homeLoanDebtMonthly";
    public final String COLUMN_CARLOAN_DEBT_MONTHLY="carLoanDebtMonthly";

    public String CREATE_TABLE_ExeSql_ToString() {
        String ExecSQL;
        // Column order here matches the constant declarations, with id first.
        ExecSQL = "create table " + tableName + "( " + COLUMN_ID + " integer primary key autoincrement, "
                + COLUMN_TITLE + " text, "
                + COLUMN_SALARY + " INTEGER, "
                + COLUMN_TAX + " INTEGER, "
                + COLUMN_OTHERCOSTS + " INTEGER ,"
                + COLUMN_CHILDCOST + " INTEGER ,"
                + COLUMN_CASHSAVING + " INTEGER ,"
                + COLUMN_HOMELOAN_DEBT + " INTEGER ,"
                + COLUMN_CARLOAN_DEBT + " INTEGER ,"
                + COLUMN_FAMILYLOAN_DEBT + " INTEGER ,"
                + COLUMN_FAMILYLOAN_DEBT_MONTHLY + " INTEGER ,"
                + COLUMN_HOMELOAN_DEBT_MONTHLY + " INTEGER ,"
                + COLUMN_CARLOAN_DEBT_MONTHLY + " INTEGER "
                + "); ";
        return ExecSQL;
    }

}
