/*
 * Holds the state of one game in plain fields: start time, dice results, board position, the
 * current action and card, market type and price, and a few int settings with fixed defaults.
 * Every member is a field with a getter and setter. The only conversion is for currentAction,
 * which is stored as an enum ordinal.
 */
package org.evvidex.cashflow.EntityFramwork.Entities;

import org.evvidex.cashflow.classes.Enum.EnumActionType;
import org.evvidex.cashflow.classes.Enum.EnumMarketType;

public class EntityGame extends EntityBase {
    private String startDatetime;
    private int diceLastStatus;
    private int posation;
    /**
     * An int rather than a boolean, like isspeedrunning; the class gives no meaning to its values.
     */
    private int isInWishCycle;
    // ordinal of EnumActionType
    private int currentAction;
    private int currentCardId;
    /**
     * Starts as PropertyBuyer rather than null, so getMarketType returns a constant even before
     * any setter call.
     */
    private EnumMarketType marketType = EnumMarketType.PropertyBuyer;
    private int marketPrice;
    private int diceLastStatus2;
    /**
     * These defaults apply only to new objects. speacker starts at 1, isspeedrunning at 0,
     * gameType at 202 and activeGamerId at 1 until a setter overwrites them.
     */
    private int speacker = 1;
    private int isspeedrunning = 0;
    private int gameType = 202;
    private int activeGamerId = 1;

    public String getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(String startDatetime) {
        this.startDatetime = startDatetime;
    }

    public int getDiceLastStatus() {
        return diceLastStatus;
    }

    public void setDiceLastStatus(int diceLastStatus) {
        this.diceLastStatus = diceLastStatus;
    }

    public int getPosation() {
        return posation;
    }

    public void setPosation(int posation) {
        this.posation = posation;
    }

    public int getIsInWishCycle() {
        return isInWishCycle;
    }
    public void setIsInWishCycle(int isInWishCycle) {
        this.isInWishCycle = isInWishCycle;
    }

    /**
     * Indexes EnumActionType.values() with the stored ordinal. The untouched default 0 yields the
     * first constant, and a value outside the constant count throws
     * ArrayIndexOutOfBoundsException. Reordering or inserting constants changes which action a
     * stored number maps to.
     */
    public EnumActionType getCurrentAction() {
        return EnumActionType.values()[currentAction];
    }

    public void setCurrentAction(EnumActionType currentAction) {
        this.currentAction = currentAction.ordinal();
    }

    public int getCurrentCardId() {
        return currentCardId;
    }

    public void setCurrentCardId(int currentCardId) {
        this.currentCardId = currentCardId;
    }

    public EnumMarketType getMarketType() {
        return marketType;
    }

    public void setMarketType(EnumMarketType marketType) {
        this.marketType = marketType;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getDiceLastStatus2() {
        return diceLastStatus2;
    }

    public void setDiceLastStatus2(int diceLastStatus2) {
        this.diceLastStatus2 = diceLastStatus2;
    }

    public int getSpeacker() {
        return speacker;
    }

    public void setSpeacker(int speacker) {
        this.speacker = speacker;
    }

    public int getIsspeedrunning() {
        return isspeedrunning;
    }

    public void setIsspeedrunning(int isspeedrunning) {
        this.isspeedrunning = isspeedrunning;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getActiveGamerId() {
        return activeGamerId;
    }

    public void setActiveGamerId(int activeGamerId) {
        this.activeGamerId = activeGamerId;
    }
}
