/*
 * Loads and saves the single player's record and its money ledger. Mapping a player row also
 * rebuilds cash from the sum of that player's transaction rows and attaches the properties and
 * stock holdings that reference the player's id, so every read runs three extra queries. Calls to
 * cashflow and settleDebt change debt fields on the passed player object, write it back, then
 * append a ledger row. propertiesLoanDeduct works on the properties already attached to the player
 * object.
 */
package org.evvidex.cashflow.EntityFramwork.DataSource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamer;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamerStocks;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityProperty;
import org.evvidex.cashflow.EntityFramwork.SQLiteHelper;
import org.evvidex.cashflow.R;
import org.evvidex.cashflow.classes.Enum.EnumDebtType;
import org.evvidex.cashflow.classes.Enum.EnumGamerStatus;
import org.evvidex.cashflow.classes.Enum.EnumTransactionType;

public class DataSourceGamer extends DataSourceBase {
    Context context;
    public DataSourceGamer(Context context) {
        super(context);
        // Names the player table for the shared base class.
        tablebase = SQLiteHelper.tableGamer;
        this.context = context;

    }

    public long addItem(EntityGamer _gamer) {
        return database.insert(SQLiteHelper.tableGamer.tableName,  null, _gamer.getContentValues());
    }

    /**
     * Inserts when the id is below 1 and updates otherwise. The return value is the new row id
     * after an insert but the number of changed rows after an update, so callers cannot read both
     * the same way.
     */
    public long saveItem(EntityGamer _gamer) {
        long val = 0;
        if (_gamer.getId() < 1) {
            val = database.insert(SQLiteHelper.tableGamer.tableName, null,
                    _gamer.getContentValues());
        } else {
            val = database.update(SQLiteHelper.tableGamer.tableName,
                    _gamer.getContentValues()," id =" + _gamer.getId(),null );

        }
        return val;
    }
    public long update(EntityGamer _gamer) {
        long val=0;
        val= database.update(SQLiteHelper.tableGamer.tableName, _gamer.getContentValues(),
                " id =" + _gamer.getId(), null);
        return val;
    }

    /**
     * Returns the first row of the player table, or null when the table is empty; with more than
     * one player the row picked depends on SQLite's scan order.
     */
    public EntityGamer gamer() {
        EntityGamer gamer = null;
        Cursor cursor = database.rawQuery(
                "Select * from " + SQLiteHelper.tableGamer.tableName, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                gamer = cursorToEntity(cursor);
            cursor.close();
        }
        return gamer;
    }

