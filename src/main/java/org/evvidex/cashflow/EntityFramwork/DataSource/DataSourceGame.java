/*
 * Manages the game row and the sys row, and resets a whole game. ResetGame empties the per-game
 * tables, inserts a fresh game built by newGame, then opens a second data source to reseed the
 * stock, doodad, property, wealth-path and job data. currentGame and getSys read only the first
 * row of their tables. saveItem and saveSys insert when the id is below 1 and update that id
 * otherwise. open() must have been called before any of these methods touch the database.
 */
package org.evvidex.cashflow.EntityFramwork.DataSource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.evvidex.cashflow.EntityFramwork.Entities.EntityGame;
import org.evvidex.cashflow.EntityFramwork.Entities.EntitySys;
import org.evvidex.cashflow.EntityFramwork.SQLiteHelper;
import org.evvidex.cashflow.EntityFramwork.Tables.TableGame;
import org.evvidex.cashflow.classes.Enum.EnumActionType;
import org.evvidex.cashflow.classes.Enum.EnumMarketType;

public class DataSourceGame extends DataSourceBase {
	/**
	 * This is the same descriptor object that the constructor assigns to tablebase, and its column
	 * names are used below.
	 */
	TableGame table = SQLiteHelper.tableGame;
	Context context;

	public DataSourceGame(Context context) {
		super(context);
		tablebase = SQLiteHelper.tableGame;
		this.context = context;
	}

	/**
	 * Doodad cards and jobs are not among the cleared tables, so they survive a reset and are
	 * reseeded only when empty.
	 */
	public void ResetGame(int gametype) {
		database.delete(SQLiteHelper.tableGame.tableName, " 1", null);
		database.delete(SQLiteHelper.tableGamer.tableName, " 1", null);
		database.delete(SQLiteHelper.tableCashflowTransaction.tableName, " 1",null);
		database.delete(SQLiteHelper.tableProperty.tableName, " 1", null);
		database.delete(SQLiteHelper.tableStocks.tableName, " 1", null);
		database.delete(SQLiteHelper.tableGamerStocks.tableName, " 1", null);
		database.delete(SQLiteHelper.tableWealthPathItem.tableName, " 1", null);
		database.delete(SQLiteHelper.tableGamerInvestment.tableName, " 1", null);
		// saveItem inserts this game as a new row when its id is below 1.
		saveItem(newGame(gametype));

		// This second data source has its own helper, so it is opened here and closed at the end
		// of the method.
		DataSourceInitData dataSourceInitData = new DataSourceInitData(context);
		dataSourceInitData.open();

		if (dataSourceInitData.getStockList().toArray().length == 0)
			dataSourceInitData.resetStocks();

		if (dataSourceInitData.getDoodadList().toArray().length == 0)
			dataSourceInitData.resetDoodads();

		if (dataSourceInitData.getpropertyList().toArray().length == 0)
			dataSourceInitData.resetProperties();

		// An empty wealth path is seeded from scratch, while an existing one is restarted instead.
		if (dataSourceInitData.getWealthPathItems().toArray().length == 0)
			dataSourceInitData.resetWealthPathItems();
		else
			dataSourceInitData.restartWealthPathItems();

		if (dataSourceInitData.getJobs().toArray().length == 0)
			dataSourceInitData.resetJobs();
		dataSourceInitData.close();
	}

	public EntityGame currentGame() {
		EntityGame retVal = null;
		Cursor cursor = database.rawQuery("Select * from " + SQLiteHelper.tableGame.tableName, null);
		// If the cursor is null or the table has no rows, retVal stays null and the caller gets no
		// game.
		if (cursor != null && cursor.moveToFirst()) {
			retVal = cursorToEntity(cursor);
		}
		cursor.close();
		return retVal;
	}

	public EntityGame newGame(int gametype) {
		EntityGame _newItem = new EntityGame();
		// These are the starting values of a fresh game; the game type comes from the caller.
		_newItem.setCurrentAction(EnumActionType.FirstGame);
		_newItem.setPosation(10);
		_newItem.setDiceLastStatus(5);
		_newItem.setIsInWishCycle(0);
		_newItem.setGameType(gametype);
		return _newItem;
	}

