/*
 * Models a property in the game, either real estate or a business, stored as one database row and
 * shown to the player as text. setData fills the fields from a cursor in a fixed column order, and
 * getContentValues writes them back under column names. getCashflow, getDownpay and getLoanMonthly
 * derive money figures from price, rent and loan. getCaption, getROI and toString build the
 * display text from those figures, and getProposedPrice picks a random offer price within the min
 * and max range.
 */
package org.evvidex.cashflow.EntityFramwork.Entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Random;

import org.evvidex.cashflow.R;
import org.evvidex.cashflow.classes.EnumPropertyType;
import org.evvidex.cashflow.classes.StaticMethods;

public class EntityProperty extends EntityBase {
    private String title;
    private EnumPropertyType propertytype;
    private int price = 0;
    private int downpay = 0;
    private int minrange = 0;
    private int maxrange = 0;
    private int area = 0;
    private int isbusiness = 0;
    private int owner;
    /**
     * Added to the per-type rate in getCashflow, so it acts as an extra monthly fraction of price:
     * 0.005 adds 500 on a price of 100000.
     */
    private float rent = 0;
    private String code;
    /**
     * Not written by getContentValues or read by setData, so it is kept only in memory.
     */
    private int priceForSell = 0;
    private int loan;
    private int loanMonthly;

