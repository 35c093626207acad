/*
 * Holds one job's monthly figures (salary, tax, other and child costs), its cash savings, and
 * three debts each with a stored monthly payment, mapped to and from TableJobs rows. Cash flow is
 * salary minus totalexpenses. Several methods turn the figures into caption text using string
 * resources and StaticMethods.intToString, one item per line. Two pairs of methods derive loan
 * payments from the debt totals at fixed rates instead of reading the stored monthly fields.
 */
package org.evvidex.cashflow.EntityFramwork.Entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.evvidex.cashflow.EntityFramwork.Tables.TableJobs;
import org.evvidex.cashflow.R;
import org.evvidex.cashflow.classes.StaticMethods;

public class EntityJob extends EntityBase {
    private String title;
    private int salary;
    private int tax;
    private int otherCosts;
    /**
     * childCost is stored and persisted, but it is not part of totalexpenses or of the expense
     * text.
     */
    private int childCost;
    private int cashSaving;
    private int homeLoanDebt;
    private int carLoanDebt;
    private int familyLoanDebt;
    /**
     * These monthly payments are read and written as given, not computed from the debt totals.
     */
    private int familyLoanDebtMonthly;
    private int homeLoanDebtMonthly;
    private int carLoanDebtMonthly;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public int getTax() {
        return tax;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    public int getOtherCosts() {
        return otherCosts;
    }

    public void setOtherCosts(int otherCosts) {
        this.otherCosts = otherCosts;
    }

    public int getChildCost() {
        return childCost;
    }

    public void setChildCost(int childCost) {
        this.childCost = childCost;
    }

    public int getCashSaving() {
        return cashSaving;
    }

    public void setCashSaving(int cashSaving) {
        this.cashSaving = cashSaving;
    }

    public int getHomeLoanDebt() {
        return homeLoanDebt;
    }

    public void setHomeLoanDebt(int homeLoanDebt) {
        this.homeLoanDebt = homeLoanDebt;
    }

    public int getCarLoanDebt() {
        return carLoanDebt;
    }

    public void setCarLoanDebt(int carLoanDebt) {
        this.carLoanDebt = carLoanDebt;
    }

    public int getFamilyLoanDebt() {
        return familyLoanDebt;
    }

    public void setFamilyLoanDebt(int familyLoanDebt) {
        this.familyLoanDebt = familyLoanDebt;
    }

    /**
     * Keys are column names, so the order of the put calls does not matter; the id is not
     * included.
     */
    public ContentValues getContentValues() {
        TableJobs tableJobs = new TableJobs();
        ContentValues values = new ContentValues();
        values.put(tableJobs.COLUMN_TITLE, getTitle());
        values.put(tableJobs.COLUMN_SALARY, getSalary());
        values.put(tableJobs.COLUMN_TAX, getTax());
        values.put(tableJobs.COLUMN_OTHERCOSTS, getOtherCosts());
        values.put(tableJobs.COLUMN_CHILDCOST, getChildCost());
        values.put(tableJobs.COLUMN_CASHSAVING, getCashSaving());
        values.put(tableJobs.COLUMN_HOMELOAN_DEBT, getHomeLoanDebt());
        values.put(tableJobs.COLUMN_CARLOAN_DEBT, getCarLoanDebt());
        values.put(tableJobs.COLUMN_FAMILYLOAN_DEBT, getFamilyLoanDebt());
        values.put(tableJobs.COLUMN_FAMILYLOAN_DEBT_MONTHLY, getFamilyLoanDebtMonthly());
        values.put(tableJobs.COLUMN_HOMELOAN_DEBT_MONTHLY, getHomeLoanDebtMonthly());
        values.put(tableJobs.COLUMN_CARLOAN_DEBT_MONTHLY, getCarLoanDebtMonthly());
        return values;
    }

    /**
     * Positions follow the table's column order: 0 id, 1 title, 2 to 9 salary through family loan
     * debt, then 10 family, 11 home and 12 car monthly payment. A change in column order would
     * shift every value.
     */
    public void setData(Cursor cursor) {
        setId((int) cursor.getLong(0));
        setTitle(cursor.getString(1));
        setSalary(cursor.getInt(2));
        setTax(cursor.getInt(3));
        setOtherCosts(cursor.getInt(4));
        setChildCost(cursor.getInt(5));
        setCashSaving(cursor.getInt(6));
        setHomeLoanDebt(cursor.getInt(7));
        setCarLoanDebt(cursor.getInt(8));
        setFamilyLoanDebt(cursor.getInt(9));
        setFamilyLoanDebtMonthly(cursor.getInt(10));
        setHomeLoanDebtMonthly(cursor.getInt(11));
        setCarLoanDebtMonthly(cursor.getInt(12));
    }

    /**
     * Example: salary 3000, tax 500, car payment 100, home payment 400, family payment 0 and other
     * costs 600 give expenses of 1600 and a cash flow of 1400.
     */
    public int getCashflow() {
        return getSalary() - totalexpenses();
    }

    public int getMortagePayment() {
        // Truncates 0.1 percent of the home debt: 150000 gives 150, and 999 gives 0.
        return (int) (getHomeLoanDebt() * 0.001);
    }

    public int getCarLoanPayment() {
        // Truncates 0.2 percent of the car debt: 5000 gives 10, and 499 gives 0.
        return (int) (getCarLoanDebt() * 0.002);
    }

    public String getCaption(Context context) {
        return "";
    }

    public int totalexpenses() {
        // Sums tax, the three stored monthly loan payments and other costs.
        return getTax() + getCarLoanDebtMonthly() + getHomeLoanDebtMonthly() + getFamilyLoanDebtMonthly() + getOtherCosts();
    }

    public String rowCaption(Context context) {
        // Caption and number are joined directly, so any spacing must come from the caption
        // resource.
        String result = context.getString(R.string.caption_income_salary) + StaticMethods.intToString(getSalary());
        return result;
    }

    public String getIncome(Context context) {
        // The platform line separator joins the two lines, and the second line always shows a
        // passive income of zero.
        String nl = System.getProperty("line.separator");
        String result = context.getString(R.string.caption_income_salary) + StaticMethods.intToString(getSalary()) + nl +
                context.getString(R.string.caption_passiveincome) + " 0 ";
        return result;
    }

    public String getExps(Context context) {
        String nl = System.getProperty("line.separator");
        // Prints five expense lines, a blank line, then the total from totalexpenses, so the total
        // matches the listed items.
        String result =
                context.getString(R.string.caption_expense_tax) + StaticMethods.intToString(getTax()) + nl +
                        context.getString(R.string.caption_expense_other) + StaticMethods.intToString(getOtherCosts()) + nl +
                        context.getString(R.string.caption_expense_homeloanpayment) + StaticMethods.intToString(getHomeLoanDebtMonthly()) + nl +
                        context.getString(R.string.caption_expense_carloanpayment) + StaticMethods.intToString(getCarLoanDebtMonthly()) + nl +
                        context.getString(R.string.caption_expense_familyloanpayment) + StaticMethods.intToString(getFamilyLoanDebtMonthly()) + nl +
                        nl +
                        context.getString(R.string.caption_totalexpense) +
                        StaticMethods.intToString(totalexpenses());
        return result;
    }

    public String getAssets(Context context) {
        String nl = System.getProperty("line.separator");
        // Prints a single line of cash savings, ending with a line separator like the debt text.
        String result = context.getString(R.string.caption_savemoney) + StaticMethods.intToString(getCashSaving()) + nl;
        return result;
    }

    public String getDebts(Context context) {
        String nl = System.getProperty("line.separator");
        // Shows the full debt totals, not the monthly payments, with each line ending in a
        // separator.
        String result = context.getString(R.string.caption_settleDebt_home) + StaticMethods.intToString(getHomeLoanDebt()) + nl +
                context.getString(R.string.caption_settleDebt_car) + StaticMethods.intToString(getCarLoanDebt()) + nl +
                context.getString(R.string.caption_Liabilities_familyloan) + StaticMethods.intToString(getFamilyLoanDebt()) + nl;
        return result;
    }

    public String getCashflowDay(Context context) {
        // Computes the same value as getCashflow inline, so a change to one formula must be made
        // in both.
        int cashflowDay = (this.getSalary()-this.totalexpenses());
        String result = context.getString(R.string.caption_job_cashflow)
                + StaticMethods.intToString(cashflowDay);
        return result;
    }

    public int getExpensesHomeLoanPayments() {
        // Uses the same rate as getMortagePayment: 0.1 percent of the home debt, truncated.
        return (int) (getHomeLoanDebt() * 0.001);
    }

    public int getExpensesCarLoanPayments() {
        // Uses the same rate as getCarLoanPayment: 0.2 percent of the car debt, truncated.
        return (int) (getCarLoanDebt() * 0.002);
    }

    public int getFamilyLoanDebtMonthly() {
        return familyLoanDebtMonthly;
    }

    public void setFamilyLoanDebtMonthly(int familyLoanDebtMonthly) {
        this.familyLoanDebtMonthly = familyLoanDebtMonthly;
    }

    public int getHomeLoanDebtMonthly() {
        return homeLoanDebtMonthly;
    }

    public void setHomeLoanDebtMonthly(int homeLoanDebtMonthly) {
        this.homeLoanDebtMonthly = homeLoanDebtMonthly;
    }

    public int getCarLoanDebtMonthly() {
        return carLoanDebtMonthly;
    }

    public void setCarLoanDebtMonthly(int carLoanDebtMonthly) {
        this.carLoanDebtMonthly = carLoanDebtMonthly;
    }
}
