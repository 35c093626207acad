/*
 * Holds one item on the wealth path, with its title, caption, item type, price, cashflow, gain,
 * buyer id, buy time, game type and x/y position. getContentValues turns the item into
 * column/value pairs keyed by TableWealthPathItem column names. setData fills it back from a
 * cursor row by column position, so the two must agree on the same twelve columns in the same
 * order. The other methods derive display data: an icon drawable chosen by id, and localized
 * price, cashflow and gain texts built from string resources and StaticMethods.intToString.
 */
package org.evvidex.cashflow.EntityFramwork.Entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.evvidex.cashflow.EntityFramwork.Tables.TableWealthPathItem;
import org.evvidex.cashflow.R;
import org.evvidex.cashflow.classes.Enum.EnumWealthPathItemTypes;
import org.evvidex.cashflow.classes.StaticMethods;

/**
 * The id accessors come from EntityBase. getContentValues and setData override its persistence
 * methods.
 */
public class EntityWealthPathItem extends EntityBase {
    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Both coordinates start at -1 until they are set or loaded by setData, so an item that was
     * never given a position is saved with -1 in both X and Y.
     */
    private int x = -1, y = -1;

    @Override
    public ContentValues getContentValues() {
        TableWealthPathItem table = new TableWealthPathItem();
        ContentValues values = new ContentValues();
        values.put(table.COLUMN_ID, this.getId());
        values.put(table.COLUMN_TITLE, this.getTitle());
        values.put(table.COLUMN_CAPTION, this.getCaption());
        // Storing the ordinal ties saved rows to the declaration order of EnumWealthPathItemTypes.
        // Reordering or inserting constants changes which constant existing rows decode to in
        // setData.
        values.put(table.COLUMN_TYPE, this.getItemType().ordinal());
        values.put(table.COLUMN_PRICE, this.getPrice());
        values.put(table.COLUMN_CASHFLOW, this.getCashflow());
        values.put(table.COLUMN_GAIN, this.getGain());
        values.put(table.COLUMN_BuyerId, this.getBuyerid());
        values.put(table.COLUMN_BuyTime, this.getBuytime());
        values.put(table.COLUMN_GameType, this.getGameType());
        values.put(table.COLUMN_X, this.getX());
        values.put(table.COLUMN_Y, this.getY());

        return values;
    }

