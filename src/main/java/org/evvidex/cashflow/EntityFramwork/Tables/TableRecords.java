/*
 * Defines the SQL table of player records, with column-name constants and a CREATE TABLE statement
 * built from the inherited tableName.
 */
package org.evvidex.cashflow.EntityFramwork.Tables;

public class TableRecords extends TableBase {

    public final String COLUMN_GAMAERNAME="gamername";
    public final String COLUMN_TOTALWEALTH="totalwealth";
    public final String COLUMN_DRAMEID="dreamid";
    public final String COLUMN_SERVERID="serverid";
    public final String COLUMN_PHOTO="photo";

    public TableRecords() {
        tableName="records";
    }

    public String CREATE_TABLE_ExeSql_ToString(){
        // The column list must match the COLUMN_ constants. totalwealth, dreamid and serverid are
        // INTEGER, while gamername and photo are text.
        String ExecSQL = "create table "+tableName+"( id integer primary key autoincrement, gamername text, totalwealth INTEGER, dreamid INTEGER ,serverid INTEGER, photo text ); ";
        return  ExecSQL;
    }
}
