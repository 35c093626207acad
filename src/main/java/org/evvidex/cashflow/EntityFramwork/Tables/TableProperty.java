/*
 * Defines the SQL table of game properties: one constant per column for building queries, and a
 * method that returns the CREATE TABLE statement. The constructor sets the inherited tableName,
 * which that statement joins into its text.
 */
package org.evvidex.cashflow.EntityFramwork.Tables;

public class TableProperty extends TableBase {

    public final String COLUMN_TITLE="title";
    public final String COLUMN_TYPE="propertytype";//1.house, 2.building 3.Apartment
    public final String COLUMN_PRICE="price";
    public final String COLUMN_DOWNPAY="downpay";
    public final String COLUMN_MINRANGE="minrange";
    public final String COLUMN_MAXRANGE="maxrange";
    public final String COLUMN_AREA="area"; //sq meter
    public final String COLUMN_IS_BUSINESS="isbusiness"; // 1 for is bussness 0 for rent
    public final String COLUMN_OWNER_ID="owner"; // 0 no owner 1 owner by user
    public final String COLUMN_RENT_PERCENT="rent";//0 no rent
    public  final  String  COLUMN_CODE="code";
    public  final  String  COLUMN_Loan ="loan";
    public  final  String  COLUMN_Loan_Monthly ="loanMonthly";
    public TableProperty() {
        tableName="properties";
    }

    public String CREATE_TABLE_ExeSql_ToString(){
        // The column names here must stay identical to the COLUMN_ constants above. rent is the
        // only REAL column, so fractional percentages are kept. Prices, down payments, ranges and
        // loan amounts are whole INTEGERs.
        String ExecSQL = "create table "+tableName+"( id integer primary key autoincrement, title text, propertytype INTEGER, price INTEGER ,downpay INTEGER ,minrange INTEGER, maxrange INTEGER, area INTEGER, isbusiness INTEGER ,owner INTEGER ,rent REAL ,code text ,loan INTEGER ,loanMonthly INTEGER ); ";
        return  ExecSQL;
    }
}
