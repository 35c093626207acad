/*
 * Models a stock for sale in the game and the quantity the player holds, stored as one database
 * row. setData reads columns in a fixed order and getContentValues writes the same fields by name.
 * The price, the per-unit monthly cashflow and the bought amount drive getMonthlyCashflow and
 * getROI, and getCaption combines them with the optional price range into the text shown to the
 * player.
 */
package org.evvidex.cashflow.EntityFramwork.Entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.evvidex.cashflow.R;
import org.evvidex.cashflow.classes.StaticMethods;

public class EntityStock extends EntityBase {
    private String title;
    /**
     * A plain int code. Nothing here limits its values.
     */
    private int stocktype = 0;
    private int Price = 0;
    private int minrange = 0;
    private int maxrange = 0;
    /**
     * Income per unit per month. getMonthlyCashflow multiplies it by the number of units held.
     */
    private int cashflow = 0;
    private int boughtamount = 0;

    public int getStocktype() {
        return stocktype;
    }

    public void setStocktype(int stocktype) {
        this.stocktype = stocktype;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getMinrange() {
        return minrange;
    }

    public void setMinrange(int minrange) {
        this.minrange = minrange;
    }

    public int getMaxrange() {
        return maxrange;
    }

    public void setMaxrange(int maxrange) {
        this.maxrange = maxrange;
    }

    public int getCashflow() {
        return cashflow;
    }

    public void setCashflow(int cashflow) {
        this.cashflow = cashflow;
    }

    public String getROI(Context context) {
        String s = "";
        // Gives an empty string when cashflow or price is not positive, so the division never has
        // a zero price.
        if (getCashflow() > 0 && getPrice() > 0) {
            // Annual income per unit as a percentage of price. Example: cashflow 1 on price 20
            // gives 1 * 12 / 20 * 100 = 60%.
            float roi = (Float.valueOf(getCashflow()) * 12) / (Float.valueOf(getPrice())) * 100;
            roi = Math.round(roi);
            s = context.getString(R.string.caption_ROI) + (int) roi + "%";
        }
        return s;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("title", this.getTitle());
        values.put("stocktype", this.getStocktype());
        values.put("price", this.getPrice());
        values.put("minrange", this.getMinrange());
        values.put("maxrange", this.getMaxrange());
        values.put("cashflow", this.getCashflow());
        values.put("boughtamount", this.getBoughtamount());
        return values;
    }

    @Override
    public void setData(Cursor data) {
        // The cursor's columns must be ordered as id, title, stocktype, price, minrange, maxrange,
        // cashflow, boughtamount.
        this.setId((int) data.getLong(0));
        this.setTitle(data.getString(1));
        this.setStocktype(data.getInt(2));
        this.setPrice(data.getInt(3));
        this.setMinrange(data.getInt(4));
        this.setMaxrange(data.getInt(5));
        this.setCashflow(data.getInt(6));
        this.setBoughtamount(data.getInt(7));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBoughtamount() {
        return boughtamount;
    }

    public void setBoughtamount(int boughtamount) {
        this.boughtamount = boughtamount;
    }

    public int getMonthlyCashflow() {
        // Total monthly income for the holding. Example: 100 units at a cashflow of 5 gives 500.
        // No overflow check is done on the int product.
        return this.getBoughtamount() * this.getCashflow();
    }

    public String getCaption(Context context) {
        String nl = System.getProperty("line.separator");
        String value = context.getString(R.string.caption_stockmarket) + nl + nl;
        value += context.getString(R.string.caption_stocktodayprice) + StaticMethods.intToString(getPrice()) + "  ";
        if (this.getCashflow() > 0)
            value += " " + context.getString(R.string.caption_MonthlyCashflow) + StaticMethods.intToString(getCashflow());
        // The range line is added only when both bounds are above zero, so a stock with just one
        // bound set shows no range.
        if (this.getMaxrange() > 0 && this.getMinrange() > 0) {
            value += nl + context.getString(R.string.caption_changeRange) + " ";
            value += context.getString(R.string.caption_minRange) + StaticMethods.intToString(getMinrange()) + " ";
            value += context.getString(R.string.caption_maxRange) + StaticMethods.intToString(getMaxrange());
        }
        // When getROI returns an empty string, the caption still ends with a trailing line break.
        value += nl + getROI(context);

        return value;
    }
}
