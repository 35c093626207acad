/*
 * Seeds and reads the game's SQLite tables for properties, businesses, stocks, doodad cards, jobs
 * and two wealth-path boards, and offers lookups for jobs, investments and transactions. The reset
 * methods read parallel arrays from Android resources, build one entity per index and pass it to a
 * save method. That save method turns the entity into ContentValues and inserts it, or updates the
 * row when it already exists. The getters walk a cursor from the inherited database handle and
 * fill each entity with setData. Wealth-path items get explicit ids, so their save first looks the
 * id up, while doodad cards and jobs are always inserted.
 */
package org.evvidex.cashflow.EntityFramwork.DataSource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Random;

import org.evvidex.cashflow.EntityFramwork.Entities.EntityDoodadCard;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamerInvestment;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityJob;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityProperty;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityStock;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityTransaction;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityWealthPathItem;
import org.evvidex.cashflow.EntityFramwork.SQLiteHelper;
import org.evvidex.cashflow.R;
import org.evvidex.cashflow.classes.Enum.EnumWealthPathItemTypes;
import org.evvidex.cashflow.classes.EnumPropertyType;

/**
 * Every query here runs on the database field inherited from DataSourceBase.
 */
public class DataSourceInitData extends DataSourceBase {

    /**
     * Kept so the reset methods can read string arrays, integer arrays and single strings from the
     * app resources after construction.
     */
    Context contex;

    /**
     * Hands the context to the base class first, then keeps it in contex for the resource lookups
     * that every reset method performs.
     */
    public DataSourceInitData(Context context) {
        super(context);
        contex = context;

    }