    /**
     * Builds the label from a fixed prefix for each type plus the area and the code, so it changes
     * whenever those fields change. propertytype must be set first, because switching on a null
     * enum throws NullPointerException.
     */
    public String getTitle() {
        String tiltevalue = "";
        switch (getPropertytype()) {
            case House:
                tiltevalue = "خانه " + getArea() + " متری کد " + getCode();
                break;
            case Building:
                tiltevalue = "ساختمان" + getArea() + " واحدی کد " + getCode();
                break;
            case Apartment:
                tiltevalue = "آپارتمان" + getArea() + " متری کد " + getCode();
                break;
            case land:
                tiltevalue = "زمین" + getArea() + " متری کد " + getCode();
                break;
            case VILLA:
                tiltevalue = "ویلا ساحلی " + getArea() + " متری کد " + getCode();
                break;
            case Business:
                // Only businesses use the stored title. For every other type the stored title is
                // ignored.
                tiltevalue = title;
                break;
        }

        return tiltevalue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public EnumPropertyType getPropertytype() {
        return propertytype;
    }

    public void setPropertytype(EnumPropertyType propertytype) {
        this.propertytype = propertytype;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getIsbusiness() {
        return isbusiness;
    }

    public void setIsbusiness(int isbusiness) {
        this.isbusiness = isbusiness;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        // The generated label is what gets saved, so a non-business row stores a label that
        // setData later reads into title, where getTitle does not use it.
        values.put("title", this.getTitle());
        // The type is saved as its enum position, so reordering EnumPropertyType constants would
        // change the meaning of rows already stored.
        values.put("propertytype", this.getPropertytype().ordinal());
        values.put("price", this.getPrice());
        values.put("downpay", this.getDownpay());
        values.put("minrange", this.getMinrange());
        values.put("maxrange", this.getMaxrange());
        values.put("area", this.getArea());
        values.put("isbusiness", this.getIsbusiness());
        values.put("owner", this.getOwner());
        values.put("rent", this.getRent());
        values.put("code", this.getCode());
        values.put("loan",this.getLoan());
        values.put("loanMonthly",this.getLoanMonthly());
        return values;
    }

    @Override
    public void setData(Cursor data) {
        // Column indexes must match the table order: id, title, type, price, downpay, min, max,
        // area, isbusiness, owner, rent, code, loan, loanMonthly.
        this.setId((int) data.getLong(0));
        this.setTitle(data.getString(1));
        this.setPropertytype(EnumPropertyType.values()[data.getInt(2)]);

        this.setPrice(data.getInt(3));
        this.setDownpay(data.getInt(4));
        this.setMinrange(data.getInt(5));
        this.setMaxrange(data.getInt(6));
        this.setArea(data.getInt(7));
        this.setIsbusiness(data.getInt(8));
        this.setOwner(data.getInt(9));
        this.setRent(data.getFloat(10));
        this.setCode(data.getString(11));
        this.setLoan(data.getInt(12));
        this.setLoanMonthly(data.getInt(13));
    }

    /**
     * Monthly income is price times a rate that depends on the type (businesses over 100000 get a
     * higher rate), plus rent, minus the monthly loan payment. Land earns nothing unless rent is
     * set.
     */
    public int getCashflow() {
        double rental = 0;
        switch (propertytype) {
            case House:
                rental = 0.02;
                break;
            case Building:
                rental = 0.019;
                break;
            case Apartment:
                rental = 0.018;
                break;
            case land:
                rental = 0;
                break;
            case VILLA:
                rental = 0.023;
                break;
            case Business:
                if (this.getPrice() > 100000) {
                    rental = 0.022;
                } else {
                    rental = 0.019;
                }
                break;
        }
        rental += this.getRent();
        // The cast truncates toward zero. Example: a house priced 100000 with rent 0 gives 0.02 *
        // 100000 = 2000, and a monthly payment of 500 leaves 1500.
        int x = (int) (this.price * rental);
        //Decrease monthly loan payment
        x = x - getLoanMonthly();
        // Clamped so that a loan payment larger than the income shows as zero cashflow and never
        // as a negative one.
        if (x < 0)
            x = 0;
        return x;
    }

    /**
     * Joins the caption and the ROI line, then adds optional notes: growth potential when maxrange
     * is set, a cashflow notice when a loan exists, and a location message chosen by type and
     * price.
     */
    public String toString(Context context) {
        String nl = System.getProperty("line.separator");
        String value = getCaption(context);
        value += nl + getROI(context) + nl;
        if (getMaxrange() > 0) {
            value += nl + "احتمال رشد تا" + StaticMethods.intToString(getMaxrange());
        }
        if (getLoan() > 0) {
            value += nl + context.getString(R.string.message_Property_Cashflow);
        }
        if (this.propertytype == EnumPropertyType.VILLA) {
            value += nl + context.getString(R.string.message_Property_villa_desc);
        } else if (
                this.propertytype != EnumPropertyType.Business &&
                        this.getPrice() < 200000) {
            value += nl + context.getString(R.string.message_Property_outskirt);
        }
        return value;
    }

    public String getCaption(Context context) {
        String nl = System.getProperty("line.separator");
        String value = context.getString(R.string.caption_price) + StaticMethods.intToString(getPrice()) + "    ";
        // Businesses label the loan with the liability caption, and all other types use the loan
        // caption. The amount shown is the same loan value.
        if (this.propertytype == EnumPropertyType.Business) {
            value += context.getString(R.string.caption_liabilitie) + StaticMethods.intToString(getLoan());
        } else
            value += context.getString(R.string.caption_loan) + StaticMethods.intToString(getLoan());

        value += nl + context.getString(R.string.caption_monthlypayment) + StaticMethods.intToString(getLoanMonthly()) + "  ";
        value += context.getString(R.string.caption_cashflow) + StaticMethods.intToString(getCashflow()) + nl;
        value += context.getString(R.string.caption_downpay) + StaticMethods.intToString(getDownpay()) + "  " + nl;

        return value;
    }

    public float getRent() {
        return rent;
    }

    public void setRent(float rent) {
        this.rent = rent;
    }

    public int getDownpay() {
        // Derived from the current price and loan. Example: price 150000 with loan 100000 gives
        // 50000. The value passed to setDownpay does not affect this result.
        return this.getPrice() - this.getLoan();//MUST calculate from price-dept
    }

    public void setDownpay(int downpay) {
        this.downpay = downpay;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getROI(Context context) {
        String s = "";
        // Returns an empty string when there is no positive cashflow or no positive downpay, which
        // also avoids dividing by zero.
        if (getCashflow() > 0 && getDownpay() > 0) {
            // The loan payment is added back, so ROI uses income before debt service. Example:
            // cashflow 1500 + 500 = 2000, times 12 = 24000, divided by a downpay of 50000 gives
            // 48%.
            int cf=getCashflow()+getLoanMonthly();
            float roi = (Float.valueOf(cf) * 12) / (Float.valueOf(getDownpay())) * 100;
            roi = Math.round(roi);
            s = context.getString(R.string.caption_ROI) + (int) roi + "%";
        }
        return s;
    }

    public int getProposedPrice()
    {
        int percent;
        Random rnd = new Random();
        int proposedPrice=this.getPrice();
        // percent is a whole number from 0 to 5, and a coin flip decides whether the price moves
        // up or down.
        percent=rnd.nextInt(6);
        if (rnd.nextBoolean()) {
            // Integer division rounds down. Example: 100000 at 3% becomes 103000, and with
            // maxrange 102000 it is capped to 102000.
            proposedPrice=proposedPrice+(proposedPrice*percent)/100;
            if (getMaxrange()>0)
            {
                // Two coin flips must both succeed, so about one time in four the offer jumps
                // straight to maxrange.
                if (rnd.nextBoolean() && rnd.nextBoolean()) {
                    proposedPrice=this.getMaxrange();
                } else {
                    if (proposedPrice>this.getMaxrange())
                        proposedPrice=this.getMaxrange();
                }
            }
        }
        else
        {
            proposedPrice=proposedPrice-(proposedPrice*percent)/100;
            // A minrange of 0 means no floor, so the price may then drop by up to 5% without
            // limit.
            if ((getMinrange()>0) && (proposedPrice<this.getMinrange()))
                proposedPrice=this.getMinrange();
        }
        return proposedPrice;
    }

    public int getPriceForSell()
    {
        return priceForSell;
    }

    public void setPriceForSell(int priceForSell)
    {
        this.priceForSell = priceForSell;

    }

    public int getLoan() {
        return loan;
    }

    public void setLoan(int loan) {
        this.loan = loan;
    }

    public int getLoanMonthly() {
        // The payment is capped at the remaining loan. Example: a payment of 500 on a loan of 300
        // returns 300.
        return loanMonthly > getLoan() ? getLoan() : loanMonthly;
    }

    public void setLoanMonthly(int loanMonthly) {
        this.loanMonthly = loanMonthly;
    }

    /**
     * Reduces the loan by one capped payment, so the loan reaches zero and goes no lower, as long
     * as it was not negative to begin with.
     */
    public void loanDecuct() {
        int loan = getLoan() - getLoanMonthly();
        setLoan(loan);
    }
}