    private String title;
    /**
     * Starts as an empty string. getCaption also maps a null, whether passed to setCaption or read
     * from the cursor, to "", so callers never receive null.
     */
    private String caption = "";
    private EnumWealthPathItemTypes itemType;
    /**
     * Money amounts default to 0. getInvestmentToString prints cashflow and gain only when they
     * are above 0, so a default of 0 leaves those lines out.
     */
    private int price = 0, cashflow = 0, gain = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCaption() {
        return caption == null ? "" : caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public EnumWealthPathItemTypes getItemType() {
        return itemType;
    }

    public void setItemType(EnumWealthPathItemTypes itemType) {
        this.itemType = itemType;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Price scaled by one more than the buy time. With price 50000 and buytime 0 it returns 50000;
     * with buytime 2 it returns 150000. This is int arithmetic, so very large products wrap
     * around.
     */
    public int getDreamPricRuntime(){
        return price*(getBuytime()+1);
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCashflow() {
        return cashflow;
    }

    public void setCashflow(int cashflow) {
        this.cashflow = cashflow;
    }

    public int getGain() {
        return gain;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    @Override
    public void setData(Cursor data) {
        // The id is read as a long and narrowed to int, so values beyond the int range would wrap.
        setId((int) data.getLong(0));

        setTitle(data.getString(1));
        setCaption(data.getString(2));
        // Maps the stored ordinal back to its enum constant. A value outside 0 to
        // values().length-1 throws ArrayIndexOutOfBoundsException.
        setItemType(EnumWealthPathItemTypes.values()[data.getInt(3)]);

        setPrice(data.getInt(4));
        setCashflow(data.getInt(5));
        setGain(data.getInt(6));

        setBuyerid(data.getInt(7));
        setBuytime(data.getInt(8));
        setGameType(data.getInt(9));

        setX(data.getInt(10));
        setY(data.getInt(11));
    }

    @Override
    public String toString() {
        // Identifies the item by its id alone; title and the other fields are left out of the
        // text.
        return this.getId() + "  : ";
    }

    /**
     * Picks the card icon drawable from the entity id only, not from the type or title. Ids 1 to
     * 48 map to the icon with the same number. From 49 on the mapping is irregular and several ids
     * share an icon: for example, 56 gives cardicon_10, and 49, 61, 69, 81 and 89 give
     * cardicon_36, while 73 uses cardicon_chairty. Any id outside 1 to 89, including 0 or a
     * negative id, keeps the cardicon_01 default.
     */
    public int getIcon() {
        int r = R.drawable.cardicon_01;
        switch (this.getId()){
            case 1:
                r = R.drawable.cardicon_01;
                break;
            case 2:
                r = R.drawable.cardicon_02;
                break;
            case 3:
                r = R.drawable.cardicon_03;
                break;
            case 4:
                r = R.drawable.cardicon_04;
                break;
            case 5:
                r = R.drawable.cardicon_05;
                break;
            case 6:
                r = R.drawable.cardicon_06;
                break;
            case 7:
                r = R.drawable.cardicon_07;
                break;
            case 8:
                r = R.drawable.cardicon_08;
                break;
            case 9:
                r = R.drawable.cardicon_09;
                break;
            case 10:
                r = R.drawable.cardicon_10;
                break;
            case 11:
               r =  R.drawable.cardicon_11;
                break;
            case 12:
                r =  R.drawable.cardicon_12;
                break;
            case 13:
                r =  R.drawable.cardicon_13;
                break;
            case 14:
                r =  R.drawable.cardicon_14;
                break;
            case 15:
                r =  R.drawable.cardicon_15;
                break;
            case 16:
                r =  R.drawable.cardicon_16;
                break;
            case 17:
                r =  R.drawable.cardicon_17;
                break;
            case 18:
                r =  R.drawable.cardicon_18;
                break;
            case 19:
                r =  R.drawable.cardicon_19;
                break;
            case 20:
                r =  R.drawable.cardicon_20;
                break;
            case 21:
                r =  R.drawable.cardicon_21;
                break;
            case 22:
                r =  R.drawable.cardicon_22;
                break;
            case 23:
                r =  R.drawable.cardicon_23;
                break;
            case 24:
                r =  R.drawable.cardicon_24;
                break;
            case 25:
                r =  R.drawable.cardicon_25;
                break;
            case 26:
                r =  R.drawable.cardicon_26;
                break;
            case 27:
                r =  R.drawable.cardicon_27;
                break;
            case 28:
                r =  R.drawable.cardicon_28;
                break;
            case 29:
                r =  R.drawable.cardicon_29;
                break;
            case 30:
                r =  R.drawable.cardicon_30;
                break;
            case 31:
                r =  R.drawable.cardicon_31;
                break;
            case 32:
                r =  R.drawable.cardicon_32;
                break;
            case 33:
                r =  R.drawable.cardicon_33;
                break;
            case 34:
                r =  R.drawable.cardicon_34;
                break;
            case 35:
                r =  R.drawable.cardicon_35;
                break;
            case 36:
                r =  R.drawable.cardicon_36;
                break;
            case 37:
                r =  R.drawable.cardicon_37;
                break;
            case 38:
                r =  R.drawable.cardicon_38;
                break;
            case 39:
                r =  R.drawable.cardicon_39;
                break;
            case 40:
                r =  R.drawable.cardicon_40;
                break;
            case 41:
                r =  R.drawable.cardicon_41;
                break;
            case 42:
                r =  R.drawable.cardicon_42;
                break;
            case 43:
                r =  R.drawable.cardicon_43;
                break;
            case 44:
                r =  R.drawable.cardicon_44;
                break;
            case 45:
                r =  R.drawable.cardicon_45;
                break;
            case 46:
                r =  R.drawable.cardicon_46;
                break;
            case 47:
                r =  R.drawable.cardicon_47;
                break;
            case 48:
                r =  R.drawable.cardicon_48;
                break;
            case 49:
                r =  R.drawable.cardicon_36;
                break;
            case 50:
                r =  R.drawable.cardicon_50;
                break;
            case 51:
                r =  R.drawable.cardicon_51;
                break;
            case 52:
                r =  R.drawable.cardicon_52;
                break;
            case 53:
                r =  R.drawable.cardicon_53;
                break;
            case 54:
                r =  R.drawable.cardicon_54;
                break;
            case 55:
                r =  R.drawable.cardicon_55;
                break;
            case 56:
                r =  R.drawable.cardicon_10;
                break;
            case 57:
                r =  R.drawable.cardicon_56;
                break;
            case 58:
                r =  R.drawable.cardicon_08;
                break;
            case 59:
                r =  R.drawable.cardicon_11;
                break;
            case 60:
                r =  R.drawable.cardicon_12;
                break;
            case 61:
                r =  R.drawable.cardicon_36;
                break;
            case 62:
                r =  R.drawable.cardicon_57;
                break;
            case 63:
                r =  R.drawable.cardicon_15;
                break;
            case 64:
                r =  R.drawable.cardicon_16;
                break;
            case 65:
                r =  R.drawable.cardicon_58;
                break;
            case 66:
                r =  R.drawable.cardicon_14;
                break;
            case 67:
                r =  R.drawable.cardicon_18;
                break;
            case 68:
                r =  R.drawable.cardicon_59;
                break;
            case 69:
                r =  R.drawable.cardicon_36;
                break;
            case 70:
                r =  R.drawable.cardicon_26;
                break;
            case 71:
                r =  R.drawable.cardicon_23;
                break;
            case 72:
                r =  R.drawable.cardicon_60;
                break;
            case 73:
                r =  R.drawable.cardicon_chairty;
                break;
            case 74:
                r =  R.drawable.cardicon_28;
                break;
            case 75:
                r =  R.drawable.cardicon_33;
                break;
            case 76:
                r =  R.drawable.cardicon_30;
                break;
            case 77:
                r =  R.drawable.cardicon_61;
                break;
            case 78:
                r =  R.drawable.cardicon_24;
                break;
            case 79:
                r =  R.drawable.cardicon_62;
                break;
            case 80:
                r =  R.drawable.cardicon_63;
                break;
            case 81:
                r =  R.drawable.cardicon_36;
                break;
            case 82:
                r =  R.drawable.cardicon_42;
                break;
            case 83:
                r =  R.drawable.cardicon_34;
                break;
            case 84:
                r =  R.drawable.cardicon_44;
                break;
            case 85:
                r =  R.drawable.cardicon_40;
                break;
            case 86:
                r =  R.drawable.cardicon_46;
                break;
            case 87:
                r =  R.drawable.cardicon_47;
                break;
            case 88:
                r =  R.drawable.cardicon_48;
                break;
            case 89:
                r =  R.drawable.cardicon_36;
                break;

        }
        return r;
    }

    /**
     * Shows the caption_price label followed by getDreamPricRuntime, so the displayed amount grows
     * with buy time instead of showing the stored price.
     */
    public String getDreamCaptionString(Context context) {
        return context.getString(R.string.caption_price)+" "+ StaticMethods.intToString(getDreamPricRuntime());
    }

    /**
     * Always starts with the price label and amount. Only PROPERTY items get the monthly cashflow
     * label and amount appended, with single spaces between parts.
     */
    public String getDescription(Context context) {
        String r = context.getString(R.string.caption_price) + " " + StaticMethods.intToString(getPrice());
        if (getItemType()== EnumWealthPathItemTypes.PROPERTY) {
            r += " " + context.getString(R.string.caption_MonthlyCashflow) + " " + StaticMethods.intToString(getCashflow());
        }
        return r;
    }

    /**
     * Builds a multi-line offer text using the platform line separator. First comes the price with
     * the toman label and the investment and dice strings. Next comes a monthly cashflow line
     * prefixed with "+", added only when cashflow is positive. Then the cash-inventory income text
     * is added only when gain is positive, and the else dice text comes last. For example, price
     * 1000, cashflow 0 and gain 200 gives the price line, then the income text for 200 followed on
     * the same line by the else text.
     */
    public String getInvestmentToString(Context context) {
        String nl = System.getProperty("line.separator");
        String tm=" "+context.getString(R.string.caption_toman);
        String r = StaticMethods.intToString(getPrice()) + tm + " "
                + context.getString(R.string.wealth_investment) + " "
                + context.getString(R.string.wealth_deal_dice) + nl;
        if (getCashflow() > 0) {
            r += context.getString(R.string.caption_MonthlyCashflow) + "+" + StaticMethods.intToString(getCashflow()) + tm + nl;
        }
        if (getGain() > 0) {
            r += context.getString(R.string.caption_income_cashinventory) + StaticMethods.intToString(getGain()) + tm;
        }
        r += " " + context.getString(R.string.wealth_deal_dice_else);
        return r;
    }

    /**
     * Only DREAM items get a caption: the price label directly followed by the formatted price and
     * the toman label. Every other type gets an empty string.
     */
    public String getRowCaption(Context context) {
        if (getItemType()== EnumWealthPathItemTypes.DREAM)
            return context.getString(R.string.caption_price) + StaticMethods.intToString(getPrice()) + " " + context.getString(R.string.caption_toman);
        else
            return "";
    }

    /**
     * Saved and loaded with the other columns; nothing else in this class reads it.
     */
    private int gameType;

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getCardCaption(Context context) {
        String r = "";
        if (this.getItemType() == EnumWealthPathItemTypes.DIVORCE) {

        }
        return r;
    }

    /**
     * Both start at 0. buytime feeds the multiplier in getDreamPricRuntime, so 0 leaves the price
     * unchanged.
     */
    private int buyerid = 0;
    private int buytime = 0;

    public int getBuyerid() {
        return buyerid;
    }

    public void setBuyerid(int buyerid) {
        this.buyerid = buyerid;
    }

    public int getBuytime() {
        return buytime;
    }

    public void setBuytime(int buytime) {
        this.buytime = buytime;
    }


}