    /**
     * Inserts a fixed catalogue of 26 apartment, building, house, villa and land rows, then 13
     * business rows, all with a min and max range of 0. saveProperty inserts unless getId() is
     * positive, so each call can add a further set of rows.
     */
    public void resetProperties() {
        // Used only to pick one of the first two names of business group 2; nextInt(2) yields 0 or
        // 1, so that title can differ between resets.
        Random rnd = new Random();

        // Arguments are type, area, price, loan, rent, code, min and max. Rent is 0 for every row
        // here, and the monthly loan payment comes from the type through calucateLoanMonthly,
        // which gives 300 for apartments.
        addtoproperties(EnumPropertyType.Apartment, 30, 120000, 45000, 0, "90", 0, 0);
        addtoproperties(EnumPropertyType.Apartment, 35, 220000, 49000, 0, "91", 0, 0);
        addtoproperties(EnumPropertyType.Apartment, 40, 180000, 45000, 0, "92", 0, 0);
        addtoproperties(EnumPropertyType.Apartment, 50, 280000, 48000, 0, "93", 0, 0);

        addtoproperties(EnumPropertyType.Apartment, 30, 120000, 45000, 0, "110", 0, 0);
        addtoproperties(EnumPropertyType.Apartment, 35, 220000, 49000, 0, "111", 0, 0);
        addtoproperties(EnumPropertyType.Apartment, 40, 180000, 45000, 0, "112", 0, 0);
        addtoproperties(EnumPropertyType.Apartment, 50, 280000, 48000, 0, "113", 0, 0);
        addtoproperties(EnumPropertyType.Apartment, 60, 220000, 49000, 0, "114", 0, 0);
        addtoproperties(EnumPropertyType.Apartment, 45, 60000, 29000, 0, "115", 0, 0);
        addtoproperties(EnumPropertyType.Apartment, 58, 150000, 48000, 0, "116", 0, 0);

        addtoproperties(EnumPropertyType.Apartment, 80, 350000, 95000, 0, "210", 0, 0);
        addtoproperties(EnumPropertyType.Apartment, 85, 400000, 155000, 0, "211", 0, 0);
        addtoproperties(EnumPropertyType.Apartment, 90, 420000, 187000, 0, "213", 0, 0);
        addtoproperties(EnumPropertyType.Apartment, 115, 480000, 140000, 0, "214", 0, 0);

        // Buildings get a monthly loan payment of 1000 from calucateLoanMonthly, the largest of
        // the fixed amounts.
        addtoproperties(EnumPropertyType.Building, 4, 880000, 320000, 0, "300", 0, 0);
        addtoproperties(EnumPropertyType.Building, 6, 1320000, 540000, 0, "311", 0, 0);

        // Houses share the same loan of 50000 and get a monthly payment of 400.
        addtoproperties(EnumPropertyType.House, 50, 180000, 50000, 0, "410", 0, 0);
        addtoproperties(EnumPropertyType.House, 60, 300000, 50000, 0, "411", 0, 0);
        addtoproperties(EnumPropertyType.House, 70, 380000, 50000, 0, "412", 0, 0);
        addtoproperties(EnumPropertyType.House, 80, 450000, 50000, 0, "413", 0, 0);

        // Villa and land rows carry text codes rather than numeric ones, and villas get a monthly
        // payment of 290.
        addtoproperties(EnumPropertyType.VILLA, 40, 100000, 50000, 0, "بابلسر", 0, 0);
        addtoproperties(EnumPropertyType.VILLA, 60, 160000, 50000, 0, "چالوس", 0, 0);
        addtoproperties(EnumPropertyType.VILLA, 70, 100000, 50000, 0, "انزلی", 0, 0);

        // land has no case in calucateLoanMonthly, so these rows get a monthly payment of 0,
        // matching their loan of 0.
        addtoproperties(EnumPropertyType.land, 2000, 55000, 0, 0, "قزوین", 0, 0);
        addtoproperties(EnumPropertyType.land, 3500, 115000, 0, 0, "گیلان", 0, 0);

        // The arrays are indexed directly below. Groups 3 to 7 need at least three entries, and
        // groups 1 and 2 need at least two, or an ArrayIndexOutOfBoundsException is thrown.
        String[] b1 = contex.getResources().getStringArray(R.array.business_group1);
        String[] b2 = contex.getResources().getStringArray(R.array.business_group2);
        String[] b3 = contex.getResources().getStringArray(R.array.business_group3);
        String[] b4 = contex.getResources().getStringArray(R.array.business_group4);
        String[] b5 = contex.getResources().getStringArray(R.array.business_group5);
        String[] b6 = contex.getResources().getStringArray(R.array.business_group6);
        String[] b7 = contex.getResources().getStringArray(R.array.business_group7);

        // Arguments are title, price, loan, rent, code, min and max. Several businesses share one
        // code, so a code does not identify a single row.
        addtoBusiness(b1[0], 190000, 40000, 0, "510", 0, 0);
        addtoBusiness(b1[1], 150000, 50000, 0, "510", 0, 0);

        // Only group 2 takes a random title; every other business slot uses a fixed array index.
        addtoBusiness(b2[rnd.nextInt(2)], 20000, 0, 0, "511", 0, 0);
        addtoBusiness(b3[2], 25000, 0, 0, "511", 0, 0);
        addtoBusiness(b4[0], 25000, 0, 0, "511", 0, 0);
        addtoBusiness(b4[2], 45000, 5000, 0, "511", 0, 0);

        addtoBusiness(b5[0], 100000, 0, 0, "512", 0, 0);
        addtoBusiness(b5[2], 120000, 20000, 0, "512", 0, 0);

        addtoBusiness(b6[0], 70000, 0, 0, "512", 0, 0);
        addtoBusiness(b6[1], 80000, 0, 0, "512", 0, 0);
        // Only the last three businesses carry a nonzero rent, passed as a small float.
        addtoBusiness(b6[2], 90000, 0, 0.01f, "512", 0, 0);
        addtoBusiness(b7[0], 140000, 0, 0.008f, "512", 0, 0);
        addtoBusiness(b7[2], 160000, 0, 0.006f, "512", 0, 0);


    }

