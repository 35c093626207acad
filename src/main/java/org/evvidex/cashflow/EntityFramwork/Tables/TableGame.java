/*
 * Describes the game table, which holds game-wide state such as dice results, position, current
 * action and card, market type and price, speaker, speed-line running and game type, alongside an
 * autoincrementing id.
 */
package org.evvidex.cashflow.EntityFramwork.Tables;

public class TableGame extends TableBase {
    public TableGame()
    {
        tableName = "game";
    }
    /**
     * This is the only column stored as text, so the start date and time are kept as a string.
     * Every other column, including isInWishCycle and isspeedrunning, is INTEGER.
     */
    public final String COLUMN_StartDateTime = "startDatetime";
    public final String COLUMN_DICE_LASTSTATUS = "diceLastStatus";
    public final String COLUMN_POSATION = "posation";
    public final String COLUMN_ISWISHCYCLE = "isInWishCycle";
    public final String COLUMN_CURRENTACTION = "currentAction";
    public final String COLUMN_CURRENTCARDID = "currentCardId";
    public final String COLUMN_MARKETTYPE = "marketType";
    public final String COLUMN_MARKETPRICE = "marketPrice";
    public final String COLUMN_DICE_LASTSTATUS2 = "diceLastStatus2";
    public final String COLUMN_SPEAKER = "speacker";
    public final String COLUMN_SPEEDLINE_RUNNING = "isspeedrunning";
    public final String COLUMN_GAMETYPE = "gameType";
    public final String COLUMN_ACTIVE_GAMER_ID = "activeGamerId";

    public String CREATE_TABLE_ExeSql_ToString() {
        String ExecSQL;
        // Columns appear in the same order as the constants above, with id first, and a SELECT *
        // returns them in this order. A new column must be added both as a constant and to this
        // string.
        ExecSQL = "create table " + tableName + "( " + COLUMN_ID + " integer primary key autoincrement, "
                + COLUMN_StartDateTime + " text, "
                + COLUMN_DICE_LASTSTATUS + " INTEGER, "
                + COLUMN_POSATION + " INTEGER ,"
                + COLUMN_ISWISHCYCLE + " INTEGER, "
                + COLUMN_CURRENTACTION + " INTEGER, "
                + COLUMN_CURRENTCARDID + " INTEGER, "
                + COLUMN_MARKETTYPE + " INTEGER, "
                + COLUMN_MARKETPRICE + " INTEGER,"
                + COLUMN_DICE_LASTSTATUS2 + " INTEGER ,"
                + COLUMN_SPEAKER + " INTEGER ,"
                + COLUMN_SPEEDLINE_RUNNING + " INTEGER ,"
                + COLUMN_GAMETYPE + " INTEGER ,"
                + COLUMN_ACTIVE_GAMER_ID + " INTEGER "
                + "); ";
        return ExecSQL;
    }
}
