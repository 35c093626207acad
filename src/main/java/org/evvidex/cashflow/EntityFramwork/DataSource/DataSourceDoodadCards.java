/*
 * Seeds, stores and lists doodad card rows. fillData reads two parallel resource arrays of titles
 * and amounts, builds one entity per title and inserts each through saveItem. getList reads every
 * row back into entities through a cursor, and listCount counts them by loading that full list.
 * open() from the base class must run first, because saveItem and getList both use the database
 * field.
 */
package org.evvidex.cashflow.EntityFramwork.DataSource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import java.util.ArrayList;

import org.evvidex.cashflow.EntityFramwork.Entities.EntityDoodadCard;
import org.evvidex.cashflow.EntityFramwork.SQLiteHelper;
import org.evvidex.cashflow.EntityFramwork.Tables.TableDoodadCards;
import org.evvidex.cashflow.R;

public class DataSourceDoodadCards extends DataSourceBase {
	Context context;

	public DataSourceDoodadCards(Context context) {
		super(context);
		this.context = context;
		tablebase = SQLiteHelper.tableDoodadCards;
	}

	public void fillData() {
		String[] doodadcardstitles = this.context.getResources().getStringArray(R.array.doodadcardstitles);
		int[] doodadcardsAmount = this.context.getResources().getIntArray(R.array.doodadcardsAmount);

		// The loop length comes from the titles array, so the amounts array needs at least that
		// many entries or indexing it throws.
		int length = doodadcardstitles.length;
		// Reading index 1 needs both arrays to hold at least two entries.
		Toast.makeText(this.context, doodadcardstitles[1] + doodadcardsAmount[1], Toast.LENGTH_LONG).show();
		for (int i = 0; i < length; i++) {
			EntityDoodadCard newitem = new EntityDoodadCard();
			newitem.setTitle(doodadcardstitles[i]);
			// Each resource amount is scaled by 100 before storing, so 50 is saved as 5000.
			newitem.setAmount(doodadcardsAmount[i] * 100);
			saveItem(newitem);
		}
	}

	public long saveItem(EntityDoodadCard entityDoodadCard) {
		// Returns the new row id from insert, built from the entity's own content values.
		return this.database.insert(this.tablebase.tableName, null, entityDoodadCard.getContentValues());
	}

	public ContentValues getContentValues(EntityDoodadCard entityDoodadCard) {
		TableDoodadCards table = (TableDoodadCards) this.tablebase;
		ContentValues values = new ContentValues();

		values.put(table.COLUMN_TITLE, entityDoodadCard.getTitle());
		values.put(table.COLUMN_CAPTION, entityDoodadCard.getCaption());
		values.put(table.COLUMN_AMOUNT, entityDoodadCard.getAmount());
		return values;
	}

	public ArrayList<EntityDoodadCard> getList() {
		ArrayList<EntityDoodadCard> list = new ArrayList<EntityDoodadCard>();
		Cursor cursor = this.database.query(this.tablebase.tableName, null, null, null, null, null, null);
		// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			EntityDoodadCard obj = new EntityDoodadCard();
			obj.setData(cursor);
			list.add(obj);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public int listCount() {
		ArrayList<EntityDoodadCard> list = getList();
		int amount = list.toArray().length;
		return amount;
	}

}
