/*
 * Declares the fixed set of action kinds, which mixes board moves such as dice rolls and deals
 * with game-state markers.
 */
package org.evvidex.cashflow.classes.Enum;

public enum EnumActionType {
    DICE,
    CHARITY,
    DOODAD,
    DOODADCHILDREN,
    UNEMPLOYIMENT,
    MARKET,
    BIGDEALPROPERTY,
    SMALLDEALPROPERTY,
    DEALSTOCK,
    STOP,
    SELECTDEAL,
    Bankruptcy,
    GameOver,
    FinishGame,
    FirstGame,
    OnSpeedLine
}
