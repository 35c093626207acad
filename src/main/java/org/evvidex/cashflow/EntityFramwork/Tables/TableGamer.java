/*
 * Describes the gamer table: three text columns for alias, job title and dream title, and INTEGER
 * columns for the player's money, loan, family, dream, age, position and status values. Unlike the
 * other tables here, its id column is a plain INTEGER rather than an autoincrementing primary key.
 */
package org.evvidex.cashflow.EntityFramwork.Tables;

public class TableGamer extends TableBase {
    public TableGamer() {
        tableName = "gamer";
    }

    public final String COLUMN_GAMER_ALIAS = "gamer_alias";
    public final String COLUMN_JOB_TITLE = "job_title";
    public final String COLUMN_DREAM_TITLE = "dream_title";
    public final String COLUMN_Salary = "salary";
    public final String COLUMN_TAX = "tax";
    public final String COLUMN_COST_CHILD = "child_cost";
    public final String COLUMN_CHILDREN_COUNT = "children_count";
    public final String COLUMN_CASHS = "cash";
    public final String COLUMN_MORTGAGE = "mortgage";
    public final String COLUMN_CARLOAN = "carloan";
    public final String COLUMN_BANKLOANS = "bankloans";
    public final String COLUMN_OTHEREXPENSES = "otherExpenses";
    public final String COLUMN_CHARITYNUMBER = "charityNumber";
    public final String COLUMN_DREAMID = "drameId";
    public final String COLUMN_FixedMonthlyCashflowWealth = "fixedWealthCashflow";
    public final String COLUMN_MANDATORYBUYDREAM = "mandatoryBuyDram";
    public final String COLUMN_RECORDID = "recordId";
    public final String COLUMN_AGE = "age";
    public final String COLUMN_CASHFLOWCOUNT = "cashflowCount";
    public final String COLUMN_JobId = "jobId";
    public final String COLUMN_POSATION = "posation";
    public final String COLUMN_FAMILYLOAN_DEBT = "familyLoanDebt";
    /**
     * familyLoanDebt and the three monthly debt column strings are the same as the column names in
     * TableJobs. posation is the same string as the position column of TableGame.
     */
    public final String COLUMN_FAMILYLOAN_DEBT_MONTHLY = "familyLoanDebtMonthly";
    public final String COLUMN_HOMELOAN_DEBT_MONTHLY = "homeLoanDebtMonthly";
    public final String COLUMN_CARLOAN_DEBT_MONTHLY="carLoanDebtMonthly";
    public final String COLUMN_STATUS="status";

    public String CREATE_TABLE_ExeSql_ToString() {
        String ExecSQL;
        // The order in this string, id first and then the constants in declaration order, is what
        // a SELECT * returns.
        ExecSQL = "create table " + tableName + "( "
                + COLUMN_ID + " INTEGER, "
                + COLUMN_GAMER_ALIAS + " text, "
                + COLUMN_JOB_TITLE + " text, "
                + COLUMN_DREAM_TITLE + " text, "
                + COLUMN_Salary + " INTEGER, "
                + COLUMN_TAX + " INTEGER, "
                + COLUMN_COST_CHILD + " INTEGER, "
                + COLUMN_CHILDREN_COUNT + " INTEGER, "
                + COLUMN_CASHS + " INTEGER, "
                + COLUMN_MORTGAGE + " INTEGER, "
                + COLUMN_CARLOAN + " INTEGER, "
                + COLUMN_BANKLOANS + " INTEGER, "
                + COLUMN_OTHEREXPENSES + " INTEGER, "
                + COLUMN_CHARITYNUMBER + " INTEGER, "
                + COLUMN_DREAMID + " INTEGER ,"
                + COLUMN_FixedMonthlyCashflowWealth + " INTEGER, "
                + COLUMN_MANDATORYBUYDREAM + " INTEGER, "
                + COLUMN_RECORDID + " INTEGER, "
                + COLUMN_AGE + " INTEGER ,"
                + COLUMN_CASHFLOWCOUNT + " INTEGER ,"
                + COLUMN_JobId + " INTEGER ,"
                + COLUMN_POSATION + " INTEGER ,"
                + COLUMN_FAMILYLOAN_DEBT + " INTEGER ,"
                + COLUMN_FAMILYLOAN_DEBT_MONTHLY + " INTEGER ,"
                + COLUMN_HOMELOAN_DEBT_MONTHLY +" INTEGER ,"
                + COLUMN_CARLOAN_DEBT_MONTHLY + " INTEGER ,"
                + COLUMN_STATUS + " INTEGER "
                + "); ";
        return ExecSQL;
    }
}
