/*
 * Gives the table-specific data sources shared database access. The constructor builds the helper,
 * and open() must run before remove or removeAll use the writable database. Subclasses set
 * tablebase to choose the table.
 */
package org.evvidex.cashflow.EntityFramwork.DataSource;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.evvidex.cashflow.EntityFramwork.SQLiteHelper;
import org.evvidex.cashflow.EntityFramwork.Tables.TableBase;

public class DataSourceBase {

	protected SQLiteDatabase database;
	protected SQLiteHelper dbHelper;
	protected TableBase tablebase;

	public DataSourceBase(Context context) {
		dbHelper = new SQLiteHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public long remove(long id) {
		long returnvalue;
		// Deletes rows whose id column equals id and returns the number of rows removed, 0 if none
		// match.
		returnvalue = database.delete(tablebase.tableName, tablebase.COLUMN_ID
				+ " = '" + id + "'", null);
		return returnvalue;
	}

	public long removeAll() {
		long returnvalue;
		// The clause " 1" matches every row, so the whole table is emptied.
		returnvalue = database.delete(tablebase.tableName, " 1", null);
		return returnvalue;
	}
}
