/*
 * Base table descriptor: subclasses set tableName in their constructors and override the CREATE
 * builder, which returns an empty string here.
 */
package org.evvidex.cashflow.EntityFramwork.Tables;

public class TableBase {
    public final String COLUMN_ID = "id";
    public String tableName;

    public String CREATE_TABLE_ExeSql_ToString() {
        return "";
    }

    public String DROP_TABLE_ExeSql_ToString() {
        String ExecSQL;
        ExecSQL = "DROP TABLE IF EXISTS " + tableName;
        return ExecSQL;
    }

}