    /**
     * Returns the first gamer-investment row that matches both the gamer id and the investment id,
     * or null when none matches. The cursor is closed on both paths. Both ids are concatenated
     * into the SQL as integers.
     */
    public EntityGamerInvestment HaveInvestment(int investmentId, int gamerId) {
        EntityGamerInvestment investment = null;
        String selectQuery = "select * from " + SQLiteHelper.tableGamerInvestment.tableName + " where "
                + SQLiteHelper.tableGamerInvestment.COLUMN_GAMER_Id + "=" + gamerId + " and " +
                SQLiteHelper.tableGamerInvestment.COLUMN_INVESTMENT_Id + " =" + investmentId;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            investment = new EntityGamerInvestment();
            investment.setData(cursor);
            cursor.close();
        } else {
            cursor.close();
        }
        return investment;
    }


    /**
     * Builds one stock per entry in the stocks array, reading price, cashflow and the min and max
     * change range at the same index. Every other array must be at least as long as the names
     * array. Each stock gets stock type 1 and goes through saveStock.
     */
    public void resetStocks() {

        String[] stocknames = contex.getResources().getStringArray(R.array.stocks);
        int[] stockprice = contex.getResources().getIntArray(R.array.stockprice);
        int[] stockcashflow = contex.getResources().getIntArray(R.array.stockcashflow);

        int[] stockchangesmin = contex.getResources().getIntArray(R.array.stockchangesmin);
        int[] stockchangesmax = contex.getResources().getIntArray(R.array.stockchangesmax);

        // The names array alone sets the loop bound. An empty array inserts nothing, and a longer
        // names array than any sibling array throws.
        int len = stocknames.length;

        for (int i = 0; i < len; i++) {
            EntityStock obj = new EntityStock();
            obj.setStocktype(1);

            obj.setTitle(stocknames[i]);
            obj.setPrice(stockprice[i]);
            obj.setCashflow(stockcashflow[i]);
            obj.setMinrange(stockchangesmin[i]);
            obj.setMaxrange(stockchangesmax[i]);
            saveStock(obj);
        }
    }

    /**
     * Builds one doodad card per title, taking the caption and amount at the same index.
     * saveDoodadCard always inserts, so each call adds a full new set of cards.
     */
    public void resetDoodads() {
        String[] doodadcardstitles = contex.getResources().getStringArray(R.array.doodadcardstitles);
        String[] doodadcardscaptions = contex.getResources().getStringArray(R.array.doodadcardscaptions);
        int[] doodadcardsAmount = contex.getResources().getIntArray(R.array.doodadcardsAmount);

        int len = doodadcardstitles.length;

        for (int i = 0; i < len; i++) {
            EntityDoodadCard obj = new EntityDoodadCard();
            obj.setTitle(doodadcardstitles[i]);
            obj.setCaption(doodadcardscaptions[i]);
            obj.setAmount(doodadcardsAmount[i]);
            saveDoodadCard(obj);
        }
    }


    /**
     * Builds one job per name from eleven integer arrays indexed alongside it. Each array must be
     * at least as long as the names array. saveJob always inserts, so repeated calls add duplicate
     * job rows.
     */
    public void resetJobs() {
        String[] jobsnames = contex.getResources().getStringArray(R.array.jobs);
        int[] jobSaveMoneies = contex.getResources().getIntArray(R.array.jobSaveMoney);
        int[] jobTaxs = contex.getResources().getIntArray(R.array.jobTax);
        int[] jobSalaries = contex.getResources().getIntArray(R.array.jobSalary);
        int[] jobChildCosts = contex.getResources().getIntArray(R.array.jobChildCost);
        int[] jobOtherExps = contex.getResources().getIntArray(R.array.jobOtherExp);

        int[] jobCarLoans = contex.getResources().getIntArray(R.array.jobCarLoan);
        int[] jobMortages = contex.getResources().getIntArray(R.array.jobMortage);
        int[] jobFamilyLoans = contex.getResources().getIntArray(R.array.jobFamilyLoan);


        int[] jobMortageMonthly = contex.getResources().getIntArray(R.array.jobMortageMonthly);
        int[] jobCarMonthly = contex.getResources().getIntArray(R.array.jobCarMonthly);
        int[] jobFamilyLoanMonthly = contex.getResources().getIntArray(R.array.jobFamilyLoanMonthly);


        int len = jobsnames.length;

        for (int i = 0; i < len; i++) {
            EntityJob obj = new EntityJob();

            obj.setTitle(jobsnames[i]);
            // The resource names and the setter names differ, for example jobSaveMoney feeds
            // setCashSaving and jobMortage feeds setHomeLoanDebt. Match them here when adding a
            // field.
            obj.setTax(jobTaxs[i]);
            obj.setCashSaving(jobSaveMoneies[i]);
            obj.setSalary(jobSalaries[i]);
            obj.setChildCost(jobChildCosts[i]);
            obj.setOtherCosts(jobOtherExps[i]);
            obj.setCarLoanDebt(jobCarLoans[i]);
            obj.setHomeLoanDebt(jobMortages[i]);
            obj.setFamilyLoanDebt(jobFamilyLoans[i]);
            obj.setHomeLoanDebtMonthly(jobMortageMonthly[i]);
            obj.setCarLoanDebtMonthly(jobCarMonthly[i]);
            obj.setFamilyLoanDebtMonthly(jobFamilyLoanMonthly[i]);

            saveJob(obj);
        }
    }

    /**
     * Lays out two boards: 48 cells for game type 101 with ids 1 to 48, then 40 cells for game
     * type 202 with ids 49 to 88. Fixed indexes pick the event cells, and the remaining cells take
     * titles and prices from the resource arrays. Because saveWealthPathItems updates a row whose
     * id exists, calling this again overwrites the same 88 rows instead of adding more.
     */
    public void resetWealthPathItems() {
        // Shared by both loops, so ids keep rising through the second board instead of restarting
        // at 1.
        int id = 0;
        EntityWealthPathItem itm;
        String[] dreams = contex.getResources().getStringArray(R.array.dreams);
        int[] dreamsPrice = contex.getResources().getIntArray(R.array.dreamsPrice);
        // Each counter advances only when its branch is taken, so the nth cell of a kind reads the
        // nth array entry.
        int dreamK = 0;

        String[] properties = contex.getResources().getStringArray(R.array.properties);
        int[] propertiesPrice = contex.getResources().getIntArray(R.array.propertiesPrice);
        int[] propertiesCashflow = contex.getResources().getIntArray(R.array.propertiesCashflow);
        int propertiesK = 0;

        String[] investment = contex.getResources().getStringArray(R.array.investment);
        int[] investmentPrice = contex.getResources().getIntArray(R.array.investmentPrice);
        int[] investmentGain = contex.getResources().getIntArray(R.array.investmentGain);
        int[] investmentCashflow = contex.getResources().getIntArray(R.array.investmentCashflow);
        int investmentK = 0;

        // This board has 7 event cells, 23 dream cells, 5 investment cells and 13 property cells.
        // So dreams needs at least 23 entries, investment at least 5 and properties at least 13.
        for (int i = 0; i < 48; i++) {
            itm = new EntityWealthPathItem();
            id += 1;
            itm.setId(id);
            itm.setGameType(101);

            // Branches are tested in order, so an index matched by an event branch never reaches
            // the dream, investment or property branches.
            if (i == 3 || i == 19 || i == 35)

            {
                itm.setItemType(EnumWealthPathItemTypes.CASHFLOWDAY);
                itm.setTitle(contex.getString(R.string.wealth_cashflowday));
            } else if (i == 31) {
                itm.setItemType(EnumWealthPathItemTypes.CHAIRITY);
                itm.setTitle(contex.getString(R.string.caption_Charity_Title));
                itm.setCaption(contex.getString(R.string.caption_Charity_Caption));

            } else if (i == 7) {

                itm.setItemType(EnumWealthPathItemTypes.DIVORCE);
                itm.setTitle(contex.getString(R.string.caption_Divorce_Title));
                itm.setCaption(contex.getString(R.string.caption_Divorce_Caption));
            } else if (i == 23) {

                itm.setItemType(EnumWealthPathItemTypes.LAWSUIT);
                itm.setTitle(contex.getString(R.string.caption_LawSuit_Title));
                itm.setCaption(contex.getString(R.string.caption_LawSuit_Caption));

            } else if (i == 39) {

                itm.setItemType(EnumWealthPathItemTypes.TAXAUDIT);
                itm.setTitle(contex.getString(R.string.caption_TaxAudit_Title));
                itm.setCaption(contex.getString(R.string.caption_TaxAudit_Caption));

            } else if (i == 0 || i == 2 || i == 4 || i == 6 || i == 8 || i == 10 || i == 12 || i == 14 || i == 16
                    || i == 18 || i == 20 || i == 22 || i == 24 || i == 26 || i == 28 || i == 30 || i == 33 || i == 36
                    || i == 38 || i == 40 || i == 42 || i == 44 || i == 46

                    ) {
                // For example, i = 4 is the third dream cell after 0 and 2, so it takes dreams[2]
                // and dreamsPrice[2], and dreamK then becomes 3.
                itm.setItemType(EnumWealthPathItemTypes.DREAM);
                itm.setTitle(dreams[dreamK]);
                itm.setPrice(dreamsPrice[dreamK]);
                dreamK++;
            } else if (i == 47 || i == 5 || i == 15 || i == 21 || i == 37) {
                // Investment cells are reached in index order 5, 15, 21, 37, 47. So i = 15 takes
                // investment entry 1 and i = 47 takes entry 4.
                itm.setItemType(EnumWealthPathItemTypes.INVESTMENT);
                itm.setTitle(investment[investmentK]);
                itm.setPrice(investmentPrice[investmentK]);
                itm.setCashflow(investmentCashflow[investmentK]);
                itm.setGain(investmentGain[investmentK]);
                investmentK++;

            } else {
                // Every index not matched above lands here: 1, 9, 11, 13, 17, 25, 27, 29, 32, 34,
                // 41, 43 and 45. These use properties entries 0 to 12 in that order.
                itm.setItemType(EnumWealthPathItemTypes.PROPERTY);
                itm.setTitle(properties[propertiesK]);
                itm.setPrice(propertiesPrice[propertiesK]);
                itm.setCashflow(propertiesCashflow[propertiesK]);
                propertiesK++;
            }


            // The id was set explicitly above, so this save updates an existing row or inserts a
            // new one under that id.
            saveWealthPathItems(itm);
        }

        // Starts at 13 so the second board continues with the property entries the first board did
        // not use. Its 26 property cells take entries 13 to 38, so the properties arrays need at
        // least 39 entries.
        int businessk = 13;
        int n = 0;
        // This board has 4 cashflow-day cells, 7 single event cells, 3 investment cells and 26
        // property cells, and no dream cells.
        for (int i = 0; i < 40; i++) {
            itm = new EntityWealthPathItem();
            id += 1;
            itm.setId(id);
            itm.setGameType(202);

            if (i == 0 || i == 12 || i == 20 || i == 32
                    )

            {
                itm.setItemType(EnumWealthPathItemTypes.CASHFLOWDAY);
                itm.setTitle(contex.getString(R.string.wealth_cashflowday));
            } else if (i == 3) {
                itm.setItemType(EnumWealthPathItemTypes.BADPARTNER);
                itm.setTitle(contex.getString(R.string.caption_badpartner_Title));
                itm.setCaption(contex.getString(R.string.caption_badpartner_Caption));

            } else if (i == 9) {

                itm.setItemType(EnumWealthPathItemTypes.DIVORCE);
                itm.setTitle(contex.getString(R.string.caption_Divorce_Title));
                itm.setCaption(contex.getString(R.string.caption_Divorce_Caption));
            } else if (i == 16) {

                itm.setItemType(EnumWealthPathItemTypes.UNFORESEENREPAIR);
                itm.setTitle(contex.getString(R.string.caption_repairs_Title));
                itm.setCaption(contex.getString(R.string.caption_repairs_Caption));

            } else if (i == 23) {

                itm.setItemType(EnumWealthPathItemTypes.HEALTHCARE);
                itm.setTitle(contex.getString(R.string.caption_healthcare_Title));
                itm.setCaption(contex.getString(R.string.caption_healthcare_Caption));

            } else if (i == 24) {

                itm.setItemType(EnumWealthPathItemTypes.CHAIRITY);
                itm.setTitle(contex.getString(R.string.caption_Charity_Title));
                itm.setCaption(contex.getString(R.string.caption_Charity_Caption));
            } else if (i == 29) {

                itm.setItemType(EnumWealthPathItemTypes.LAWSUIT);
                itm.setTitle(contex.getString(R.string.caption_LawSuit_Title));
                itm.setCaption(contex.getString(R.string.caption_LawSuit_Caption));

            } else if (i == 36) {

                itm.setItemType(EnumWealthPathItemTypes.TAXAUDIT);
                itm.setTitle(contex.getString(R.string.caption_TaxAudit_Title));
                itm.setCaption(contex.getString(R.string.caption_TaxAudit_Caption));

            } else if ((i == 5 || i == 15 || i == 39)) {
                // Investment entries are picked by fixed index here, not by a counter: i = 5 uses
                // entry 0, i = 15 entry 1 and i = 39 entry 4. These are the same entries the first
                // board gives its first, second and fifth investment cells. n is reset to 0 first,
                // so a value from an earlier cell never carries over.
                n = 0;
                if (i == 15) {
                    n = 1;
                } else if (i == 39) {
                    n = 4;
                }

                itm.setItemType(EnumWealthPathItemTypes.INVESTMENT);
                itm.setTitle(investment[n]);
                itm.setPrice(investmentPrice[n]);
                itm.setCashflow(investmentCashflow[n]);
                itm.setGain(investmentGain[n]);

            } else {
                // Property cells read the shared properties arrays at businessk, which rises by
                // one per cell from 13.
                itm.setItemType(EnumWealthPathItemTypes.PROPERTY);
                itm.setTitle(properties[businessk]);
                itm.setPrice(propertiesPrice[businessk]);
                itm.setCashflow(propertiesCashflow[businessk]);
                businessk++;
            }
            saveWealthPathItems(itm);
        }
    }

    /**
     * Clears the buyer id and buy time on every wealth-path row of both boards, leaving titles,
     * prices and types as they are. The always-true where 1 matches all rows.
     */
    public void restartWealthPathItems() {

        String queryInsertRecord = "UPDATE  " + SQLiteHelper.tableWealthPathItem.tableName +
                " SET " + SQLiteHelper.tableWealthPathItem.COLUMN_BuyerId + " =0 ," + SQLiteHelper.tableWealthPathItem.COLUMN_BuyTime + " =0 where 1";
        database.execSQL(queryInsertRecord);

    }


    /**
     * Always inserts. It returns the new row id, or -1 on failure, as SQLiteDatabase.insert does.
     */
    public long saveDoodadCard(EntityDoodadCard stk) {
        return database.insert(SQLiteHelper.tableDoodadCards.tableName, null, stk.getContentValues());
    }

    /**
     * The returned long means different things per branch: update gives the number of affected
     * rows, and insert gives the new row id, or -1 on failure.
     */
    public long saveStock(EntityStock stk) {
        if (stk.getId() > 0) {
            return database.update(SQLiteHelper.tableStocks.tableName, stk.getContentValues(), " " + SQLiteHelper.tableStocks.COLUMN_ID + " =" + stk.getId(), null);

        } else {
            return database.insert(SQLiteHelper.tableStocks.tableName, null, stk.getContentValues());
        }

    }

    /**
     * Same choice as saveStock: update by id when getId() is positive, otherwise insert. The
     * return value is a row count in the first case and a row id in the second.
     */
    public long saveProperty(EntityProperty pr) {
        if (pr.getId() > 0) {
            return database.update(SQLiteHelper.tableProperty.tableName, pr.getContentValues(), " " + SQLiteHelper.tableProperty.COLUMN_ID + " =" + pr.getId(), null);

        } else {
            return database.insert(SQLiteHelper.tableProperty.tableName, null, pr.getContentValues());
        }
    }

    /**
     * Chooses update or insert by looking the id up rather than by its sign, because
     * resetWealthPathItems assigns ids itself. This costs one extra query per save.
     */
    public long saveWealthPathItems(EntityWealthPathItem itm) {
        if (getWealthPathItem(itm.getId()) != null) {
            return database.update(SQLiteHelper.tableWealthPathItem.tableName, itm.getContentValues(), " " + SQLiteHelper.tableWealthPathItem.COLUMN_ID + " =" + itm.getId(), null);

        } else {
            return database.insert(SQLiteHelper.tableWealthPathItem.tableName, null, itm.getContentValues());
        }
    }

    /**
     * Always inserts, with no id check, and returns the new row id or -1.
     */
    public long saveJob(EntityJob job) {
        return database.insert(SQLiteHelper.tableJobs.tableName, null, job.getContentValues());
    }


    /**
     * Returns every doodad card row. An empty table yields an empty list, because isAfterLast is
     * true straight after moveToFirst on a cursor with no rows.
     */
    public ArrayList<EntityDoodadCard> getDoodadList() {

        ArrayList<EntityDoodadCard> doodads = new ArrayList<>();
        Cursor cursor = database.query(SQLiteHelper.tableDoodadCards.tableName, null, null, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            EntityDoodadCard obj = new EntityDoodadCard();
            obj.setData(cursor);
            doodads.add(obj);
            cursor.moveToNext();
        }
        cursor.close();
        return doodads;

    }

    /**
     * Returns every stock row, unfiltered, using the same cursor walk as the other list getters.
     */
    public ArrayList<EntityStock> getStockList() {

        ArrayList<EntityStock> stocks = new ArrayList<>();
        Cursor cursor = database.query(SQLiteHelper.tableStocks.tableName, null, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            EntityStock obj = new EntityStock();
            obj.setData(cursor);
            stocks.add(obj);
            cursor.moveToNext();
        }
        cursor.close();
        return stocks;

    }

    /**
     * Returns only property rows whose owner-id column is 0, passing the 0 as a bound selection
     * argument.
     */
    public ArrayList<EntityProperty> getpropertyList() {
        ArrayList<EntityProperty> properties = new ArrayList<>();
        Cursor cursor = database.query(SQLiteHelper.tableProperty.tableName, null, SQLiteHelper.tableProperty.COLUMN_OWNER_ID + "=?", new String[]{String.valueOf(0)}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            EntityProperty obj = new EntityProperty();
            obj.setData(cursor);
            properties.add(obj);
            cursor.moveToNext();
        }
        cursor.close();
        return properties;
    }

    /**
     * Returns the cells of both boards together. Callers tell them apart by game type.
     */
    public ArrayList<EntityWealthPathItem> getWealthPathItems() {
        ArrayList<EntityWealthPathItem> wealthpathitems = new ArrayList<>();
        Cursor cursor = database.rawQuery("Select * from " + SQLiteHelper.tableWealthPathItem.tableName, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            EntityWealthPathItem obj = new EntityWealthPathItem();
            obj.setData(cursor);
            wealthpathitems.add(obj);
            cursor.moveToNext();
        }
        cursor.close();
        return wealthpathitems;
    }

    /**
     * Returns all investment rows for one gamer, with the gamer id concatenated into the SQL as an
     * integer.
     */
    public ArrayList<EntityGamerInvestment> getInvestments(int gamerid) {
        ArrayList<EntityGamerInvestment> investments = new ArrayList<>();
        Cursor cursor = database.rawQuery("Select * from " + SQLiteHelper.tableGamerInvestment.tableName + " where " + SQLiteHelper.tableGamerInvestment.COLUMN_GAMER_Id + "=" + gamerid, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            EntityGamerInvestment obj = new EntityGamerInvestment();
            obj.setData(cursor);
            investments.add(obj);
            cursor.moveToNext();
        }
        cursor.close();
        return investments;
    }

    /**
     * Compares the type column with the DREAM ordinal, so it matches only if items store their
     * type as that ordinal. After resetWealthPathItems, only game type 101 has dream cells.
     */
    public ArrayList<EntityWealthPathItem> getDreams() {

        ArrayList<EntityWealthPathItem> properties = new ArrayList<>();
        Cursor cursor = database.query(SQLiteHelper.tableWealthPathItem.tableName, null, SQLiteHelper.tableWealthPathItem.COLUMN_TYPE + "=?", new String[]{String.valueOf(EnumWealthPathItemTypes.DREAM.ordinal())}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            EntityWealthPathItem obj = new EntityWealthPathItem();
            obj.setData(cursor);
            properties.add(obj);
            cursor.moveToNext();
        }
        cursor.close();
        return properties;

    }

    /**
     * Returns every job row in query order, or an empty list for an empty table.
     */
    public ArrayList<EntityJob> getJobs() {
        ArrayList<EntityJob> jobs = new ArrayList<EntityJob>();
        Cursor cursor;
        cursor = database.query(SQLiteHelper.tableJobs.tableName, null, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            EntityJob obj = new EntityJob();
            obj.setData(cursor);
            jobs.add(obj);
            cursor.moveToNext();
        }
        cursor.close();
        return jobs;
    }

    /**
     * Returns the job with the given id, or null when no row matches. The cursor is closed on both
     * paths.
     */
    public EntityJob getJob(int id) {
        EntityJob job = null;
        Cursor cursor;
        String selectQuery = "select * from " + SQLiteHelper.tableJobs.tableName + " where " + SQLiteHelper.tableJobs.COLUMN_ID + "=" + id;
        cursor = database.rawQuery(selectQuery, null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            job = new EntityJob();
            job.setData(cursor);
            cursor.close();
        } else {
            cursor.close();
        }
        return job;
    }

    /**
     * Returns one gamer's transactions newest first, ordered by descending id.
     */
    public ArrayList<EntityTransaction> getTransactionsList(int gamerid) {
        ArrayList<EntityTransaction> transactionses = new ArrayList<>();
        String selectQuery = "select * from " + SQLiteHelper.tableCashflowTransaction.tableName + " where " + SQLiteHelper.tableCashflowTransaction.COLUMN_GAMER_Id + "=" + gamerid + " order by " + SQLiteHelper.tableCashflowTransaction.COLUMN_ID + " DESC";
        Cursor cursor = database.rawQuery(selectQuery, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            EntityTransaction obj = new EntityTransaction();
            obj.setData(cursor);
            transactionses.add(obj);
            cursor.moveToNext();
        }
        cursor.close();
        return transactionses;
    }

    /**
     * Returns null when no row has the id. saveWealthPathItems relies on this to decide between
     * insert and update.
     */
    public EntityWealthPathItem getWealthPathItem(int id) {
        EntityWealthPathItem itm = null;
        String selectQuery = "select * from " + SQLiteHelper.tableWealthPathItem.tableName + " where " + SQLiteHelper.tableWealthPathItem.COLUMN_ID + "=" + id;
        Cursor cursor = database.rawQuery(selectQuery, null, null);

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            itm = new EntityWealthPathItem();
            itm.setData(cursor);

        }
        cursor.close();
        return itm;
    }

    /**
     * Builds the entity from the first row returned for the id without checking the row count, so
     * callers must pass an id that exists.
     */
    public EntityProperty getProperty(int id) {
        EntityProperty pr = null;
        String selectQuery = "select * from " + SQLiteHelper.tableProperty.tableName + " where " + SQLiteHelper.tableProperty.COLUMN_ID + "=" + id;
        Cursor cursor = database.rawQuery(selectQuery, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            pr = new EntityProperty();
            pr.setData(cursor);
        }
        cursor.close();
        return pr;
    }

    /**
     * Like getProperty, reads the first row for the id without a row-count check, so the id must
     * exist.
     */
    public EntityStock getStock(int id) {
        EntityStock stk = null;
        String selectQuery = "select * from " + SQLiteHelper.tableStocks.tableName + " where " + SQLiteHelper.tableStocks.COLUMN_ID + "=" + id;
        Cursor cursor = database.rawQuery(selectQuery, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            stk = new EntityStock();
            stk.setData(cursor);
        }
        cursor.close();
        return stk;
    }


    /**
     * Stores a business as a property row of type Business, with the business flag set to 1 and a
     * fixed monthly loan of 250, the same value calucateLoanMonthly gives for Business. Area is
     * left unset.
     */
    public void addtoBusiness(String title, int price, int loan, float rent, String code, int min, int max) {
        EntityProperty obj = new EntityProperty();
        obj.setTitle(title);
        obj.setCode(code);
        obj.setPropertytype(EnumPropertyType.Business);
        obj.setPrice(price);
        obj.setRent(rent);
        obj.setMaxrange(max);
        obj.setMinrange(min);
        obj.setIsbusiness(1);
        obj.setLoan(loan);
        obj.setLoanMonthly(250);
        saveProperty(obj);
    }

    /**
     * Unlike addtoBusiness, this sets no title and no business flag, and takes the monthly loan
     * from calucateLoanMonthly instead of a fixed value.
     */
    public void addtoproperties(EnumPropertyType prop, int area, int price, int loan, float rent, String code, int min, int max) {
        EntityProperty obj = new EntityProperty();
        obj.setCode(code);
        obj.setPropertytype(prop);
        obj.setArea(area);
        obj.setPrice(price);
        obj.setRent(rent);
        obj.setMaxrange(max);
        obj.setMinrange(min);
        obj.setLoan(loan);
        obj.setLoanMonthly(calucateLoanMonthly(prop));

        saveProperty(obj);
    }

    /**
     * Maps a property type to a fixed monthly loan payment. Any type without a case, such as land,
     * keeps the initial 0.
     */
    private int calucateLoanMonthly(EnumPropertyType propertyType) {
        int monthlyLoan = 0;
        switch (propertyType) {

            case House:
                monthlyLoan = 400;
                break;
            case Apartment:
                monthlyLoan = 300;
                break;
            case VILLA:
                monthlyLoan = 290;
                break;
            case Building:
                monthlyLoan = 1000;
                break;
            case Business:
                monthlyLoan = 250;
                break;
        }
        return monthlyLoan;
    }
}
