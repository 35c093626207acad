/*
 * Defines the single SQL table of system and account values, with column-name constants and the
 * matching CREATE TABLE statement.
 */
package org.evvidex.cashflow.EntityFramwork.Tables;

public class TableSys extends TableBase {

    public final String COLUMN_TOKEN="token";
    public final String COLUMN_Block="block";
    public final String COLUMN_SERVERID="serverid";
    public final String COLUMN_ACTIVATION_SENDCODE="activationSendCode";
    public final String COLUMN_REACTIVETIME="reactiveTime";
    public final String COLUMN_CUSTOMERNAME = "customername";
    public final String COLUMN_PHONENUMBER = "phoneNumber";

    public TableSys() {
        tableName="tablesys";
    }

    public String CREATE_TABLE_ExeSql_ToString(){
        // phoneNumber, token and activationSendCode are text columns, so leading zeros and
        // non-digit characters are kept. block, serverid and reactiveTime are INTEGER.
        String ExecSQL = "create table "+tableName+"( id integer primary key autoincrement, token text, block INTEGER, serverid INTEGER, activationSendCode text, reactiveTime INTEGER ,customername text ,phoneNumber text ); ";
        return  ExecSQL;
    }
}
