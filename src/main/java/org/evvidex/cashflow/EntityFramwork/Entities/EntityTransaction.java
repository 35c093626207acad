/*
 * Represents one money movement in the game: an amount, a type, a description and the player it
 * belongs to. setData reads the first four cursor columns. The type is restored from its stored
 * enum position. convertTransactionTypeToString turns the type into a display name taken from a
 * string-array resource, so the array's order has to follow the switch below.
 */
package org.evvidex.cashflow.EntityFramwork.Entities;

import android.content.Context;
import android.database.Cursor;

import org.evvidex.cashflow.R;
import org.evvidex.cashflow.classes.Enum.EnumTransactionType;

public class EntityTransaction extends EntityBase {
    private int amount;
    private EnumTransactionType transactiontype;
    private String description;
    /**
     * setData does not read gamerId, so it keeps its default of 0 until setGamerId is called.
     */
    private int gamerId;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount=amount;
    }

    public EnumTransactionType getTransactiontype() {
        return transactiontype;
    }

    public void setTransactiontype(EnumTransactionType transactiontype) {
        this.transactiontype = transactiontype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setData(Cursor data)
    {
        // The cursor's columns must be ordered as id, amount, type position, description. Any
        // columns after index 3 are ignored.
        this.setId((int) data.getLong(0));
        this.setAmount(data.getInt(1));
        // Uses the stored number as an index into the enum constants. A value outside the range
        // throws ArrayIndexOutOfBoundsException, and reordering EnumTransactionType changes the
        // meaning of rows already saved.
        this.setTransactiontype(EnumTransactionType.values()[data.getInt(2)]);
        this.setDescription(data.getString(3));
    }

    /**
     * Each listed type maps to a fixed index from 0 to 17 in the TransactionsTypeNames array, so
     * that array needs at least 18 entries in the same order. Any other constant falls to the
     * default and gives an empty string. A null type throws NullPointerException at the switch.
     */
    public String convertTransactionTypeToString( Context context){
        String s;
        String[] TransactionsTypeNames= context.getResources().getStringArray(R.array.TransactionsTypeNames);
        switch (this.getTransactiontype()){
            case SaveMoney:
                s=TransactionsTypeNames[0];
                break;
            case MonthlyCashflow:
                s=TransactionsTypeNames[1];
                break;
            case Paying:
                s=TransactionsTypeNames[2];
                break;
            case Buy:
                s=TransactionsTypeNames[3];
                break;
            case Sell:
                s=TransactionsTypeNames[4];
                break;
            case SettleDebt:
                s=TransactionsTypeNames[5];
                break;
            case Charity:
                s=TransactionsTypeNames[6];
                break;
            case UNEMPLOYIMENT:
                s=TransactionsTypeNames[7];
                break;
            case ApplyLoan:
                s=TransactionsTypeNames[8];
                break;
            case DIVORCE:
                s=TransactionsTypeNames[9];
                break;
            case LAWSUIT:
                s=TransactionsTypeNames[10];
                break;
            case TAXAUDIT:
                s=TransactionsTypeNames[11];
                break;
            case GAIN:
                s=TransactionsTypeNames[12];
                break;
            case INVESTMENT:
                s=TransactionsTypeNames[13];
                break;
            case BANKRUPTCY:
                s=TransactionsTypeNames[14];
                break;
            case HEALTHCARE:
                s=TransactionsTypeNames[15];
                break;
            case BADPARTNER:
                s=TransactionsTypeNames[16];
                break;
            case UnforseenRepairs:
                s=TransactionsTypeNames[17];
                break;
            // Reached by any enum constant not listed above, for which no name is shown.
            default:
                s="";
                break;
        }

        return s;
    }

    public int getGamerId() {
        return gamerId;
    }

    public void setGamerId(int gamerId) {
        this.gamerId = gamerId;
    }
}