    /**
     * Reads by fixed column position, so these indexes must follow the table's column order.
     * Column 8 is not read.
     */
    private EntityGamer cursorToEntity(Cursor cursor) {
        EntityGamer gamer = new EntityGamer();
        gamer.setId((int) cursor.getLong(0));
        gamer.setGamerAlias(cursor.getString(1));
        gamer.setJobTitle(cursor.getString(2));
        gamer.setDreamTitle(cursor.getString(3));
        gamer.setSalary(cursor.getInt(4));
        gamer.setTax(cursor.getInt(5));
        gamer.setChildCost(cursor.getInt(6));
        gamer.setChildrenCount(cursor.getInt(7));
        gamer.setMortgage(cursor.getInt(9));
        gamer.setCarloan(cursor.getInt(10));
        gamer.setBankloans(cursor.getInt(11));
        gamer.setOtherExpenses(cursor.getInt(12));
        gamer.setCharityNumber(cursor.getInt(13));
        gamer.setDramId(cursor.getInt(14));

        gamer.setFixedWealthCashflow(cursor.getInt(15));
        gamer.setMandatoryBuyDram(cursor.getInt(16));
        gamer.setRecordId(cursor.getInt(17));
        gamer.setAge(cursor.getInt(18));
        gamer.setCashflowCount(cursor.getInt(19));
        gamer.setJobId(cursor.getInt(20));
        gamer.setPosation(cursor.getInt(21));

        gamer.setFamilyLoanDebt(cursor.getInt(22));
        gamer.setFamilyLoanDebtMonthly(cursor.getInt(23));
        gamer.setHomeLoanDebtMonthly(cursor.getInt(24));
        gamer.setCarLoanDebtMonthly(cursor.getInt(25));

        // Cash is not read from a column: it is the SUM of this player's transaction amounts, so
        // it always follows the ledger.
        gamer.setCash(totalCashflow(gamer.getId()));
        gamer.setProperties(getOwnerPropertyList(gamer.getId()));
        gamer.setOwnerstocks(getOwnerStocks(gamer.getId()));
        // The stored integer is used as an ordinal, so it must be between 0 and one less than the
        // number of EnumGamerStatus values, or the array lookup throws.
        gamer.setStatus(EnumGamerStatus.values()[cursor.getInt(26)]);
        return gamer;
    }
    public ArrayList<EntityProperty> getOwnerPropertyList(long ownerId) {
        ArrayList<EntityProperty> property_list = new ArrayList<EntityProperty>();
        Cursor cursor = null;
        // The owner id is passed as a bound argument; an owner with no properties gets an empty
        // list.
        cursor = database.query(SQLiteHelper.tableProperty.tableName, null, SQLiteHelper.tableProperty.COLUMN_OWNER_ID + "=?",
                new String[]{String.valueOf(ownerId)}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            EntityProperty entity = new EntityProperty();
            entity.setData(cursor);
            property_list.add(entity);
            cursor.moveToNext();
        }

        cursor.close();
        return property_list;
    }
    public ArrayList<EntityGamerStocks> getOwnerStocks(int gamerid) {
        ArrayList<EntityGamerStocks> list = new ArrayList<EntityGamerStocks>();
        Cursor cursor = database.query(SQLiteHelper.tableGamerStocks.tableName, null,
                "gamerId=" + gamerid, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            EntityGamerStocks entity = new EntityGamerStocks();
            entity.setData(cursor);
            list.add(entity);
            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    /**
     * Always appends one ledger row and returns its row id. Only a MonthlyCashflow also advances
     * the player, counting one more cash flow and paying one monthly installment off each debt
     * that is still above zero; for example, a mortgage of 50000 with a 500 installment becomes
     * 49500.
     */
    public long cashflow(int money, EnumTransactionType type, String data, EntityGamer gamer){
        ContentValues values= new ContentValues();
        values.put("amount", money);
        values.put("transactiontype", type.ordinal());
        values.put("description",data);
        values.put("gamerId", gamer.getId());

        if (type ==EnumTransactionType.MonthlyCashflow ) {
            gamer.setCashflowCount(gamer.getCashflowCount() + 1);

            // The total is read before the insert at the end of this method, so the player's cash
            // here does not yet include this transaction's amount.
            gamer.setCash(totalCashflow(gamer.getId()));
            if (gamer.getMortgage()>0){
                gamer.setMortgage(gamer.getMortgage()-gamer.getHomeLoanDebtMonthly());
            }

            if (gamer.getCarloan()>0){
                gamer.setCarloan(gamer.getCarloan()-gamer.getCarLoanDebtMonthly());
            }
            if (gamer.getFamilyLoanDebt()>0){
                gamer.setFamilyLoanDebt(gamer.getFamilyLoanDebt()-gamer.getFamilyLoanDebtMonthly());
            }

            // Saves the updated counts and debts before the ledger row is written.
            saveItem(gamer);
        }
        return database.insert(SQLiteHelper.tableCashflowTransaction.tableName,  null,
              values);
    }
    /**
     * Adds up every transaction amount for the player; settlements are stored as negative amounts,
     * so they lower the total.
     */
    public int totalCashflow(int gamerid){
        Cursor cursor = database.rawQuery(
                "SELECT SUM(amount) as Total FROM " +
                        SQLiteHelper.tableCashflowTransaction.tableName + " where gamerId =" + gamerid , null);
        cursor.moveToFirst();
        int i = cursor.getInt(0);
        cursor.close();
        return i ;
    }

    /**
     * Lowers the chosen debt by the amount, saves the player, then records the payment as a
     * negative SettleDebt transaction. For example, settling 2000 of home debt cuts the mortgage
     * by 2000 and the ledger total by 2000. Because the type is SettleDebt, cashflow does not run
     * its monthly branch. Debt types not listed in the switch change nothing.
     */
    public void settleDebt(int amount, EnumDebtType enumDebtType, EntityGamer gamer) {

       switch (enumDebtType){
           case home:
               gamer.setMortgage(gamer.getMortgage()-amount);
               update(gamer);
               cashflow(-1*amount, EnumTransactionType.SettleDebt, context.getString(R.string.caption_settleDebt_home), gamer );
               break;
           case car:
               gamer.setCarloan(gamer.getCarloan()-amount);
               update(gamer);
               cashflow(-1*amount, EnumTransactionType.SettleDebt, context.getString(R.string.caption_settleDebt_car), gamer );
               break;
           case Bank:
               gamer.setBankloans(gamer.getBankloans()-amount);
               update(gamer);
               cashflow(-1*amount, EnumTransactionType.SettleDebt, context.getString(R.string.caption_settleDebt_bank), gamer );
               break;
           case family:
               //todo: add show message if can not settle debt
                gamer.setFamilyLoanDebt(gamer.getFamilyLoanDebt()-amount);
               update(gamer);
               cashflow(-1*amount, EnumTransactionType.SettleDebt, context.getString(R.string.caption_Liabilities_familyloan), gamer );
      }
    }

    /**
     * Returns null when no player has this id.
     */
    public EntityGamer get(int id) {
        EntityGamer result = null;
        Cursor cursor = database.rawQuery("Select * from " + SQLiteHelper.tableGamer.tableName + " where id =" + id,null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                result = cursorToEntity(cursor);
            cursor.close();
        }
        return result;
    }

    /**
     * Maps every player row, and each mapped player triggers its own ledger, property and stock
     * queries.
     */
    public ArrayList<EntityGamer> getList() {
        ArrayList<EntityGamer> list = new ArrayList<EntityGamer>();
        Cursor cursor = database.rawQuery("Select * from " + SQLiteHelper.tableGamer.tableName, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            EntityGamer entity = cursorToEntity(cursor);
            list.add(entity);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }



    /**
     * Uses the property list that was attached when the player was loaded, so a stale player
     * object works on stale properties. Each property applies its own loan deduction and is saved
     * through a separate data source that is opened before the loop and closed after it.
     */
    public void propertiesLoanDeduct(EntityGamer gamer, Context context) {
        // deduct the loan payment of each property and save the property

        ArrayList<EntityProperty> properties = gamer.getProperties();
        int len =properties.toArray().length;
        DataSourceInitData dataSourceInitData = new  DataSourceInitData(context);
        dataSourceInitData.open();
        for (int i = 0; i <len ; i++) {
            EntityProperty property = properties.get(i);
            property.loanDecuct();
           dataSourceInitData.saveProperty(property);
        }
        dataSourceInitData.close();

    }


}
