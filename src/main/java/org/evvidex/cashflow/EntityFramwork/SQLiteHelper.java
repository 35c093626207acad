/*
 * Opens the app's SQLite database file and defines its schema through twelve static table
 * descriptors, which the data sources read for table and column names. onCreate runs each table's
 * create statement when the file does not exist yet. When the stored version is below
 * DATABASE_VERSION, the framework calls onUpgrade, which drops all twelve tables and recreates
 * them, so every row is lost. onReset performs the same drop and recreate on demand for a database
 * the caller has already opened.
 */
package org.evvidex.cashflow.EntityFramwork;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.evvidex.cashflow.EntityFramwork.Tables.TableCashflowTransaction;
import org.evvidex.cashflow.EntityFramwork.Tables.TableDoodadCards;
import org.evvidex.cashflow.EntityFramwork.Tables.TableGame;
import org.evvidex.cashflow.EntityFramwork.Tables.TableGamer;
import org.evvidex.cashflow.EntityFramwork.Tables.TableGamerInvestment;
import org.evvidex.cashflow.EntityFramwork.Tables.TableGamerToStocks;
import org.evvidex.cashflow.EntityFramwork.Tables.TableJobs;
import org.evvidex.cashflow.EntityFramwork.Tables.TableProperty;
import org.evvidex.cashflow.EntityFramwork.Tables.TableRecords;
import org.evvidex.cashflow.EntityFramwork.Tables.TableStocks;
import org.evvidex.cashflow.EntityFramwork.Tables.TableSys;
import org.evvidex.cashflow.EntityFramwork.Tables.TableWealthPathItem;

public class SQLiteHelper extends SQLiteOpenHelper {

	/**
	 * Changing this name makes the app open a different file, which starts out empty and is built
	 * by onCreate.
	 */
	private static final String DATABASE_NAME = "chainwarecashflow.db";
	/**
	 * Raising this number makes the next open of an existing file run onUpgrade, which wipes all
	 * data.
	 */
	private static final int DATABASE_VERSION = 9;

	/**
	 * These static descriptors are shared by every helper instance, and each data source assigns
	 * one of them to its tablebase.
	 */
	public static TableDoodadCards tableDoodadCards = new TableDoodadCards();
	public static TableGame tableGame = new TableGame();
	public static TableGamer tableGamer = new TableGamer();
	public static TableCashflowTransaction tableCashflowTransaction = new TableCashflowTransaction();
	public static TableStocks tableStocks = new TableStocks();
	public static TableProperty tableProperty = new TableProperty();
	public static TableWealthPathItem tableWealthPathItem = new TableWealthPathItem();
	public static TableJobs tableJobs = new TableJobs();
	public static TableRecords tableRecords = new TableRecords();
	public static TableSys tableSys = new TableSys();
	public static TableGamerToStocks tableGamerStocks = new TableGamerToStocks();
	public static TableGamerInvestment tableGamerInvestment = new TableGamerInvestment();

	/**
	 * No database is opened here; the file is created or upgraded only when a database is first
	 * requested, for example by getWritableDatabase in open().
	 */
	public SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The framework calls this once, when the database file is first created.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(tableStocks.CREATE_TABLE_ExeSql_ToString());
		db.execSQL(tableDoodadCards.CREATE_TABLE_ExeSql_ToString());
		db.execSQL(tableCashflowTransaction.CREATE_TABLE_ExeSql_ToString());
		db.execSQL(tableGame.CREATE_TABLE_ExeSql_ToString());
		db.execSQL(tableGamer.CREATE_TABLE_ExeSql_ToString());
		db.execSQL(tableProperty.CREATE_TABLE_ExeSql_ToString());
		db.execSQL(tableWealthPathItem.CREATE_TABLE_ExeSql_ToString());
		db.execSQL(tableJobs.CREATE_TABLE_ExeSql_ToString());
		db.execSQL(tableRecords.CREATE_TABLE_ExeSql_ToString());
		db.execSQL(tableSys.CREATE_TABLE_ExeSql_ToString());
		db.execSQL(tableGamerStocks.CREATE_TABLE_ExeSql_ToString());
		db.execSQL(tableGamerInvestment.CREATE_TABLE_ExeSql_ToString());
	}

	/**
	 * Nothing is migrated here: every table is dropped and rebuilt at the current schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(SQLiteHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

		db.execSQL(tableStocks.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableDoodadCards.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableCashflowTransaction.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableGame.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableGamer.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableProperty.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableWealthPathItem.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableJobs.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableRecords.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableSys.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableGamerStocks.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableGamerInvestment.DROP_TABLE_ExeSql_ToString());
		// This recreates all the tables from the current create statements, so the schema matches
		// DATABASE_VERSION.
		onCreate(db);
	}

	/**
	 * This is not a framework callback. It must be called explicitly with an open, writable
	 * database, and it discards all rows just as an upgrade does.
	 */
	public void onReset(SQLiteDatabase db) {
		db.execSQL(tableStocks.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableDoodadCards.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableCashflowTransaction.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableGame.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableGamer.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableProperty.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableWealthPathItem.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableJobs.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableRecords.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableSys.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableGamerStocks.DROP_TABLE_ExeSql_ToString());
		db.execSQL(tableGamerInvestment.DROP_TABLE_ExeSql_ToString());
		onCreate(db);
	}
}