	public ContentValues getContentValues(EntityGame _EntityGame) {
		ContentValues values = new ContentValues();
		values.put(table.COLUMN_StartDateTime, _EntityGame.getStartDatetime());
		values.put(table.COLUMN_DICE_LASTSTATUS, _EntityGame.getDiceLastStatus());
		values.put(table.COLUMN_POSATION, _EntityGame.getPosation());
		values.put(table.COLUMN_ISWISHCYCLE, _EntityGame.getIsInWishCycle());
		// Enums are stored as ordinals and read back with values()[ordinal] in cursorToEntity, so
		// reordering the enum constants changes the meaning of rows already stored.
		values.put(table.COLUMN_CURRENTACTION, _EntityGame.getCurrentAction().ordinal());
		values.put(table.COLUMN_CURRENTCARDID, _EntityGame.getCurrentCardId());
		values.put(table.COLUMN_MARKETTYPE, _EntityGame.getMarketType().ordinal());
		values.put(table.COLUMN_MARKETPRICE, _EntityGame.getMarketPrice());
		values.put(table.COLUMN_DICE_LASTSTATUS2, _EntityGame.getDiceLastStatus2());
		values.put(table.COLUMN_SPEAKER, _EntityGame.getSpeacker());
		values.put(table.COLUMN_SPEEDLINE_RUNNING, _EntityGame.getIsspeedrunning());
		values.put(table.COLUMN_GAMETYPE, _EntityGame.getGameType());
		values.put(table.COLUMN_ACTIVE_GAMER_ID, _EntityGame.getActiveGamerId());
		return values;
	}

	public long saveItem(EntityGame _EntityGame) {
		long returnvalue = 0;
		// An id below 1 means the game is not stored yet. insert then returns the new row id,
		// while update returns the number of rows changed.
		if (_EntityGame.getId() < 1)
			returnvalue = database.insert(table.tableName, null, getContentValues(_EntityGame));
		else
			returnvalue = database.update(table.tableName, getContentValues(_EntityGame), table.COLUMN_ID + " =" + _EntityGame.getId(), null);
		return returnvalue;
	}

	private EntityGame cursorToEntity(Cursor cursor) {
		EntityGame _item = new EntityGame();
		// Columns are read by position 0 to 13, so this order must match the column order of the
		// game table's create statement.
		_item.setId((int) cursor.getLong(0));
		_item.setStartDatetime(cursor.getString(1));
		_item.setDiceLastStatus(cursor.getInt(2));
		_item.setPosation(cursor.getInt(3));
		_item.setIsInWishCycle(cursor.getInt(4));
		// A stored ordinal outside the enum's range throws an ArrayIndexOutOfBoundsException here.
		_item.setCurrentAction(EnumActionType.values()[cursor.getInt(5)]);
		_item.setCurrentCardId(cursor.getInt(6));
		_item.setMarketType(EnumMarketType.values()[cursor.getInt(7)]);
		_item.setMarketPrice(cursor.getInt(8));
		_item.setDiceLastStatus2(cursor.getInt(9));
		_item.setSpeacker(cursor.getInt(10));
		_item.setIsspeedrunning(cursor.getInt(11));
		_item.setGameType(cursor.getInt(12));
		_item.setActiveGamerId(cursor.getInt(13));
		return _item;
	}

	/**
	 * Works like saveItem, but on the sys table and with values from the entity itself.
	 */
	public long saveSys(EntitySys sys) {
		long returnvalue;
		if (sys.getId() < 1)
			returnvalue = this.database.insert(SQLiteHelper.tableSys.tableName, null, sys.getContentValues());
		else
			returnvalue = database.update(SQLiteHelper.tableSys.tableName, sys.getContentValues(), SQLiteHelper.tableSys.COLUMN_ID + " =" + sys.getId(),
					null);
		return returnvalue;
	}

	public EntitySys getSys() {
		EntitySys retVal = null;
		Cursor cursor = database.rawQuery("Select * from " + SQLiteHelper.tableSys.tableName, null);
		if (cursor != null && cursor.moveToFirst()) {
			retVal = new EntitySys();
			retVal.setData(cursor);
		}
		cursor.close();
		return retVal;
	}
}
