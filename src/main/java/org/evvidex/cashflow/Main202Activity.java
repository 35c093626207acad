/*
 * Runs a turn-based board game for one to four players on a single screen. The turn state lives in
 * the game record through dataSourceGame: current action, active player, position, card id, market
 * type and price, and the last dice. Players with Normal status move on a 24-square circle built
 * in memory, while OnSpeedLine players move on an outer path whose squares are database items
 * looked up by position. A dice tap saves STOP, moves the token, and after a delay lets
 * lifeCycleOperator or speedLineOperator show a card and save its action. The card's buttons
 * settle money, save DICE and pass the turn through goNextGamer.
 */
package org.evvidex.cashflow;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGame;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGamer;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceOperator;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityDoodadCard;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGame;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamer;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamerStocks;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityProperty;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityStock;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityWealthPathItem;
import org.evvidex.cashflow.classes.Enum.EnumActionType;
import org.evvidex.cashflow.classes.Enum.EnumGamerStatus;
import org.evvidex.cashflow.classes.Enum.EnumMarketType;
import org.evvidex.cashflow.classes.Enum.EnumTransactionType;
import org.evvidex.cashflow.classes.Enum.EnumWealthPathItemTypes;
import org.evvidex.cashflow.classes.EnumPropertyType;
import org.evvidex.cashflow.classes.LifeCircleItemTypeEnum;
import org.evvidex.cashflow.classes.StaticMethods;
import org.evvidex.cashflow.classes.lifeCircleItem;

import static org.evvidex.cashflow.classes.StaticMethods.intToString;


/**
 * Implements ComponentCallbacks2 only to receive onTrimMemory. Methods mostly reread the game and
 * the current player from the data sources rather than caching them, so a value saved by one
 * method is what the next method sees.
 */
public class Main202Activity extends AppCompatActivity implements ComponentCallbacks2 {
    /**
     * Row holding the stock buy and sell buttons; showCard makes it visible only for the DEALSTOCK
     * action.
     */
    LinearLayout layoutBuySell;
    //properties
    Random rnd = new Random();
    /**
     * The 24 squares of the inner circle, indexed by a Normal player's position 0 to 23.
     * setLifeCircleItems101 or setLifeCircleItems202 builds it during board setup, and setPosation
     * and lifeCycleOperator read it, so neither may run before setup.
     */
    lifeCircleItem[] lifeCircleItes;
    /**
     * Board variant; initData replaces this default with the saved game's type. Most branches
     * treat 101 as one layout and anything else as the 202 layout, but showCard2 and
     * checkForCashflow test for 202 directly.
     */
    int gameType = 101;

    //View
    Button button_Ok, button_buy, button_sell, button_propertySell,
            button_BackGame, buttonRichdadBox01, buttonCardDice, buttonBuyCard2, buttonBackGameCard2,
            button_BackGame_collective, buttonCollective1, buttonCollective2, buttonCollective3, buttonCollective4;

    ImageButton imageButtonExit, imageButtonDealBig, imageButtonDealSmall, imageButtonHelp;
    ImageView imageViewCardImage, imageViewCardIcon;


    Button buttonFinancialStatement, buttonHelp;
    /**
     * imageButtonSpeaker is a plain ImageView used as the sound toggle; its icon is switched by
     * speackerTurnOnOff to match the saved setting.
     */
    ImageView imageViewActiveGamer, imageButtonSpeaker;


    /**
     * Player tokens 1 to 4, moved over the board by setPosation; selecteGamerIcon maps a player id
     * to one of them.
     */
    ImageView imageViewGamer01, imageViewGamer02, imageViewGamer03, imageViewGamer04;

    ImageView imageView_mainpanel, imageView_dice, imageView_dice2;
    LinearLayout layoutGamer1, layoutGamer2, layoutGamer3, layoutGamer4, layoutSelectDeal;
    /**
     * One bar per player: the max is total expenses and the progress is passive income. Once
     * income passes expenses, checkforWealthLoop or onResume moves the player to the speed line.
     */
    ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
    CoordinatorLayout coordinatorLayoutMain;
    /**
     * cardframe holds inner-circle cards, cardframe2 speed-line cards, cardframeCollective the
     * market card offered to several players, frameHelp the help text and frameCashflow the payday
     * banner.
     */
    FrameLayout cardframe, frameLayoutRichdadBox, cardframe2, cardframeCollective,
            frameHelp, frameCashflow;
    LinearLayout cardLayout;
    FrameLayout cardLayout2;
    /**
     * Stays false until the end of the first onResume, so the refresh in onResume skips the call
     * that follows onCreate and runs only on later resumes, such as a return from another
     * activity.
     */
    boolean onCreateFinished = false;
    /**
     * Set once the first help-button press has built the board; later presses only close the help
     * panel.
     */
    boolean setposations = false;
    /**
     * Each player is null while sound is off. speackerTurnOnOff creates or drops them, and
     * playSound ignores null, so callers never test the setting themselves.
     */
    MediaPlayer soundCard, UnSuccess, happySuccess, soundDice, soundCashflowDay, soundBaby,
            soundNoMoney, soundGameOver, soundDivorce, soundDiceSuccess;
    float screen_Center_X;
    float screen_Center_Y;
    /**
     * Radius of the inner circle in pixels: the display height divided by 4.1 for 101, or by 3.8
     * otherwise. setLifeCircleItems places the squares at this distance from the centre.
     */
    float Radius;
    /**
     * Start point for the first die; the second die sits one die size up and to the left of it.
     */
    float panel_Center_X;
    float panel_Center_Y;
    /**
     * activeGamerCount counts players not in GameOver or Win, and gameOver and goToWin lower it.
     * currentGamerId is 1-based and wraps after gamerCount. previousPosation keeps the position
     * from before the last roll, for the payday-crossing checks.
     */
    int activeGamerCount, currentGamerId, gamerCount, previousPosation;

    /**
     * Rebuilt on every MarketStockDialogShow call.
     */
    AlertDialog.Builder buyStockDialog;
    DataSourceGame dataSourceGame;
    DataSourceGamer dataSourceGamer;

    //play property
    int showStartSms = 0;

    //DiceCardStop
    boolean diceCardStop = false;

    //Stockmarkrt status: buy|sell
    boolean stockMarketStatus = false;

    //Temps
    int doodadtemp = 0, lastshowmarket = -1, showmarketcounter = 0;

    /**
     * Filled by showHelping from string arrays and stepped through by buttonRichdadBox01, using
     * helpindex as the page counter.
     */
    String[] help_start_captions, help_start_titles;
    /**
     * Currency caption padded with two spaces on each side and appended after amounts. It is built
     * in onCreate because getString needs the resources.
     */
    private String toman;
    /**
     * Joins message lines and replaces the line-break tokens found in resource strings.
     */
    String nl = System.getProperty("line.separator");
    private String space = "  ";


    /**
     * Next intro page to show. showHelping shows page 0 and moves to 1, and buttonRichdadBox01
     * shows pages 1 to 5, then ends the intro when the counter reaches 6. The arrays therefore
     * need at least six entries.
     */
    private int helpindex = 0;


    /**
     * Counts small-deal draws since the last forced stock; showDeal turns the fourth small draw
     * into a stock card and resets the count.
     */
    int dealtemp = 0;
    int SemicircularIndex = 16;
    /**
     * Half the dice size, stored by Compute_Coordinates; pastimage sizes its marker to half of
     * this value.
     */
    int percentsize2Test = 10;
    /**
     * Maps a speed-line position to the id of its wealth path item. setup101 or setup202 loads it,
     * and getEntityWealthPathItems indexes it, so it is null until the board is built.
     */
    private int[] entityWealthPathItemsid;


    /**
     * Order matters here. setLanguage runs before setContentView so the views inflate under the
     * forced locale. initialization binds the views that speackerTurnOnOff and setListeners touch,
     * and initData opens dataSourceGame before the speaker flag is read. startGame only shows the
     * start panel; the board is built on the first buttonHelp press.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLanguage();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The launching intent may pass key; the value 1 makes startGame use a fixed caption
            // in place of the start warning. A missing key reads as 0.
            int value = extras.getInt("key");
            showStartSms = value;
        }
        toman = space + getString(R.string.caption_toman) + space;


        setContentView(R.layout.activity_main202);


        initialization();
        initData();
        initSound();
        // speackerTurnOnOff writes the setting back to the game record as well as applying it.
        speackerTurnOnOff(dataSourceGame.currentGame().getSpeacker());
        setListeners();

        startGame();


    }

    /**
     * Forces the "En" locale on the base context resources whatever the device setting is. It is
     * applied again after the statement screen is started, so this screen keeps the same locale.
     */
    public void setLanguage() {
        String languageToLoad = "En";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        config.setLayoutDirection(locale);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the runtime for a garbage collection once the activity is torn down.
        Runtime.getRuntime().gc();
    }


    /**
     * Refreshes the current player on returning from another screen, such as the asset or
     * statement screens, where sales can change cash and income. It reopens dataSourceGamer,
     * updates the cash label and bar, and moves a Normal player whose passive income now exceeds
     * expenses to the speed line before passing the turn. Nothing runs while the help panel is
     * showing, and that panel is always showing before the board is built.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (onCreateFinished) {
            dataSourceGamer.open();
            if (frameHelp.getVisibility() == View.GONE) {
                resetCashflowTitle();

                EntityGamer gamer = getCurrentGamer();
                getprogressBar(gamer.getId()).setMax(gamer.getTotalExpenses());
                getprogressBar(gamer.getId()).setProgress(gamer.getTotalpassiveincome(this));

                if (gamer.getStatus() == EnumGamerStatus.Normal) {

                    // Strictly greater: income equal to expenses keeps the player on the circle.
                    // For example, expenses of 5000 with passive income of 5001 trigger the move.
                    if (gamer.getTotalExpenses() < gamer.getTotalpassiveincome(this)) {
                        cardframe.setVisibility(View.GONE);
                        goToSpeedLine(gamer.getId());

                        goNextGamer();
                    }
                }
            }

        }
        onCreateFinished = true;
    }


    /**
     * Closes the game screen. The turn state is already held in the game record, so a later launch
     * resumes from it through featchLastState.
     */
    @Override
    public void onBackPressed() {

        finish();
        super.onBackPressed();
    }


    /**
     * Shows the start warning in the help panel and relabels its button; that button's listener,
     * not this method, builds the board.
     */
    private void startGame() {
        TextView textViewHelpTitle = (TextView) findViewById(R.id.textViewHelpTitle);
        TextView textViewHelp = (TextView) findViewById(R.id.textViewHelp);

        textViewHelpTitle.setText(getString(R.string.caption_start_warning_title));
        String caption = getString(R.string.caption_start_warning);

        // Key value 1 from the intent selects a built-in caption in place of the resource text;
        // that caption still goes through the nl replacement below.
        if (showStartSms == 1) {
            caption = "\u0628\u0647 \u0639\u0644\u062a \u06a9\u0645\u0628\u0648\u062f \u0638\u0631\u0641\u06cc\u062a \u062d\u0627\u0641\u0638\u0647 \u06cc\u06a9 \u062e\u0637\u0627 \u0631\u062e \u062f\u0627\u062f \u060c \u0628\u0647 \u0628\u0627\u0632\u06cc \u0628\u0631\u06af\u0631\u062f\u06cc\u062f";
        }

        // Resource captions mark line breaks with the literal letters nl; String.replace turns
        // every occurrence into a line separator, even one inside a word.
        caption = caption.replace("nl", nl);
        textViewHelp.setText(caption);

        frameHelp.setVisibility(View.VISIBLE);

        buttonHelp.setText(getString(R.string.caption_startgame));
    }

    /**
     * Prepares the per-player buttons on the collective market card. Players with ids 1 to
     * gamerCount in Normal status get a visible button labelled with their alias, with the id kept
     * in its tag. A tap opens that player's property list (isStock 0). Buttons of other players
     * keep their current visibility, and goToSpeedLine hides a player's button later.
     */
    private void buttonCollectiveSetup() {


        for (int i = 0; i < gamerCount; i++) {
            EntityGamer entityGamer = dataSourceGamer.get(i + 1);
            if (entityGamer.getStatus() == EnumGamerStatus.Normal) {
                final Button btn = getButtonCollective(entityGamer.getId());
                btn.setText(getString(R.string.caption_enter) + " " + entityGamer.getGamerAlias());
                btn.setVisibility(View.VISIBLE);
                btn.setTag(entityGamer.getId());
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = (int) v.getTag();

                        showGamerAssetsList(id, 0);
                    }
                });
            }
        }
    }

    /**
     * Maps player ids 1 to 4 to their collective buttons; any other id falls back to the first
     * button rather than null.
     */
    private Button getButtonCollective(int gamerId) {
        Button button;
        switch (gamerId) {
            case 1:
                button = buttonCollective1;
                break;
            case 2:
                button = buttonCollective2;
                break;
            case 3:
                button = buttonCollective3;
                break;
            case 4:
                button = buttonCollective4;
                break;

            default:
                button = buttonCollective1;
        }
        return button;
    }


    /**
     * Binds the view fields; it has to run after setContentView, since findViewById finds nothing
     * before the layout is set.
     */
    private void initialization() {
        buttonCardDice = (Button) findViewById(R.id.buttonCardDice);
        buttonBuyCard2 = (Button) findViewById(R.id.buttonBuyCard2);
        buttonBackGameCard2 = (Button) findViewById(R.id.buttonBackGameCard2);
        button_BackGame_collective = (Button) findViewById(R.id.button_BackGame_collective);
        buttonCollective1 = (Button) findViewById(R.id.buttonCollective1);
        buttonCollective2 = (Button) findViewById(R.id.buttonCollective2);
        buttonCollective3 = (Button) findViewById(R.id.buttonCollective3);
        buttonCollective4 = (Button) findViewById(R.id.buttonCollective4);

        button_buy = (Button) findViewById(R.id.button_buy);
        button_sell = (Button) findViewById(R.id.button_sell);
        button_BackGame = (Button) findViewById(R.id.button_BackGame);
        button_Ok = (Button) findViewById(R.id.button_Ok);
        button_propertySell = (Button) findViewById(R.id.button_propertySell);
        buttonFinancialStatement = (Button) findViewById(R.id.buttonFinancialStatement);
        buttonRichdadBox01 = (Button) findViewById(R.id.buttonRichdadBox01);
        buttonHelp = (Button) findViewById(R.id.buttonHelp);
        imageViewActiveGamer = (ImageView) findViewById(R.id.imageViewActiveGamer);
        imageViewCardIcon = (ImageView) findViewById(R.id.imageViewCardIcon);
        imageButtonSpeaker = (ImageView) findViewById(R.id.imageButtonSpeaker);
        imageButtonExit = (ImageButton) findViewById(R.id.imageButtonExit);
        imageButtonDealBig = (ImageButton) findViewById(R.id.imageButtonDealBig);
        imageButtonHelp = (ImageButton) findViewById(R.id.imageButtonHelp);
        imageButtonDealSmall = (ImageButton) findViewById(R.id.imageButtonDealSmall);
        imageViewCardImage = (ImageView) findViewById(R.id.imageViewCardImage);
        imageViewGamer01 = (ImageView) findViewById(R.id.imageViewGamer01);
        imageViewGamer02 = (ImageView) findViewById(R.id.imageViewGamer02);
        imageViewGamer03 = (ImageView) findViewById(R.id.imageViewGamer03);
        imageViewGamer04 = (ImageView) findViewById(R.id.imageViewGamer04);
        imageView_mainpanel = (ImageView) findViewById(R.id.imageView_mainpanel);
        imageView_dice = (ImageView) findViewById(R.id.imageView_dice);
        imageView_dice2 = (ImageView) findViewById(R.id.imageView_dice2);
        layoutGamer1 = (LinearLayout) findViewById(R.id.layoutGamer1);
        layoutGamer2 = (LinearLayout) findViewById(R.id.layoutGamer2);
        layoutGamer3 = (LinearLayout) findViewById(R.id.layoutGamer3);
        layoutGamer4 = (LinearLayout) findViewById(R.id.layoutGamer4);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
        progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
        frameLayoutRichdadBox = (FrameLayout) findViewById(R.id.frameLayoutRichdadBox);
        frameHelp = (FrameLayout) findViewById(R.id.frameHelp);
        coordinatorLayoutMain = (CoordinatorLayout) findViewById(R.id.coordinatorLayoutMain);
        cardframe = (FrameLayout) findViewById(R.id.cardframe);
        cardframe2 = (FrameLayout) findViewById(R.id.cardframe2);
        cardframeCollective = (FrameLayout) findViewById(R.id.cardframeCollective);
        cardLayout = (LinearLayout) findViewById(R.id.cardLayout);
        cardLayout2 = (FrameLayout) findViewById(R.id.cardLayout2);
        layoutBuySell = (LinearLayout) findViewById(R.id.layoutBuySell);
        layoutSelectDeal = (LinearLayout) findViewById(R.id.layoutSelectDeal);
        frameCashflow = (FrameLayout) findViewById(R.id.frameCashflow);
    }

    /**
     * Creates and opens both data sources used across the activity and reads the board variant
     * from the current game record.
     */
    private void initData() {
        dataSourceGamer = new DataSourceGamer(this);
        dataSourceGamer.open();
        dataSourceGame = new DataSourceGame(this);
        dataSourceGame.open();
        gameType = dataSourceGame.currentGame().getGameType();
    }


    /**
     * Intentionally empty: the sound players are created by speackerTurnOnOff according to the
     * saved speaker setting.
     */
    private void initSound() {

    }

    /**
     * Builds the listener for the dice button on speed-line cards, which showCard2 shows for
     * INVESTMENT and HEALTHCARE squares; other square types do nothing here. The square comes from
     * the game's saved position. diceCardStop makes the button act once per card: the first tap
     * sets it, and only showCard2 clears it.
     */
    private View.OnClickListener buttonCardDice_setOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!diceCardStop) {
                    diceCardStop = true;
                    final EntityGame game = dataSourceGame.currentGame();
                    final EntityGamer gamer = getCurrentGamer();
                    final EntityWealthPathItem obj = getEntityWealthPathItems(game.getPosation());
                    if (obj.getItemType() == EnumWealthPathItemTypes.INVESTMENT) {
                        // The investment is refused only when its price exceeds cash; equal cash
                        // is enough. The dice button is hidden, so the player can only go back.
                        if (obj.getPrice() > gamer.getCash()) {
                            playSound(soundNoMoney);
                            TextView textViewCaptionCard = (TextView) findViewById(R.id.textViewCaptionCard);
                            textViewCaptionCard.setText(getString(R.string.wealth_investment_nomoney) + nl + getString(R.string.wealth_back_plz));
                            buttonCardDice.setVisibility(View.GONE);
                        } else {
                            // One die from 1 to 6; faces 1 to 3 succeed, which gives even odds.
                            int mydice = rnd.nextInt(6) + 1;

                            setButtonDice(buttonCardDice, mydice);

                            // The price is taken before the outcome is known, so a failed roll
                            // still costs it.
                            dataSourceGamer.cashflow((obj.getPrice() * -1), EnumTransactionType.INVESTMENT, obj.getTitle(), gamer);
                            resetCashflowTitle();
                            if (mydice <= 3) {
                                playSound(soundDiceSuccess);
                                resetCashflowTitle();
                                String caption = getString(R.string.wealth_investment_success);
                                // A success adds either a lasting cashflow, recorded through
                                // BuyInvestment, or a one-off gain credited to cash. Cashflow wins
                                // when both are positive, and nothing is added when both are zero
                                // or less.
                                if (obj.getCashflow() > 0) {
                                    caption += " " + getString(R.string.caption_MonthlyCashflow) + intToString(obj.getCashflow()) + toman;
                                    DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
                                    dataSourceOperator.open();

                                    dataSourceOperator.BuyInvestment(obj.getId(), gamer.getId());

                                    dataSourceOperator.close();


                                } else if (obj.getGain() > 0) {
                                    caption += " " + getString(R.string.caption_income_cashinventory) + intToString(obj.getGain()) + toman;
                                    dataSourceGamer.cashflow(obj.getGain(), EnumTransactionType.GAIN, obj.getTitle(), gamer);
                                    resetCashflowTitle();
                                }
                                caption += " " + getString(R.string.wealth_investment_gain);
                                TextView textViewCaptionCard = (TextView) findViewById(R.id.textViewCaptionCard);
                                textViewCaptionCard.setText(caption);


                                // The die face stays visible for one second before the button
                                // hides.
                                new android.os.Handler().postDelayed(
                                        new Runnable() {
                                            public void run() {

                                                buttonCardDice.setVisibility(View.GONE);
                                            }
                                        },
                                        1000);

                                // The turn is saved as DICE and passed on before checkWin runs.
                                // checkWin uses the id captured in gamer, so it still tests the
                                // investor and not the next player.
                                game.setCurrentAction(EnumActionType.DICE);
                                dataSourceGame.saveItem(game);
                                goNextGamer();

                                checkWin(gamer.getId());
                            } else {
                                playSound(UnSuccess);
                                TextView textViewCaptionCard = (TextView) findViewById(R.id.textViewCaptionCard);
                                textViewCaptionCard.setText(getString(R.string.wealth_investment_nosuccess));


                                game.setCurrentAction(EnumActionType.DICE);
                                dataSourceGame.saveItem(game);
                                goNextGamer();
                                new android.os.Handler().postDelayed(
                                        new Runnable() {
                                            public void run() {

                                                buttonCardDice.setVisibility(View.GONE);
                                            }
                                        },
                                        1000);
                            }

                        }
                    } else if (obj.getItemType() == EnumWealthPathItemTypes.HEALTHCARE) {
                        // Healthcare roll: 1 to 3 costs half the cash by integer division, and 4
                        // to 6 costs all of it. For example, cash of 10001 with a roll of 2
                        // deducts 5000.
                        int mydice = rnd.nextInt(6) + 1;
                        setButtonDice(buttonCardDice, mydice);
                        int deductMoney = getCurrentGamer().getCash();

                        TextView textViewCaptionCard = (TextView) findViewById(R.id.textViewCaptionCard);
                        if (mydice <= 3) {
                            deductMoney /= 2;
                            textViewCaptionCard.setText(getString(R.string.caption_healthcare_half) + nl + getString(R.string.wealth_back_plz));
                        } else {

                            textViewCaptionCard.setText(getString(R.string.caption_healthcare_all) + nl + getString(R.string.wealth_back_plz));
                        }
                        dataSourceGamer.cashflow(deductMoney * -1, EnumTransactionType.HEALTHCARE, "", getCurrentGamer());
                        resetCashflowTitle();
                        playSound(soundDivorce);
                        game.setCurrentAction(EnumActionType.DICE);
                        dataSourceGame.saveItem(game);
                        goNextGamer();
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {

                                        buttonCardDice.setVisibility(View.GONE);
                                    }
                                },
                                1000);
                        // showCard2 hid the back button for this card so the roll could not be
                        // skipped; it reappears only after the roll.
                        buttonBackGameCard2.setVisibility(View.VISIBLE);

                    }

                }
            }
        };
    }

    /**
     * Wires the screen's button and image taps. The anonymous listeners read the game and player
     * from the data sources at tap time, not when they are created.
     */
    private void setListeners() {
        // Puts the help text, with nl tokens replaced, into the same panel used at start; closing
        // the panel goes through buttonHelp.
        imageButtonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String help = getString(R.string.helppanel);


                help = help.replace("nl", nl);
                TextView textViewHelp = (TextView) findViewById(R.id.textViewHelp);
                textViewHelp.setText(help);
                frameHelp.setVisibility(View.VISIBLE);
                smsShowToast(getString(R.string.caption_scrollable));
            }
        });
        // The first press builds the board for the saved variant, places the tokens, reopens any
        // pending card and sets up the collective buttons; setposations keeps this from running
        // again. The order is required: setup101 or setup202 loads the tables that FeathGamers
        // needs for setPosation, and FeathGamers sets currentGamerId before featchLastState shows
        // that player's card.
        buttonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!setposations) {


                    if (gameType == 101) {
                        setup101();
                    } else {
                        setup202();
                    }
                    FeathGamers();
                    featchLastState();
                    buttonCollectiveSetup();

                    TextView textViewActiveGamer = (TextView) findViewById(R.id.textViewActiveGamer);
                    TextView textViewHelpTitle = (TextView) findViewById(R.id.textViewHelpTitle);
                    textViewActiveGamer.setText(getCurrentGamer().getGamerAlias() + " " + getString(R.string.caption_active_gamer));
                    imageViewActiveGamer.setImageResource(getGamerIcon(currentGamerId));
                    textViewHelpTitle.setText(getString(R.string.helppanel_title));
                    buttonHelp.setText(getString(R.string.caption_btn_returngame));

                    setposations = true;
                }
                ((TextView) findViewById(R.id.textViewHelp)).setText("");
                // Every press, first or not, ends by clearing the help text and hiding the panel.
                frameHelp.setVisibility(View.GONE);

            }
        });

        // The box's button acts on the current action. During FirstGame it steps through the intro
        // pages, during FinishGame it leaves for the start screen, and otherwise it only closes
        // the box, as after a win or a move to the speed line.
        buttonRichdadBox01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (dataSourceGame.currentGame().getCurrentAction() == EnumActionType.FirstGame) {


                    // Alpha drops to 0 and, when a new page follows, fades back to 1 over one
                    // second so the page change is visible.
                    frameLayoutRichdadBox.setAlpha(0);
                    // Ends the intro once six pages have been shown, saving DICE so the first roll
                    // is allowed.
                    if (helpindex > 5) {
                        saveCurrentAction(EnumActionType.DICE);
                        frameLayoutRichdadBox.setVisibility(View.GONE);
                    } else {
                        // Intro texts use /n as their line-break token.
                        String caption = help_start_captions[helpindex].replace("/n", nl);
                        TextView textViewRichDadBoxTitle = (TextView) findViewById(R.id.textViewRichDadBoxTitle);
                        TextView textViewRichDadBox = (TextView) findViewById(R.id.textViewRichDadBox);
                        textViewRichDadBoxTitle.setText(help_start_titles[helpindex]);
                        textViewRichDadBox.setText(caption);
                        helpindex++;
                        frameLayoutRichdadBox.animate().alpha(1).setDuration(1000).start();
                    }

                } else if (dataSourceGame.currentGame().getCurrentAction() == EnumActionType.FinishGame) {

                    // finishAffinity closes this task's activities, then the start screen is
                    // launched fresh.
                    smsShow(getString(R.string.caption_button_finishgame));
                    finishAffinity();
                    Intent intent = new Intent(getApplicationContext(), StartGameActivity.class);
                    startActivity(intent);
                } else {
                    frameLayoutRichdadBox.setVisibility(View.GONE);
                }
            }
        });
        buttonCardDice.setOnClickListener(buttonCardDice_setOnClickListener());
        // Buy or pay on a speed-line card, for the square at the game's saved position. Each
        // branch checks cash first; a shortfall shows a message and keeps the card open. A
        // purchase records the buyer on the wealth path item, so later visitors see it as taken.
        buttonBuyCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final EntityWealthPathItem obj = getEntityWealthPathItems(dataSourceGame.currentGame().getPosation());

                EntityGamer gamer = getCurrentGamer();

                if (obj.getItemType() == EnumWealthPathItemTypes.PROPERTY) {
                    // Cash must cover the full price: cash of 90000 against a price of 100000 is
                    // refused, and cash of 100000 is accepted, leaving 0.
                    if (gamer.getCash() - obj.getPrice() < 0) {
                        smsShow(getString(R.string.caption_bank_Inventory_not_enough2));
                        playSound(soundNoMoney);
                    } else {
                        dataSourceGamer.cashflow(obj.getPrice() * -1, EnumTransactionType.Buy, obj.getTitle(), gamer);
                        obj.setBuyerid(currentGamerId);
                        smsShow(obj.getTitle() + " " + getString(R.string.caption_Buyed));
                        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
                        dataSourceOperator.open();
                        dataSourceOperator.saveWealthPathItems(obj);
                        dataSourceOperator.close();

                        cardframe2.setVisibility(View.GONE);
                        goNextGamer();

                        // checkWin succeeds once the player's total deal cashflow reaches 300000.
                        checkWin(gamer.getId());
                    }

                } else if (obj.getItemType() == EnumWealthPathItemTypes.CHAIRITY) {

                    // Speed-line charity costs a fixed 500000 and gives two charity credits.
                    // goNextGamer spends those credits as extra turns when more than one player is
                    // active.
                    if (gamer.getCash() - 500000 < 0) {
                        smsShow(getString(R.string.caption_bank_Inventory_not_enough2));
                        playSound(soundNoMoney);
                    } else {

                        dataSourceGamer.cashflow(-500000, EnumTransactionType.Buy, obj.getTitle(), gamer);
                        smsShow(getString(R.string.wealth_tanksforcharity));


                        gamer.setCharityNumber(gamer.getCharityNumber() + 2);
                        dataSourceGamer.saveItem(gamer);

                        cardframe2.setVisibility(View.GONE);
                        goNextGamer();
                        // speedLineOperator relabels this button as pay for charity, so the buy
                        // label is restored here.
                        buttonBuyCard2.setText(getString(R.string.caption_buy));
                    }

                } else if (obj.getItemType() == EnumWealthPathItemTypes.DREAM) {
                    // The dream price comes from getDreamPricRuntime, not getPrice.
                    if (gamer.getCash() < obj.getDreamPricRuntime()) {
                        smsShow(getString(R.string.caption_bank_Inventory_not_enough2));
                        playSound(soundNoMoney);
                    } else {
                        dataSourceGamer.cashflow(-obj.getDreamPricRuntime(), EnumTransactionType.Buy, obj.getTitle(), gamer);
                        obj.setBuyerid(gamer.getId());
                        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
                        dataSourceOperator.open();
                        dataSourceOperator.saveWealthPathItems(obj);
                        dataSourceOperator.close();
                        smsShow(obj.getTitle() + " " + getString(R.string.caption_Buyed));
                        cardframe2.setVisibility(View.GONE);
                        goNextGamer();

                        // Buying the dream that matches the player's own dream id wins the game;
                        // buying a dream nobody chose only spends the cash.
                        if (gamer.getDramId() == obj.getId()) {
                            goToWin(gamer.getId());
                        }
                    }

                }

            }
        });


        // Settles the card shown by showCard, choosing a handler by the saved current action. A
        // true return means the card is done: labels refresh, DICE is saved, the turn passes and
        // the card closes. A false return leaves the card open, which is how a cash shortfall or
        // an opened asset list waits for the player.
        button_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                boolean returnValue = false;
                EntityGame entityGame = dataSourceGame.currentGame();
                EnumActionType enumActionType = entityGame.getCurrentAction();
                switch (enumActionType) {
                    case DOODAD:
                        returnValue = doodad_ClickListener();
                        break;
                    case DOODADCHILDREN:
                        returnValue = doodad_ClickListener();

                        break;
                    // The bankruptcy handler always returns false; it saves STOP or GameOver
                    // itself and rewrites the card, so the next press leads on.
                    case Bankruptcy:
                        returnValue = false;
                        bankruptcy_ClickListener();
                        break;
                    case UNEMPLOYIMENT:
                        returnValue = unemployiment_ClickListener();
                        break;
                    case CHARITY:
                        returnValue = charity_ClickListener();
                        break;
                    case MARKET:
                        returnValue = market_ClickListener();
                        break;

                    // While other players are still active, the bankrupt player is removed and
                    // play continues. With nobody left the game ends: a system record token equal
                    // to "notoken" closes the task, and any other token opens the start screen.
                    case GameOver:
                        if (activeGamerCount > 1) {
                            gameOver(currentGamerId);
                            ((TextView) findViewById(R.id.textview_message)).setText("");
                            cardframe.setVisibility(View.GONE);
                            saveCurrentAction(EnumActionType.DICE);
                            goNextGamer();
                            return;
                        }
                        if (dataSourceGame.getSys().getToken().equals("notoken")) {
                            finishAffinity();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), StartGameActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        return;
                }
                if (returnValue) {
                    resetCashflowTitle();
                    saveCurrentAction(EnumActionType.DICE);
                    goNextGamer();
                    cardframe.setVisibility(View.GONE);
                    // The OK label goes back to pay, because several cards relabel it.
                    button_Ok.setText(R.string.caption_pay);
                }

            }
        });

        buttonFinancialStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showStatement takes a zero-based index and adds the 1 back.
                showStatement(currentGamerId - 1);
            }
        });

        button_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketStockDialogShow(true);
            }
        });
        button_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketStockDialogShow(false);
            }
        });

        button_propertySell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buys the property on the current deal card through BuyProperty.
                BuyProperty();
            }
        });

        // Leaves the card without acting; the cash label and bar are refreshed for the current
        // player before the turn passes.
        button_BackGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_Ok.setText(R.string.caption_pay);
                resetCashflowTitle();

                EntityGamer gamer = getCurrentGamer();
                getprogressBar(gamer.getId()).setMax(gamer.getTotalExpenses());
                getprogressBar(gamer.getId()).setProgress(gamer.getTotalpassiveincome(getBaseContext()));
                ((TextView) findViewById(R.id.textview_message)).setText("");
                cardframe.setVisibility(View.GONE);
                goNextGamer();
            }
        });

        // Closes the speed-line card. Declining one's own dream adds one to its buytime, which is
        // saved on the item. The turn passes only when the action is not already DICE. Squares
        // that settle at once call goNextGamer, which saves DICE, before this button is pressed,
        // so skipping it here avoids jumping over a player.
        buttonBackGameCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardframe2.setVisibility(View.GONE);
                EntityWealthPathItem obj = getEntityWealthPathItems(dataSourceGame.currentGame().getPosation());
                if (obj.getItemType() == EnumWealthPathItemTypes.DREAM) {
                    if (obj.getId() == getCurrentGamer().getDramId()) {
                        obj.setBuytime(obj.getBuytime() + 1);
                        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());


                        dataSourceOperator.open();
                        dataSourceOperator.saveWealthPathItems(obj);
                    }
                }
                // speedLineOperator relabels the buy button for charity; closing the card restores
                // it.
                if (!buttonBuyCard2.getText().equals(getString(R.string.caption_buy))) {
                    buttonBuyCard2.setText(getString(R.string.caption_buy));
                }
                if (dataSourceGame.currentGame().getCurrentAction() != EnumActionType.DICE) {
                    goNextGamer();
                }
            }
        });

        // The collective card changes no turn state of its own; closing it simply passes the turn.
        button_BackGame_collective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardframeCollective.setVisibility(View.GONE);
                goNextGamer();
            }
        });

        // Both dice images start a roll, so a tap on either works while two dice are shown.
        imageView_dice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diceClick();
            }
        });

        imageView_dice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diceClick();
            }
        });

        imageButtonSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the saved setting between 1 (on) and 0 (off).
                if (dataSourceGame.currentGame().getSpeacker() == 1) {
                    speackerTurnOnOff(0);
                } else {
                    speackerTurnOnOff(1);
                }
            }
        });

        imageButtonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        imageButtonDealBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeal(true);
            }
        });

        imageButtonDealSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeal(false);
            }
        });
    }

    /**
     * Takes a player out of play. The status becomes GameOver, charity credits and dream id are
     * cleared so goNextGamer and the dream checks ignore them, and the row is dimmed to 20% with
     * the token hidden. activeGamerCount is lowered here and never recounted, so the method must
     * run only once per player.
     */
    private void gameOver(int gamerid) {
        EntityGamer gamer = dataSourceGamer.get(gamerid);
        gamer.setStatus(EnumGamerStatus.GameOver);
        gamer.setCharityNumber(0);
        gamer.setDramId(0);

        dataSourceGamer.update(gamer);
        getLayoutGamer(gamerid).setAlpha(0.2f);
        selecteGamerIcon(gamerid).setVisibility(View.GONE);
        activeGamerCount--;
    }

    /**
     * Asks for confirmation. Yes closes the task's activities and opens the start screen, no just
     * closes the dialog; the game record keeps its saved state.
     */
    private void exit() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.title_exit_message))
                .setNegativeButton(R.string.button_no, null)
                .setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                        Intent intent = new Intent(getApplicationContext(), StartGameActivity.class);
                        startActivity(intent);

                    }
                }).create().show();
    }

    /**
     * Applies and saves the speaker setting. A value of 1 creates fresh players for each sound and
     * shows the volume-on icon; any other value leaves them null and shows the muted icon.
     * MediaPlayer.create can return null, which playSound tolerates. The setting goes to the game
     * record, so the next onCreate restores it.
     */
    private void speackerTurnOnOff(int on) {
        // release the players of the last turn on before they are replaced or dropped
        for (MediaPlayer player : new MediaPlayer[]{soundCard, soundDice, soundCashflowDay, soundBaby, soundNoMoney,
                soundGameOver, soundDivorce, soundDiceSuccess, UnSuccess, happySuccess}) {
            if (player != null) {
                player.release();
            }
        }

        if (on == 1) {
            imageButtonSpeaker.setImageResource(R.drawable.ic_volume_up_black_24dp);
            soundCard = MediaPlayer.create(this, R.raw.pickup);
            soundDice = MediaPlayer.create(this, R.raw.dice);
            soundCashflowDay = MediaPlayer.create(this, R.raw.alarm_cashflowday);
            soundBaby = MediaPlayer.create(this, R.raw.baby);
            soundNoMoney = MediaPlayer.create(this, R.raw.nomoney);
            soundGameOver = MediaPlayer.create(this, R.raw.gameover);
            soundDivorce = MediaPlayer.create(this, R.raw.divorce);
            soundDiceSuccess = MediaPlayer.create(this, R.raw.dicesuccess);
            UnSuccess = MediaPlayer.create(this, R.raw.unsuccess);
            happySuccess = MediaPlayer.create(this, R.raw.happysuccess);
        } else {
            imageButtonSpeaker.setImageResource(R.drawable.ic_volume_off_black_24dp);
            soundCard = null;
            soundDice = null;
            soundCashflowDay = null;
            soundBaby = null;
            soundNoMoney = null;
            soundGameOver = null;
            soundDivorce = null;
            soundDiceSuccess = null;
            UnSuccess = null;
            happySuccess = null;
        }
        EntityGame entityGame = dataSourceGame.currentGame();

        entityGame.setSpeacker(on);
        dataSourceGame.saveItem(entityGame);

    }


    /**
     * Plays only when sound is on; a null player means muted or not created.
     */
    private void playSound(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }


    /**
     * Reloads the player by id, so it can test someone other than the current player after the
     * turn has already passed. A total deal cashflow of 300000 wins, and 299999 does not.
     */
    private void checkWin(int gamerid) {
        EntityGamer gamer = dataSourceGamer.get(gamerid);

        if (gamer.totalDealCashflow(this) >= 300000) {
            cardframe2.setVisibility(View.GONE);
            goToWin(gamerid);
        }
    }


    /**
     * Reopens the card matching the saved action, so a restarted screen continues where it
     * stopped; the card id saved with the action reloads the same doodad, stock or property.
     * Actions not listed, DICE and STOP among them, are saved as DICE, so an interrupted roll is
     * simply allowed again.
     */
    private void featchLastState() {
        final EntityGame entityGame = dataSourceGame.currentGame();
        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
        dataSourceOperator.open();


        switch (entityGame.getCurrentAction()) {
            case DOODAD:
                showDoodadCard(dataSourceOperator.getDoodad(entityGame.getCurrentCardId()));
                break;
            case DOODADCHILDREN:
                // For this action the saved card id is an index into the child doodad titles, not
                // a database id, and the saved market price is reused as the per-child amount.
                showDoodadChildrenCard(entityGame.getCurrentCardId());
                break;
            case Bankruptcy:
                showBankruptcy();
                break;
            case UNEMPLOYIMENT:
                showUnemployment();
                break;
            case CHARITY:
                showCharity();
                break;
            case MARKET:
                fetchLastMarket();
                break;
            case GameOver:
                showGameOverCard();
                break;
            case SELECTDEAL:
                showSelectDeal();
                break;
            case DEALSTOCK:
                showStock(dataSourceOperator.getStock(entityGame.getCurrentCardId()));
                break;
            case BIGDEALPROPERTY:
                showBigProperty(dataSourceOperator.getProperty(entityGame.getCurrentCardId()));
                break;
            case SMALLDEALPROPERTY:
                showSmallProperty(dataSourceOperator.getProperty(entityGame.getCurrentCardId()));
                break;
            case FirstGame:
                showHelping();
                break;
            case OnSpeedLine:
                // Replays the speed-line square. The action here is OnSpeedLine, not STOP, so
                // speedLineOperator does not pay a crossed payday a second time.
                speedLineOperator(entityGame.getPosation());
                break;


            default:
                saveCurrentAction(EnumActionType.DICE);
        }
    }

    /**
     * Restores the players' board state. The active id comes from the game record, defaulting to 1
     * when unset. Player ids are taken as 1 up to the list size, and each player gets its token
     * placed and its name, row and bar shown. GameOver and Win players are dimmed and taken off
     * activeGamerCount. The dice faces are redrawn from the last saved rolls.
     */
    private void FeathGamers() {
        currentGamerId = dataSourceGame.currentGame().getActiveGamerId();

        if (currentGamerId <= 0) {
            EntityGame game = dataSourceGame.currentGame();
            game.setActiveGamerId(1);
            currentGamerId = 1;
            dataSourceGame.saveItem(game);
        }

        // activeGamerCount starts at the full count and is lowered below for finished players.
        int len = dataSourceGamer.getList().toArray().length;
        gamerCount = len;
        activeGamerCount = gamerCount;
        if (gamerCount == 1) {
            TextView textViewActiveGamer = (TextView) findViewById(R.id.textViewActiveGamer);
            textViewActiveGamer.setVisibility(View.GONE);
            imageViewActiveGamer.setVisibility(View.GONE);
        }
        // Tokens 2 to 4 are revealed according to the count; a count outside 2 to 4 reveals none
        // of them.
        switch (len) {
            case 2:
                imageViewGamer02.setVisibility(View.VISIBLE);
                break;
            case 3:
                imageViewGamer02.setVisibility(View.VISIBLE);
                imageViewGamer03.setVisibility(View.VISIBLE);
                break;
            case 4:
                imageViewGamer02.setVisibility(View.VISIBLE);
                imageViewGamer03.setVisibility(View.VISIBLE);
                imageViewGamer04.setVisibility(View.VISIBLE);
                break;
        }

        for (int i = 0; i < len; i++) {
            EntityGamer gamer = dataSourceGamer.get(i + 1);
            setPosation(gamer.getPosation(), i + 1);
            getTextViewGamerName(i + 1).setText(gamer.getGamerAlias());
            getLayoutGamer(i + 1).setVisibility(View.VISIBLE);
            getprogressBar(gamer.getId()).setMax(gamer.getTotalExpenses());
            getprogressBar(gamer.getId()).setProgress(gamer.getTotalpassiveincome(this));


            // Speed-line players hide the bar, since it measures the circle goal they have already
            // passed.
            if (gamer.getStatus() == EnumGamerStatus.OnSpeedLine) {
                getprogressBar(gamer.getId()).setVisibility(View.INVISIBLE);

            } else if ((gamer.getStatus() == EnumGamerStatus.GameOver) || (gamer.getStatus() == EnumGamerStatus.Win)) {
                getLayoutGamer(i + 1).setAlpha(0.2f);
                selecteGamerIcon(i + 1).setVisibility(View.GONE);
                activeGamerCount--;
            }

        }

        setDice(dataSourceGame.currentGame().getDiceLastStatus(), 1);
        // The second die is shown only when the current player is on the speed line.
        if (getCurrentGamer().getStatus() == EnumGamerStatus.OnSpeedLine) {
            imageView_dice2.setVisibility(View.VISIBLE);
            setDice(dataSourceGame.currentGame().getDiceLastStatus2(), 2);
        }
    }

    /**
     * Reopens a pending market card from the saved market type, reusing the saved card id and
     * market price so the card shows the same figures. An unknown type falls back to DICE.
     */
    private void fetchLastMarket() {
        EntityGame entityGame = dataSourceGame.currentGame();

        switch (entityGame.getMarketType()) {
            case PropertyBuyer:
                marketPropertyBuyer(entityGame.getCurrentCardId());
                break;
            case PropertyChanges:
                marketPropertyChanges(true);
                break;
            case PropertyMustSell:
                propertyMustSell();
                break;
            case PropertyDamage:
                propertyDamage(entityGame.getCurrentCardId());
                break;
            case StockMarket:
                showStockMarketCard();
                break;
            default:

                saveCurrentAction(EnumActionType.DICE);
        }


    }

    /**
     * Starts the intro: loads both arrays, shows page 0 in the box with a one-second fade-in and
     * advances helpindex; buttonRichdadBox01 shows the remaining pages.
     */
    private void showHelping() {
        help_start_titles = getResources().getStringArray(R.array.help_start_titles);
        help_start_captions = getResources().getStringArray(R.array.help_start_captions);
        String caption = help_start_captions[helpindex].replace("/n", nl);
        TextView textViewRichDadBoxTitle = (TextView) findViewById(R.id.textViewRichDadBoxTitle);
        TextView textViewRichDadBox = (TextView) findViewById(R.id.textViewRichDadBox);
        textViewRichDadBoxTitle.setText(help_start_titles[helpindex]);
        textViewRichDadBox.setText(caption);
        helpindex++;

        frameLayoutRichdadBox.setAlpha(0);
        frameLayoutRichdadBox.setVisibility(View.VISIBLE);
        frameLayoutRichdadBox.animate().alpha(1).setDuration(1000).start();
    }

    /**
     * Opens the statement screen for the player at zero-based index id, except during the intro.
     * The locale is forced again after startActivity, and a toast says the statement scrolls.
     */
    private void showStatement(int id) {
        if (dataSourceGame.currentGame().getCurrentAction() != EnumActionType.FirstGame) {
            EntityGamer gamer = dataSourceGamer.get(id + 1);

            Intent intent = new Intent(getApplicationContext(), StatmentActivity.class);

            Bundle bundle = new Bundle();
            bundle.putInt("id", gamer.getId());
            intent.putExtras(bundle);
            startActivity(intent);
            setLanguage();


            smsShowToast(getString(R.string.caption_scrollable));
        }
    }

    /**
     * Saves CHARITY before showCard, because showCard picks its buttons from the saved action: OK
     * pays through charity_ClickListener and back declines. The text differs when only one player
     * is active.
     */
    private void showCharity() {
        ((TextView) findViewById(R.id.textview_message)).setText("");
        saveCurrentAction(EnumActionType.CHARITY);
        String caption = getCurrentGamer().getGamerAlias() + space + getString(R.string.LifeCircle_Charity_More);
        if (activeGamerCount > 1) {
            caption += nl + getString(R.string.LifeCircle_Charity_More2);
        } else {
            caption += nl + getString(R.string.LifeCircle_Charity_More1);
        }
        showCard(getString(R.string.LifeCircle_Charity), caption, getResources().getColor(R.color.CharityPosation));
        imageViewCardImage.setImageResource(R.drawable.cardicon_chairty);

        imageViewCardImage.setVisibility(View.VISIBLE);
    }

    /**
     * A single active player holding charity credits skips this card: OK is hidden, back is shown
     * and one credit is used. Otherwise OK pays total expenses through
     * unemployiment_ClickListener.
     */
    private void showUnemployment() {
        EntityGamer gamer = getCurrentGamer();
        ((TextView) findViewById(R.id.textview_message)).setText("");
        saveCurrentAction(EnumActionType.UNEMPLOYIMENT);
        showCard(getString(R.string.LifeCircle_Unemployment), gamer.getGamerAlias() + space + getString(R.string.LifeCircle_Unemployment_More), getResources().getColor(R.color.babyPosation));
        imageViewCardImage.setImageResource(R.drawable.cardicon_unemployee);

        imageViewCardImage.setVisibility(View.VISIBLE);
        if (activeGamerCount == 1 && gamer.getCharityNumber() > 0) {
            TextView textView_card_caption = (TextView) findViewById(R.id.textView_card_caption);
            textView_card_caption.setText(getString(R.string.caption_Charity_Reward));
            button_Ok.setVisibility(View.GONE);
            button_BackGame.setVisibility(View.VISIBLE);
            button_BackGame.setTextColor(Color.WHITE);
            gamer.setCharityNumber(gamer.getCharityNumber() - 1);
            dataSourceGamer.update(gamer);
        }

        // The colours are set after showCard, which resets the card text to black.
        TextView textView_card_caption = (TextView) findViewById(R.id.textView_card_caption);
        TextView textView_card_title = (TextView) findViewById(R.id.textView_card_title);
        textView_card_caption.setTextColor(Color.WHITE);
        textView_card_title.setTextColor(Color.WHITE);

    }

    /**
     * Adds a child only while the player has fewer than three, so the maximum is three; a fourth
     * landing only shows a message. Nothing is charged on this card, so DICE is saved at once and
     * the back button passes the turn.
     */
    private void showChildbirth() {
        EntityGamer gamer = getCurrentGamer();
        String caption;
        String title;
        // With 2 children the count becomes 3; with 3 it stays at 3.
        if (gamer.getChildrenCount() < 3) {

            gamer.setChildrenCount(gamer.getChildrenCount() + 1);
            dataSourceGamer.update(gamer);
            playSound(soundBaby);
            caption = intToString(gamer.getChildCost()) + space + getString(R.string.caption_toman) + space + getString(R.string.caption_add_to_monthly_expenses);
            title = gamer.getGamerAlias() + space + getString(R.string.caption_Childbirth);
        } else {
            caption = gamer.getGamerAlias() + space + getString(R.string.caption_Childbirth_morethan3);
            title = getString(R.string.LifeCircle_Child);
        }
        showCard(title, caption, getResources().getColor(R.color.babyPosation));
        button_BackGame.setTextColor(Color.WHITE);
        final TextView textview_message = (TextView) findViewById(R.id.textview_message);
        final TextView textView_card_caption = (TextView) findViewById(R.id.textView_card_caption);
        final TextView textView_card_title = (TextView) findViewById(R.id.textView_card_title);

        textview_message.setText("");
        imageViewCardImage.setImageResource(R.drawable.cardicon_baby);
        imageViewCardImage.setVisibility(View.VISIBLE);


        button_BackGame.setVisibility(View.VISIBLE);
        saveCurrentAction(EnumActionType.DICE);

        textView_card_caption.setTextColor(Color.WHITE);
        textView_card_title.setTextColor(Color.WHITE);
    }

    /**
     * Shows a speed-line card, with the background chosen by square type. For INVESTMENT and
     * HEALTHCARE the card's dice button is shown and diceCardStop is cleared, so exactly one roll
     * is allowed; healthcare also hides the back button, making the roll compulsory. The frame is
     * tilted by 0 or 1 degree at random.
     */
    private void showCard2(String title, String caption, String message, EnumWealthPathItemTypes itemType) {
        playSound(soundCard);
        int rotaion = 0, bgcolor;
        TextView textViewCaptionCard;
        TextView textViewTitleCard;
        textViewCaptionCard = (TextView) findViewById(R.id.textViewCaptionCard);
        textViewTitleCard = (TextView) findViewById(R.id.textViewTitleCard);


        textViewCaptionCard.setText(caption);
        textViewTitleCard.setText(title);
        if (itemType == EnumWealthPathItemTypes.CASHFLOWDAY) {

            bgcolor = getResources().getColor(R.color.CASHFLOWDAY);

        } else if (itemType == EnumWealthPathItemTypes.PROPERTY) {
            bgcolor = getResources().getColor(R.color.dealCard);
        } else if (itemType == EnumWealthPathItemTypes.INVESTMENT) {
            bgcolor = getResources().getColor(R.color.dealCard);
            buttonCardDice.setVisibility(View.VISIBLE);
            diceCardStop = false;

        } else if (itemType == EnumWealthPathItemTypes.DREAM) {
            bgcolor = getResources().getColor(R.color.lightbackground);
        } else if (itemType == EnumWealthPathItemTypes.CHAIRITY) {
            if (gameType == 202) {
                bgcolor = getResources().getColor(R.color.lightbackground);
            } else {
                bgcolor = getResources().getColor(R.color.dark_redbg);
            }
        } else if (itemType == EnumWealthPathItemTypes.HEALTHCARE) {
            bgcolor = getResources().getColor(R.color.redbg);
            buttonCardDice.setVisibility(View.VISIBLE);
            buttonBackGameCard2.setVisibility(View.GONE);
            diceCardStop = false;

        } else if (itemType == EnumWealthPathItemTypes.DIVORCE || itemType == EnumWealthPathItemTypes.TAXAUDIT || itemType == EnumWealthPathItemTypes.LAWSUIT) {
            if (gameType == 202) {
                bgcolor = getResources().getColor(R.color.redbg);
            } else {
                bgcolor = getResources().getColor(R.color.taxsuit);
            }
        } else {
            bgcolor = getResources().getColor(R.color.redbg);
        }
        cardLayout2.setBackgroundColor(bgcolor);


        rotaion = new Random().nextInt(2);
        cardframe2.setRotation(rotaion);


        cardframe2.setVisibility(View.VISIBLE);


    }

    /**
     * Shows an inner-circle card. Every action button is hidden first and then re-shown according
     * to the saved current action, so callers must save the action before calling and may only
     * adjust buttons after it returns. Text colours reset to black, and the frame tilts 0 to 2
     * degrees, negated for doodad and stock cards.
     */
    private void showCard(String title, String caption, int bgcolor) {

        TextView textView_card_caption;
        TextView textView_card_title;
        int rotaion = 0;
        imageViewCardImage.setVisibility(View.GONE);
        button_Ok.setVisibility(View.GONE);
        button_BackGame.setVisibility(View.GONE);
        button_propertySell.setVisibility(View.GONE);
        layoutBuySell.setVisibility(View.GONE);
        layoutSelectDeal.setVisibility(View.GONE);

        playSound(soundCard);

        cardLayout.setBackgroundColor(bgcolor);
        textView_card_caption = (TextView) findViewById(R.id.textView_card_caption);
        textView_card_title = (TextView) findViewById(R.id.textView_card_title);


        textView_card_caption.setText(caption);
        textView_card_title.setText(title);
        textView_card_caption.setTextColor(Color.BLACK);
        textView_card_title.setTextColor(Color.BLACK);
        button_Ok.setTextColor(Color.BLACK);
        button_BackGame.setTextColor(Color.BLACK);
        rotaion = new Random().nextInt(3);


        final EntityGame entityGame = dataSourceGame.currentGame();

        // Actions not listed, such as MARKET, Bankruptcy and GameOver, leave every button hidden;
        // their callers show the buttons they need afterwards.
        switch (entityGame.getCurrentAction()) {
            case DOODAD:

                button_Ok.setVisibility(View.VISIBLE);
                rotaion *= -1;
                break;
            case DOODADCHILDREN:

                button_Ok.setVisibility(View.VISIBLE);
                rotaion *= -1;
                break;
            case UNEMPLOYIMENT:
                button_Ok.setVisibility(View.VISIBLE);
                button_Ok.setTextColor(Color.WHITE);
                break;
            case CHARITY:
                button_Ok.setVisibility(View.VISIBLE);
                button_BackGame.setVisibility(View.VISIBLE);
                break;

            case SELECTDEAL:

                layoutSelectDeal.setVisibility(View.VISIBLE);
                break;

            case DEALSTOCK:
                button_BackGame.setVisibility(View.VISIBLE);
                layoutBuySell.setVisibility(View.VISIBLE);
                rotaion *= -1;
                break;
            case BIGDEALPROPERTY:
                button_propertySell.setVisibility(View.VISIBLE);
                button_BackGame.setVisibility(View.VISIBLE);


                break;
            case SMALLDEALPROPERTY:
                button_propertySell.setVisibility(View.VISIBLE);
                button_BackGame.setVisibility(View.VISIBLE);

                break;

        }
        cardframe.setRotation(rotaion);


        cardframe.setVisibility(View.VISIBLE);
    }

    /**
     * Card for a bankrupt player who is out; OK then takes the GameOver branch of the OK listener.
     */
    private void showGameOverCard() {
        String title = getCurrentGamer().getGamerAlias() + " " + getString(R.string.caption_Bankruptcy_GameOver_title);

        String caption = getString(R.string.caption_Bankruptcy_GameOver1) + nl + getString(R.string.caption_Bankruptcy_GameOver2) + nl + getString(R.string.caption_Bankruptcy_GameOver3);

        showCard(title, caption, Color.RED);
        button_Ok.setVisibility(View.VISIBLE);
        button_Ok.setText(getString(R.string.title_new_game));
    }


    /**
     * OK opens the player's stock list through market_ClickListener, which returns false, so the
     * card stays until back is pressed.
     */
    private void showStockMarketCard() {

        showCard(
                getString(R.string.caption_market_stockmarket),
                getCurrentGamer().getGamerAlias() + " " + getString(R.string.caption_market_stockmarket_allow),
                getResources().getColor(R.color.marketCard)
        );
        button_BackGame.setVisibility(View.VISIBLE);
        button_Ok.setText(R.string.caption_market_stockmarket_button);
        button_Ok.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the property id and SMALLDEALPROPERTY before showCard, which then shows the buy and
     * back buttons; a resumed screen reloads the same property from this id.
     */
    private void showSmallProperty(EntityProperty property) {

        EntityGame entityGame = dataSourceGame.currentGame();
        entityGame.setCurrentCardId(property.getId());
        entityGame.setCurrentAction(EnumActionType.SMALLDEALPROPERTY);
        dataSourceGame.saveItem(entityGame);
        showCard(
                property.getTitle(),
                property.toString(this) + nl + getOfferGamerText(getCurrentGamer()),
                getResources().getColor(R.color.dealCard)
        );
    }

    /**
     * Same as showSmallProperty but saves BIGDEALPROPERTY; showCard gives both actions the same
     * buttons.
     */
    private void showBigProperty(EntityProperty property) {
        EntityGame entityGame = dataSourceGame.currentGame();
        entityGame.setCurrentCardId(property.getId());
        entityGame.setCurrentAction(EnumActionType.BIGDEALPROPERTY);
        dataSourceGame.saveItem(entityGame);
        showCard(
                property.getTitle(),
                property.toString(this) + nl + getOfferGamerText(getCurrentGamer()),
                getResources().getColor(R.color.dealCard)
        );
    }

    /**
     * Saves SELECTDEAL so showCard shows the big/small chooser, whose buttons call showDeal.
     */
    private void showSelectDeal() {
        ((TextView) findViewById(R.id.textview_message)).setText("");
        saveCurrentAction(EnumActionType.SELECTDEAL);
        String title = getCurrentGamer().getGamerAlias() + " " + getString(R.string.caption_select_plz);
        String caption = getString(R.string.caption_Dealtype_message);
        caption = caption.replace("/n", nl);


        showCard(title,
                caption,
                getResources().getColor(R.color.silver));
    }

    /**
     * Draws a deal card. A big deal uses a random big property, falling back to a stock with a
     * toast when none is left. A small deal rises dealtemp to 1, 2 and 3 over three property
     * draws; the fourth draw finds it above 2, shows a stock and resets it to 0. A missing small
     * property also falls back to a stock.
     */
    private void showDeal(boolean big) {
        ((TextView) findViewById(R.id.textview_message)).setText("");


        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
        dataSourceOperator.open();

        if (big) {
            EntityProperty property = dataSourceOperator.getRandomBigProperty();

            if (property != null) {

                showBigProperty(property);
            } else {
                Toast.makeText(getBaseContext(), getString(R.string.caption_nobigdeal), Toast.LENGTH_SHORT).show();

                showStock(dataSourceOperator.getRandomStock());
            }

        } else {
            if (dealtemp > 2) {
                dealtemp = 0;
                showStock(dataSourceOperator.getRandomStock());
            } else {
                dealtemp++;
                EntityProperty property = dataSourceOperator.getRandomSmallProperty();


                if (property != null) {
                    showSmallProperty(property);
                } else {
                    showStock(dataSourceOperator.getRandomStock());
                }
            }

        }
    }

    /**
     * Shows a regular doodad. doodadtemp counts these so lifeCycleOperator can switch to a
     * per-child doodad later. The card id is saved so featchLastState can reload the same card,
     * and the amount rides on button_Ok's tag for doodad_ClickListener.
     */
    private void showDoodadCard(EntityDoodadCard doodadCard) {
        doodadtemp++;
        ((TextView) findViewById(R.id.textview_message)).setText("");
        saveCurrentAction(EnumActionType.DOODAD);

        EntityGame entityGame = dataSourceGame.currentGame();
        entityGame.setCurrentCardId(doodadCard.getId());
        dataSourceGame.saveItem(entityGame);

        button_Ok.setTag(doodadCard.getAmount());
        String caption = doodadCard.getCaption() + nl + nl + getCurrentGamer().getGamerAlias() + " " + nl
                + intToString(doodadCard.getAmount()) + toman + space + getString(R.string.caption_pay) + nl + nl + getString(R.string.LifeCircle_Doodad_compulsive);

        showCard(doodadCard.getTitle(), caption, getResources().getColor(R.color.doodadCard));
    }

    /**
     * Per-child doodad. An index of -1 draws a new card: a title index 0 to 3 saved as the card
     * id, and a per-child amount of 100 or 200 saved as the market price. Any other index reuses
     * the saved amount on resume. The tag holds the per-child amount, and doodad_ClickListener
     * multiplies it by the children count.
     */
    private void showDoodadChildrenCard(int index) {
        final TextView textview_message = (TextView) findViewById(R.id.textview_message);
        textview_message.setText("");
        saveCurrentAction(EnumActionType.DOODADCHILDREN);


        EntityGame entityGame = dataSourceGame.currentGame();
        EntityGamer gamer = getCurrentGamer();

        if (index == -1) {
            index = rnd.nextInt(4);

            entityGame.setCurrentCardId(index);


            int amount = (rnd.nextInt(2) + 1) * 100;
            entityGame.setMarketPrice(amount);

            dataSourceGame.saveItem(entityGame);
        }
        String[] doodadchild = getResources().getStringArray(R.array.doodadperchild_title);

        button_Ok.setTag(entityGame.getMarketPrice());
        String caption = getCurrentGamer().getGamerAlias() + " " + nl
                + intToString(entityGame.getMarketPrice()) + toman + space + getString(R.string.caption_childrenpayment);
        showCard(doodadchild[index], caption, getResources().getColor(R.color.doodadCard));
        // Three children at 200 each show a total of 600.
        textview_message.setText(getString(R.string.caption_tootalpayment) + intToString(gamer.getChildrenCount() * entityGame.getMarketPrice()) + toman);
    }

    /**
     * Picks a market event. A random index 0 to 4 equal to the last one moves up by one, wrapping
     * 4 to 0, so two indexes in a row differ; the index selects from EnumMarketType.values() in
     * declaration order. The type is saved before its card is shown, so a resume reopens it.
     */
    private void showMarket() {
        ((TextView) findViewById(R.id.textview_message)).setText("");
        EnumMarketType enumMarketType;
        showmarketcounter++;
        int marketTypeindex = rnd.nextInt(5);

        if (marketTypeindex == lastshowmarket) {
            if (++marketTypeindex == 5) {
                marketTypeindex = 0;
            }
        }
        lastshowmarket = marketTypeindex;


        enumMarketType = EnumMarketType.values()[marketTypeindex];


        // PropertyMustSell is held back by showmarketcounter, which rises on each call: below 3 it
        // becomes PropertyBuyer, below 5 PropertyChanges, and below 7 PropertyDamage. From 7 it
        // stands and the counter resets. With the counter at 4, a PropertyMustSell draw gives
        // PropertyChanges.
        if (enumMarketType == EnumMarketType.PropertyMustSell) {
            if (showmarketcounter < 7) {
                if (showmarketcounter < 3) {
                    enumMarketType = EnumMarketType.PropertyBuyer;
                } else if (showmarketcounter < 5) {
                    enumMarketType = EnumMarketType.PropertyChanges;
                } else {
                    enumMarketType = EnumMarketType.PropertyDamage;
                }
            } else {
                showmarketcounter = 0;
            }
        }
        saveMarketAction(enumMarketType);
        switch (enumMarketType) {
            case PropertyBuyer:
                marketPropertyBuyer(0);
                break;
            case PropertyChanges:
                marketPropertyChanges(false);
                break;
            case PropertyMustSell:
                propertyMustSell();
                break;
            case PropertyDamage:
                propertyDamage(0);
                break;
            case StockMarket:
                showStockMarketCard();
                break;
            default:
                marketPropertyBuyer(0);

        }


    }

    /**
     * OK on this card runs bankruptcy_ClickListener, chosen through the Bankruptcy action that
     * payMonthlyCashflow saves just before calling here.
     */
    private void showBankruptcy() {
        playSound(soundGameOver);
        String caption = getString(R.string.caption_Bankruptcy_caption) + nl;
        caption += getString(R.string.caption_Bankruptcy_caption1) + nl;
        caption += getString(R.string.caption_Bankruptcy_caption2) + nl;
        caption += getString(R.string.caption_Bankruptcy_caption3) + nl;
        showCard(getCurrentGamer().getGamerAlias() + " " + getString(R.string.caption_Bankruptcy_title), caption, Color.RED);
        button_Ok.setText(getString(R.string.caption_btn_Bankruptcy));
        button_Ok.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the stock's price for today, then saves DEALSTOCK and the stock id so showCard shows
     * buy, sell and back. Reopening the card on resume moves the price again. A message tells how
     * many shares the current player already holds.
     */
    private void showStock(EntityStock entityStock) {
        EntityGame entityGame = dataSourceGame.currentGame();
        stockPriceTodayChange(entityStock);
        entityGame.setCurrentCardId(entityStock.getId());
        entityGame.setCurrentAction(EnumActionType.DEALSTOCK);
        dataSourceGame.saveItem(entityGame);


        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
        dataSourceOperator.open();
        EntityGamerStocks haveStock = dataSourceOperator.HaveStock(entityStock.getId(), currentGamerId);
        final TextView textview_message = (TextView) findViewById(R.id.textview_message);
        textview_message.setText("");
        if (haveStock != null) {
            if (haveStock.getAmount() > 0) {
                textview_message.setText(getString(R.string.caption_You) + " " + haveStock.getAmount() + " " + entityStock.getTitle() + " " + getString(R.string.caption_have));
            }
        }


        showCard(entityStock.getTitle(),
                entityStock.getCaption(this) + nl + getOfferGamerText(getCurrentGamer()),
                getResources().getColor(R.color.dealCard));
    }

    /**
     * Opens PropertyMarketActivity with the player id, passing isStock as key. isStock 0 needs at
     * least one non-business property and 1 needs at least one stock holding; a failed check shows
     * a toast and stops. Any other value passes both checks.
     */
    private void showGamerAssetsList(int gamerid, int isStock) {
        if (isStock != 0 || haveProperty(gamerid)) {
            if (isStock != 1 || haveStocksListView(gamerid)) {

                Intent intent = new Intent(getApplicationContext(), PropertyMarketActivity.class);

                Bundle bundle = new Bundle();
                bundle.putInt("id", gamerid);
                bundle.putInt("key", isStock);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    /**
     * Loads the player through a separate data source instance, then keeps the properties whose
     * isbusiness flag is not 1; with none left it shows a toast and returns false.
     */
    private boolean haveProperty(int gamerid) {

        DataSourceGamer dSGamer1 = new DataSourceGamer(this);
        dSGamer1.open();
        EntityGamer entityGamer = dSGamer1.get(gamerid);
        dSGamer1.close();

        ArrayList<EntityProperty> entityProperties = entityGamer.getProperties();
        int len = entityProperties.toArray().length;
        ArrayList<EntityProperty> entityPropertiesTemp = new ArrayList<EntityProperty>();

        for (int i = 0; i < len; i++) {
            EntityProperty property = entityProperties.get(i);
            if (property.getIsbusiness() != 1) {
                entityPropertiesTemp.add(property);
            }
        }
        if (entityPropertiesTemp.toArray().length == 0) {
            Toast.makeText(getBaseContext(), entityGamer.getGamerAlias() + " " + getString(R.string.caption_nohave_property), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Only an empty list of holding rows fails; the amounts held are not checked.
     */
    private boolean haveStocksListView(int gamerid) {

        DataSourceGamer dSGamer1 = new DataSourceGamer(this);
        dSGamer1.open();
        EntityGamer entityGamer = dSGamer1.get(gamerid);
        dSGamer1.close();

        ArrayList<EntityGamerStocks> entityStocks = entityGamer.getOwnerstocks();
        int len = entityStocks.toArray().length;


        if (len == 0) {
            Toast.makeText(getBaseContext(), entityGamer.getGamerAlias() + " " + getString(R.string.caption_nohave_stock), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Rolls for the current player, only while the action is DICE. STOP is saved before the move,
     * so further taps do nothing until the square is handled. The second die counts only when
     * visible, which goNextGamer ties to speed-line status. The square is handled 1.5 s later,
     * after the 1 s token animation.
     */
    private void diceClick() {
        System.gc();
        Runtime.getRuntime().gc();

        final EntityGame game = dataSourceGame.currentGame();
        if (game.getCurrentAction() == EnumActionType.DICE) {

            playSound(soundDice);
            ((TextView) findViewById(R.id.customSnackbar)).setAlpha(0);
            game.setCurrentAction(EnumActionType.STOP);
            int currentposation;
            // One die gives 1 to 6, and two dice give 2 to 12.
            int random = rnd.nextInt(6) + 1;
            setDice(random, 1);
            game.setDiceLastStatus(random);


            if (imageView_dice2.getVisibility() == View.VISIBLE) {

                int random2 = rnd.nextInt(6) + 1;
                setDice(random2, 2);
                game.setDiceLastStatus2(random2);
                random += random2;

            }
            currentposation = getCurrentGamer().getPosation();
            // previousPosation is read later by lifeCycleOperator and speedLineOperator to tell
            // whether a payday was passed.
            previousPosation = currentposation;

            if (getCurrentGamer().getStatus() == EnumGamerStatus.Normal) {

                // Circle positions wrap at 24, so 21 plus 5 gives 2. One subtraction is enough
                // because a roll adds at most 12.
                if (currentposation + random < 24) {
                    currentposation += random;
                } else {
                    currentposation = currentposation + random - 24;
                }

            } else {

                currentposation += random;


                // Speed-line positions wrap at 48 squares for 101 and 40 otherwise, matching the
                // paths laid out by setCycleItems101 and setCycleItems202. On the 40-square path,
                // position 35 plus 9 gives 4.
                if (gameType == 101) {
                    if (currentposation >= 48) {
                        currentposation = currentposation - 48;
                    }
                } else {
                    if (currentposation >= 40) {
                        currentposation = currentposation - 40;
                    }
                }


            }
            // The card handlers read this saved position back through
            // getEntityWealthPathItems(game.getPosation()).
            game.setPosation(currentposation);
            dataSourceGame.saveItem(game);


            setPosation(currentposation, currentGamerId);

            if (getCurrentGamer().getStatus() == EnumGamerStatus.Normal) {
                // The status is checked before the delay, but the position is reread when the
                // handler runs.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {

                                lifeCycleOperator(getCurrentGamer().getPosation());
                            }
                        },
                        1500);
            } else {
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {

                                speedLineOperator(getCurrentGamer().getPosation());
                            }
                        },
                        1500);

            }


        }
    }

    /**
     * Liquidates a player who cannot cover payday. Cash is taken out; properties bring half their
     * downpayment and stocks half their value at today's price. The total repays bank loans in
     * full when it can, otherwise in whole thousands, and the rest is credited back. A positive
     * rebuilt monthly cashflow lets the player continue (STOP with a back button); otherwise
     * GameOver is saved and the card shows the game-over text. It always returns false so the OK
     * listener does not pass the turn.
     */
    private boolean bankruptcy_ClickListener() {

        EntityGamer gamer = dataSourceGamer.get(currentGamerId); // بروزرسانی داده های گیمر
        int cash = gamer.getCash(); // گرفتن تمام وجوه نقد بانک
        dataSourceGamer.cashflow(cash * -1, EnumTransactionType.Paying, getString(R.string.caption_btn_Bankruptcy), gamer); // ایجاد یک حرکت مالی منفی به اندازه مجموع تمام وجوه نقد
        dataSourceGamer.update(gamer);// ذخیره در دیتا بیس
        //فروش تمام ملک ها و خانه ها و دارای ها
        ArrayList<EntityProperty> gamerproperties = gamer.getProperties();// گرفتن لیست تمام املاک
        int i, len = gamerproperties.toArray().length;

//****** فروش کل املاک*************
        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
        dataSourceOperator.open();
        for (i = 0; i < len; i++) {
            EntityProperty property = gamerproperties.get(i); // گرفتن ملک

            // A downpayment of 20000 adds 10000.
            cash += property.getDownpay() / 2;// کل دریافتی  محاسبه شده و به کل وجوه نقد اضافه می شود

            property.setOwner(0); // تغییر مالک به 0  -> یعنی مالک ندارد -> به بازار ارسال می شود
            dataSourceOperator.saveProperty(property); // ذخیره سازی در دیتابیس
        }
//****** End of فروش کل املاک*************




//**********فروش تمام سهام ها**********

        ArrayList<EntityGamerStocks> entityGamerStocks = gamer.getOwnerstocks();
        len = entityGamerStocks.toArray().length;
        for (i = 0; i < len; i++) {
            EntityGamerStocks GS = entityGamerStocks.get(i);
            EntityStock st = GS.getEntityStock(this);
            if (GS.getAmount() > 0) { // سهام خالی نیست یعنی دارد
                // 100 shares at a price of 30 add 1500.
                cash += ((st.getPrice() * GS.getAmount()) / 2); // محاسبه دریافتی
                dataSourceOperator.SellStock(st.getId(), gamer.getId(), GS.getAmount());
            }
        }

        dataSourceOperator.removeEmptyStockGamer();

//**********End of فروش تمام سهام ها**********


        if (cash >= gamer.getBankloans()) { // اگر دارایی ها برای تسویه وام کافی باشد کل وام تسویه می شود
            cash -= gamer.getBankloans();
            gamer.setBankloans(0);
        } else {
            int bankloan = gamer.getBankloans();
            // Partial repayment in whole thousands: cash of 3500 against loans of 10000 repays
            // 3000, leaving loans of 7000 and cash of 500.
            int permilinion = cash / 1000;
            bankloan -= (permilinion * 1000);
            gamer.setBankloans(bankloan);
            cash %= 1000;

        }
        dataSourceGamer.update(gamer);

        // The amount credited is the cash as computed here, with the liquidation proceeds added
        // and the loan repayment taken off.
        dataSourceGamer.cashflow(cash, EnumTransactionType.BANKRUPTCY, "", gamer);


        // Reloaded so the monthly cashflow check sees the saved loans and the freed properties.
        gamer = dataSourceGamer.get(gamer.getId());


        TextView textView_card_caption = (TextView) findViewById(R.id.textView_card_caption);
        TextView textView_card_title = (TextView) findViewById(R.id.textView_card_title);

        if (gamer.getMonthlyCashflow(getBaseContext()) > 0) {
            button_Ok.setVisibility(View.GONE);
            button_BackGame.setVisibility(View.VISIBLE);
            textView_card_caption.setText(getString(R.string.caption_Bankruptcy_back) + nl + getString(R.string.caption_Bankruptcy_back2));

            saveCurrentAction(EnumActionType.STOP);
        } else {
            playSound(soundGameOver);

// بانکروت
            textView_card_title.setText(getString(R.string.caption_Bankruptcy_GameOver_title));

            textView_card_caption.setText(getString(R.string.caption_Bankruptcy_GameOver1) + nl + getString(R.string.caption_Bankruptcy_GameOver2) + nl + getString(R.string.caption_Bankruptcy_GameOver3));

            if (activeGamerCount > 1) {
                button_Ok.setText(getString(R.string.title_continue_game));
            } else {
                button_Ok.setText(getString(R.string.title_new_game));
            }

            saveCurrentAction(EnumActionType.GameOver);
        }
        return false;
    }

    /**
     * Pays 10% of cash, truncated to an int, so cash of 12345 pays 1234. It adds two charity
     * credits when other players are active and one when alone. goNextGamer spends credits as
     * extra turns with several players, while a single player spends them in showUnemployment.
     */
    private boolean charity_ClickListener() {

        EntityGamer gamer = getCurrentGamer();
        dataSourceGamer.cashflow((int) (gamer.getCash() * 0.1) * -1, EnumTransactionType.Charity, "", gamer);

        resetCashflowTitle();
        smsShow(getString(R.string.wealth_tanksforcharity));
        if (activeGamerCount > 1) {
            gamer.setCharityNumber(gamer.getCharityNumber() + 2);
        } else {
            gamer.setCharityNumber(gamer.getCharityNumber() + 1);
        }


        dataSourceGamer.update(gamer);
        return true;
    }

    /**
     * Settles the market card by saved market type. A true return closes the card and passes the
     * turn; false keeps the card open, as when an asset list opens or cash is short.
     */
    private boolean market_ClickListener() {
        EntityGame entityGame = dataSourceGame.currentGame();
        EntityGamer gamer = getCurrentGamer();

        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
        dataSourceOperator.open();
        if (entityGame.getMarketType() == EnumMarketType.PropertyBuyer) {
//**********لوکیشن فروش املاک*****************
            EntityProperty entityProperty = dataSourceOperator.getProperty(entityGame.getCurrentCardId());
            // The owner receives the offer minus the property's loan; an offer of 90000 against a
            // loan of 60000 pays 30000. The owner can be a different player from the current one.
            int payvalue = entityGame.getMarketPrice() - entityProperty.getLoan();
            EntityGamer gamerOwner = dataSourceGamer.get(entityProperty.getOwner());
            dataSourceGamer.cashflow(payvalue, EnumTransactionType.Sell, entityProperty.getTitle(), gamerOwner);

            resetCashflowTitle();
            entityProperty.setOwner(0);
            dataSourceOperator.saveProperty(entityProperty);


            smsShow(gamerOwner.getGamerAlias() + space + entityProperty.getTitle() + space + getString(R.string.caption_sold) + space + intToString(payvalue) + space + getString(R.string.caption_bank_deposit));

            return true;
//**********End of لوکیشن فروش املاک*****************
        }
        if (entityGame.getMarketType() == EnumMarketType.PropertyChanges) {
//**********لوکیشن EnumMarketType.PropertyChanges *****************


            showGamerAssetsList(gamer.getId(), 0);
            // The property list opens in PropertyMarketActivity, and the card stays open until the
            // player goes back.
            return false;
//**********End of  لوکیشن EnumMarketType.PropertyChanges *****************

        }

        if (entityGame.getMarketType() == EnumMarketType.PropertyDamage) {
//**********لوکیشن EnumMarketType.PropertyDamage *****************
            if (chechCashMoney(entityGame.getMarketPrice())) {
                // The player is charged only when cash covers the saved damage amount.
                EntityProperty entityProperty = dataSourceOperator.getProperty(entityGame.getCurrentCardId());
                dataSourceGamer.cashflow(entityGame.getMarketPrice() * -1, EnumTransactionType.Paying, getString(R.string.caption_market_PropertyDamage) + " " + entityProperty.getTitle(), gamer);
                resetCashflowTitle();
                smsShow(intToString(entityGame.getMarketPrice()) + toman + getString(R.string.caption_bank_Deducted));
                return true;

            }
            return false;
//**********End of لوکیشن EnumMarketType.PropertyDamage *****************

        }
        if (entityGame.getMarketType() == EnumMarketType.PropertyMustSell) {
//**********لوکیشن EnumMarketType.PropertyMustSell *****************
            int len = gamer.getProperties().toArray().length;
            // Each property that is not Business is sold for its downpayment and freed, with sum
            // collecting the total for the message. The owner list is then reloaded from the
            // database and saved on the player.
            int sum = 0;
            for (int i = 0; i < len; i++) {
                EntityProperty property = gamer.getProperties().get(i);
                if (property.getPropertytype() != EnumPropertyType.Business) {

                    dataSourceGamer.cashflow(property.getDownpay(), EnumTransactionType.Sell, property.getTitle(), gamer);
                    sum += property.getDownpay();
                    property.setOwner(0);
                    dataSourceOperator.saveProperty(property);
                }
            }
            resetCashflowTitle();

            if (sum > 0) {
                smsShow(getString(R.string.caption_market_PropertySoldAll) + space + intToString(sum) + space + getString(R.string.caption_bank_deposit));

            } else {
                smsShow(getString(R.string.caption_nohave_property));
            }
            gamer.setProperties(dataSourceGamer.getOwnerPropertyList(gamer.getId()));
            dataSourceGamer.saveItem(gamer);
            return true;
//**********End of لوکیشن EnumMarketType.PropertyMustSell *****************
        }
        // Opens the stock list and falls through to false, so the stock market card stays open.
        if (entityGame.getMarketType() == EnumMarketType.StockMarket) {
//**********لوکیشن EnumMarketType.StockMarket *****************
            showGamerAssetsList(gamer.getId(), 1);
        }
        return false;
    }

    /**
     * A spell without income costs total expenses in one payment; false keeps the card open when
     * cash is short.
     */
    private boolean unemployiment_ClickListener() {
        EntityGamer gamer = getCurrentGamer();
        if (chechCashMoney(gamer.getTotalExpenses())) {
            dataSourceGamer.cashflow(gamer.getTotalExpenses() * -1, EnumTransactionType.UNEMPLOYIMENT, "", gamer);
            resetCashflowTitle();
            smsShow(intToString(gamer.getTotalExpenses()) + toman + getString(R.string.caption_bank_Deducted));
            return true;
        } else {
            return false;
        }
    }

    /**
     * The amount comes from button_Ok's tag, set when the card was shown. A per-child doodad with
     * tag 200 and 3 children charges 600. The payment title comes from the child title array or
     * from the doodad record with the saved card id.
     */
    private boolean doodad_ClickListener() {
        int amount = (int) button_Ok.getTag();

        String title;
        EntityGame entityGame = dataSourceGame.currentGame();
        if (entityGame.getCurrentAction() == EnumActionType.DOODADCHILDREN) {

            amount *= getCurrentGamer().getChildrenCount();

            String doodadchild[] = getResources().getStringArray(R.array.doodadperchild_title);
            title = doodadchild[entityGame.getCurrentCardId()];
        } else {
            DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
            dataSourceOperator.open();
            title = dataSourceOperator.getDoodad(entityGame.getCurrentCardId()).getTitle();
        }
        if (chechCashMoney(amount)) {
            paymoney(amount, title);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Buys amount shares of the deal stock at its saved price. With enough cash, and when BuyStock
     * reports a positive result, the cost is charged. The card then closes, and checkforWealthLoop
     * passes the turn, sending the player to the speed line first if needed. When cash is short
     * the card stays open.
     */
    private void BuyStocks(int amount) {

        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
        dataSourceOperator.open();

        EntityStock entityStock = dataSourceOperator.getStock(dataSourceGame.currentGame().getCurrentCardId());


        // A price of 25 times 100 shares needs cash of at least 2500.
        if (chechCashMoney(entityStock.getPrice() * amount)) {

            if (dataSourceOperator.BuyStock(entityStock.getId(), getCurrentGamer().getId(), amount) > 0) {
                dataSourceGamer.cashflow(entityStock.getPrice() * amount * -1, EnumTransactionType.Buy, amount + space + entityStock.getTitle(), getCurrentGamer());
                resetCashflowTitle();

            }
            saveCurrentAction(EnumActionType.DICE);
            cardframe.setVisibility(View.GONE);
            smsShow(amount + space + entityStock.getTitle() + space + getString(R.string.caption_Buyed));
            checkforWealthLoop();
        }
    }

    /**
     * Sells at today's price, up to the amount held; asking for more shows a toast and does
     * nothing else. The proceeds are credited only when SellStock reports a positive result, then
     * empty holding rows are removed, the turn passes and the card closes.
     */
    private void SellStocks(int amount) {
        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
        dataSourceOperator.open();

        EntityStock entityStock = dataSourceOperator.getStock(dataSourceGame.currentGame().getCurrentCardId());
        EntityGamerStocks haveStock = dataSourceOperator.HaveStock(entityStock.getId(), currentGamerId);
        // haveStock is non-null here because MarketStockDialogShow will not open the sell dialog
        // without a holding.
        if (amount > haveStock.getAmount()) {
            Toast.makeText(getApplicationContext(), getString(R.string.caption_bank_Excess_stock), Toast.LENGTH_LONG).show();
            return;
        }


        if (dataSourceOperator.SellStock(haveStock.getStockId(), currentGamerId, amount) > 0) {
            dataSourceGamer.cashflow(entityStock.getPrice() * amount, EnumTransactionType.Sell, amount + space + entityStock.getTitle(), getCurrentGamer());
            dataSourceOperator.removeEmptyStockGamer();
            resetCashflowTitle();
        }


        goNextGamer();
        cardframe.setVisibility(View.GONE);

        smsShow(amount + space + entityStock.getTitle() + space + getString(R.string.caption_sold));
    }

    /**
     * Opens the amount dialog for the current deal stock, refusing a sale at once when the player
     * holds none. stockMarketStatus records the mode for the positive button, which parses the
     * amount and calls SellStocks or BuyStocks.
     */
    private void MarketStockDialogShow(boolean sell) {

        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());

        dataSourceOperator.open();
        final View dialogView;
        EntityStock entityStock = dataSourceOperator.getStock(dataSourceGame.currentGame().getCurrentCardId());


        EntityGamerStocks haveStock = dataSourceOperator.HaveStock(entityStock.getId(), currentGamerId);
        if (sell && (haveStock == null || haveStock.getAmount() <= 0)) {
            Toast.makeText(getApplicationContext(), getString(R.string.caption_You) + space + entityStock.getTitle() + space + getString(R.string.caption_donthave), Toast.LENGTH_LONG).show();
            return;
        }

        stockMarketStatus = sell;
        buyStockDialog = new AlertDialog.Builder(this);
        dialogView = getLayoutInflater().inflate(R.layout.layout_buy_stock_dialog, null);

        TextView textView_stocktitle = (TextView) dialogView.findViewById(R.id.textView_stocktitle);
        TextView textView_todayprice = (TextView) dialogView.findViewById(R.id.textView_todayprice);
        TextView textView_stockDec = (TextView) dialogView.findViewById(R.id.textView_stockDec);
        EditText editText_amount = (EditText) dialogView.findViewById(R.id.editText_amount);
        editText_amount.setTag(entityStock);
        String dealtitle = getString(R.string.caption_buy);
        if (sell) {
            dealtitle = getString(R.string.caption_sell);
        }
        textView_stocktitle.setText(dealtitle + " || " + entityStock.getTitle());
        textView_todayprice.setText(
                getString(R.string.caption_stocktodayprice) + intToString(entityStock.getPrice())
        );

        textView_stockDec.setText("");

        if (haveStock != null) {
            if (haveStock.getAmount() > 0) {
                textView_stockDec.setText(
                        getString(R.string.caption_You) +
                                space + haveStock.getAmount() +
                                space + entityStock.getTitle() +
                                space + getString(R.string.caption_have)
                );
            }
        }

        buyStockDialog.setView(dialogView);
        buyStockDialog.setPositiveButton(dealtitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                EditText editext_amount = (EditText) dialogView.findViewById(R.id.editText_amount);
                int amount;
                try {
                    amount = Integer.parseInt(editext_amount.getText().toString());
                } catch (NumberFormatException e) {
                    // empty or invalid amount: nothing to trade
                    return;
                }

                if (stockMarketStatus) {
                    SellStocks(amount);
                } else {
                    BuyStocks(amount);
                }
            }
        });
        buyStockDialog.setNegativeButton(getString(R.string.caption_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        buyStockDialog.show();
    }

    /**
     * Shows a property market swing. A fresh draw picks one of three outcomes: choice 0 gives +10
     * to +40, choice 1 gives -10 or -20, and choice 2 leaves 0. On resume (isfeach true) the saved
     * value is reused. Either way the value is saved as the game's market price.
     */
    private void marketPropertyChanges(boolean isfeach) {

        EntityGame entityGame;
        String gamerPrefix = getCurrentGamer().getGamerAlias() + " ";
        int choice, marketpercent = 0;
        if (isfeach) {
            entityGame = dataSourceGame.currentGame();
            marketpercent = entityGame.getMarketPrice();
        } else {

            choice = rnd.nextInt(3);


            if (choice == 0) {
                marketpercent = (rnd.nextInt(4) + 1) * 10;
            } else if (choice == 1) {
                marketpercent = ((rnd.nextInt(2) + 1) * 10) * -1;
            }
        }

        String caption;
        if (marketpercent > 0) {
            caption = getString(R.string.caption_market_PropertyChangesGrowth) + marketpercent + getString(R.string.caption_market_PropertyChangesGrowth2);
        } else if (marketpercent < 0) {
            caption = getString(R.string.caption_market_PropertyChangesDrop) + marketpercent + getString(R.string.caption_market_PropertyChangesDrop2);
        } else {
            caption = getString(R.string.caption_market_PropertyChangesFix);
        }

        entityGame = dataSourceGame.currentGame();
        entityGame.setMarketPrice(marketpercent);
        dataSourceGame.saveItem(entityGame);
        // A lone player gets a normal card whose OK opens their property list; with several active
        // players the collective card lets each of them open their own list.
        if (activeGamerCount == 1) {
            showCard(getString(R.string.caption_market_PropertyChanges), caption, getResources().getColor(R.color.marketCard));
            button_BackGame.setVisibility(View.VISIBLE);

            button_Ok.setText(R.string.caption_property_yours);
            button_Ok.setVisibility(View.VISIBLE);
        } else {
            TextView textView_card_title_collective = (TextView) findViewById(R.id.textView_card_title_collective);
            TextView textView_card_caption_collective = (TextView) findViewById(R.id.textView_card_caption_collective);


            textView_card_title_collective.setText(getString(R.string.caption_market_PropertyChanges));
            textView_card_caption_collective.setText(caption);

            cardframeCollective.setVisibility(View.VISIBLE);
            playSound(soundCard);
        }
    }

    /**
     * OK sells each non-business property of the current player through market_ClickListener. This
     * card is also the fallback when no property can be found for a buyer or damage card.
     */
    private void propertyMustSell() {
        showCard(getCurrentGamer().getGamerAlias() + " " + getString(R.string.caption_market_PropertyHaveToSell), getString(R.string.caption_market_PropertyHaveToSell2), getResources().getColor(R.color.marketCard));
        button_Ok.setVisibility(View.VISIBLE);
        button_Ok.setText(R.string.caption_market_PropertyHaveToSellButton);


    }

    /**
     * Shows damage to a property. A positive id restores a saved card with its saved amount.
     * Otherwise the amount is 400 to 4000 in steps of 400, land is dropped from the player's
     * in-memory list, and one of the player's remaining properties is picked, or a random big
     * property when the player has none. With neither, the must-sell card shows instead, and
     * market land makes the method draw again.
     */
    private void propertyDamage(int entityPropertyId) {
        EntityProperty entityProperty;
        boolean isowner = false;
        EntityGame entityGame = dataSourceGame.currentGame();
        EntityGamer gamer = getCurrentGamer();
        int damageAmount;
        if (entityPropertyId > 0) {


            DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
            dataSourceOperator.open();
            entityProperty = dataSourceOperator.getProperty(entityPropertyId);
            damageAmount = entityGame.getMarketPrice();
            if (entityProperty.getOwner() == gamer.getId()) {
                isowner = true;
            }
        } else {
            damageAmount = (new Random().nextInt(10) + 1) * 400;
            entityGame.setMarketPrice(damageAmount);
            dataSourceGame.saveItem(entityGame);

            for (int i = gamer.getProperties().size() - 1; i >= 0; i--) {
                if (gamer.getProperties().get(i).getPropertytype() == EnumPropertyType.land) gamer.getProperties().remove(i);
            }
            if (gamer.getProperties().toArray().length > 0) {
                entityProperty = gamer.getRandomRealEstate();
                isowner = true;
            } else {
                entityProperty = getRandomRealEstate();
                if (entityProperty == null) {
                    propertyMustSell();
                    return;
                }

            }
            if (entityProperty.getPropertytype() == EnumPropertyType.land) {
                propertyDamage(0);
                return;
            }


            entityGame.setCurrentCardId(entityProperty.getId());
            entityGame.setMarketPrice(damageAmount);
            dataSourceGame.saveItem(entityGame);
        }


        String caption = "";
        // showCard gets an empty caption, and the real caption is written afterwards, once
        // ownership is known: the owner pays through OK, and anyone else only sees a note and the
        // back button.
        showCard(getString(R.string.caption_market_PropertyDamage) + space + entityProperty.getTitle(), caption, getResources().getColor(R.color.marketCard));
        if (isowner) {
            caption = gamer.getGamerAlias() + " " + getString(R.string.caption_market_PropertyDamage2) + nl + intToString(damageAmount) + toman + getString(R.string.caption_pay);
            button_Ok.setVisibility(View.VISIBLE);
            button_Ok.setText(R.string.caption_btn_payoff);
        } else {
            caption = "";
            final TextView textview_message = (TextView) findViewById(R.id.textview_message);
            textview_message.setText(R.string.caption_property_isnot_yours);
            button_BackGame.setVisibility(View.VISIBLE);
        }

        TextView textView_card_caption = (TextView) findViewById(R.id.textView_card_caption);
        textView_card_caption.setText(caption);
    }

    /**
     * Moves a stock's price by 20 to 180 in steps of 20, up or down with even odds, clamps it to
     * the stock's range and saves it. A price of 500 with range 300 to 540 and a move of +60 is
     * clamped to 540. A stock with a zero min or max range keeps its price.
     */
    private void stockPriceTodayChange(EntityStock entityStock) {

        if (entityStock.getMinrange() == 0 || entityStock.getMaxrange() == 0) {

        } else {
            int newPrice;
            int sign = (rnd.nextInt(9) + 1) * 20;
            if (!rnd.nextBoolean())
                sign *= -1;

            newPrice = entityStock.getPrice() + sign;
            if (newPrice < entityStock.getMinrange()) {
                newPrice = entityStock.getMinrange();

            } else if (newPrice > entityStock.getMaxrange()) {
                newPrice = entityStock.getMaxrange();
            }

            entityStock.setPrice(newPrice);
            DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
            dataSourceOperator.open();
            dataSourceOperator.saveStock(entityStock);
        }
    }

    /**
     * Shows an offer for a property. A positive id restores the saved card and its saved offer.
     * Otherwise one of the current player's properties is picked, or a random big property when
     * the player has none, falling back to the must-sell card when neither exists. A new offer
     * equals the property's proposed price, and the caption also shows the offer minus the loan.
     */
    private void marketPropertyBuyer(int entityPropertyId) {
        String caption;
        EntityProperty entityProperty;
        EntityGamer gamer = getCurrentGamer();
        EntityGame entityGame = dataSourceGame.currentGame();
        String emoji = new String(Character.toChars(0x1F447));

        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
        dataSourceOperator.open();

        if (entityPropertyId > 0) {
            entityProperty = dataSourceOperator.getProperty(entityPropertyId);
            if (entityProperty.getOwner() == gamer.getId()) {
            }
        } else if (gamer.getProperties().toArray().length > 0) {
            entityProperty = gamer.getRandomRealEstate();

        } else {
            entityProperty = getRandomRealEstate();
            if (entityProperty == null) {
                propertyMustSell();
                return;
            }
        }
        if (entityPropertyId == 0) {
            entityGame.setMarketPrice(entityProperty.getProposedPrice());
            dataSourceGame.saveItem(entityGame);
        }
        caption = getString(R.string.caption_ProposedPrice) + space + intToString(entityGame.getMarketPrice()) + space + getString(R.string.caption_toman) + nl + nl
                + emoji + getString(R.string.caption_market_Propertyinfo) + emoji + nl
                + entityProperty.getCaption(this) + nl
                + getString(R.string.caption_RealProposedPrice) + intToString(entityGame.getMarketPrice() - entityProperty.getLoan()) + toman;

        entityGame.setCurrentCardId(entityProperty.getId());

        dataSourceGame.saveItem(entityGame);
        showCard(getString(R.string.caption_market_Propertybuyer) + space + entityProperty.getTitle(), caption, getResources().getColor(R.color.marketCard));

        final TextView textview_message = (TextView) findViewById(R.id.textview_message);
        // OK appears only when the property has an owner who is not on the speed line, and
        // pressing it pays that owner.
        if (entityProperty.getOwner() > 0) {
            if (dataSourceGamer.get(entityProperty.getOwner()).getStatus() == EnumGamerStatus.OnSpeedLine) {
                String message = dataSourceGamer.get(entityProperty.getOwner()).getGamerAlias() + " " + getString(R.string.caption_property_owner_speedline);
                textview_message.setText(message);
            } else {
                String message = dataSourceGamer.get(entityProperty.getOwner()).getGamerAlias() + " " + getString(R.string.caption_property_owner);
                textview_message.setText(message);
                button_Ok.setVisibility(View.VISIBLE);

                button_Ok.setText(R.string.caption_property_iwant_sell);
            }

        } else {
            textview_message.setText(R.string.caption_property_notowner);
        }


        button_BackGame.setVisibility(View.VISIBLE);
    }

    /**
     * Draws from the big properties through the data source; null when none is available.
     */
    private EntityProperty getRandomRealEstate() {
        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
        dataSourceOperator.open();

        return dataSourceOperator.getRandomBigProperty();
    }

    /**
     * Buys the current deal property for its downpayment when cash allows. The card then closes,
     * and checkforWealthLoop passes the turn, sending the player to the speed line first when
     * passive income now exceeds expenses. A cash shortfall leaves the card open.
     */
    private void BuyProperty() {

        EntityGame entityGame = dataSourceGame.currentGame();
        EntityGamer gamer = getCurrentGamer();

        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
        dataSourceOperator.open();
        EntityProperty entityProperty = dataSourceOperator.getProperty(entityGame.getCurrentCardId());
        if (chechCashMoney(entityProperty.getDownpay())) {
            dataSourceGamer.cashflow(entityProperty.getDownpay() * -1, EnumTransactionType.Buy, entityProperty.getTitle(), gamer);
            resetCashflowTitle();
            entityProperty.setOwner(gamer.getId());
            smsShow(entityProperty.getTitle() + "  " + getString(R.string.caption_Buyed));
            dataSourceOperator.saveProperty(entityProperty);
            gamer.getProperties().add(entityProperty);

            saveCurrentAction(EnumActionType.DICE);
            cardframe.setVisibility(View.GONE);
            checkforWealthLoop();
        }


    }

    /**
     * Tells whether a speed-line move passed a payday square, from the segment holding the old
     * position and where the new one lands. For 101 the segments are 0 to 2 or 36 to 47, then 4 to
     * 18, then 20 to 34; for 202 they are 1 to 11, 12 to 19, 21 to 31 and 32 upward, counting the
     * wrap past the end. For 202, old 30 and new 2 return true because 2 is below 12. Other
     * lineSpeed values or game types return false.
     */
    private Boolean checkForCashflow(int oldPosation, int newPosation, int lineSpeed) {

        if (lineSpeed == 1 && gameType == 101) {
            if (((oldPosation >= 0) && (oldPosation < 3)) || ((oldPosation >= 36) && (oldPosation < 48))) {
                if ((newPosation > 3) && (newPosation < 19)) {
                    return true;
                }
            } else if (oldPosation > 3 && oldPosation < 19) {
                if ((newPosation > 19) && (newPosation < 35)) {
                    return true;
                }
            } else if (oldPosation > 19 && oldPosation < 35) {
                if ((newPosation > 35) && (newPosation < 48)) {
                    return true;
                }
            }
        } else if (lineSpeed == 1 && gameType == 202) {
            if ((oldPosation > 0) && (oldPosation < 12)) {
                if (newPosation > 12) {
                    return true;
                }
            } else if (oldPosation >= 12 && oldPosation < 20) {
                if (newPosation > 20) {
                    return true;
                }
            } else if (oldPosation > 20 && oldPosation < 32) {
                if (newPosation > 32 || newPosation < 12) {
                    return true;
                }
            } else if (oldPosation >= 32) {
                if (newPosation > 0 && newPosation < 12) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Handles a landing on the inner circle. Unless the square is itself a Salary square, payday
     * is paid once when the move passed Salary square 6, 14 or 22, judged from previousPosation.
     * From 4, a roll of 5 lands on 9 and passes 6, so payday comes before the Deal card. The
     * square type then picks the card.
     */
    private void lifeCycleOperator(int _postion) {


        LifeCircleItemTypeEnum lifeCircleItemTypeEnum = lifeCircleItes[_postion].getType();
        EntityGamer gamer = getCurrentGamer();


        if (lifeCircleItemTypeEnum != LifeCircleItemTypeEnum.Salary) {
            if (((previousPosation >= 0) && (previousPosation < 6)) || (previousPosation == 23)) {
                if (_postion > 6) {
                    payMonthlyCashflow(true);
                }
            } else if ((previousPosation > 6) && (previousPosation < 14)) {
                if (_postion > 14) {
                    payMonthlyCashflow(true);
                }
            } else if (previousPosation > 14 && previousPosation < 22) {
                if ((_postion == 23) || (_postion < 6)) {
                    payMonthlyCashflow(true);
                }
            }
        }


        EntityGame entityGame = dataSourceGame.currentGame();
        // payMonthlyCashflow saves Bankruptcy and shows that card when cash cannot cover the
        // month, so the landing square is not handled.
        if (entityGame.getCurrentAction() == EnumActionType.Bankruptcy) {
            return;
        }
        switch (lifeCircleItemTypeEnum) {
            case Salary:
                // Landing on Salary pays once and ends the turn at once, unless the payment caused
                // bankruptcy.
                payMonthlyCashflow(true);
                if (dataSourceGame.currentGame().getCurrentAction() != EnumActionType.Bankruptcy) {
                    goNextGamer();
                }
                break;
            case Baby:
                showChildbirth();
                break;
            case Doodad:
                // A per-child doodad replaces the regular one when the player has children and
                // more than two regular doodads have been shown since the last per-child one.
                if (gamer.getChildrenCount() > 0 && doodadtemp > 2) {
                    showDoodadChildrenCard(-1);
                    doodadtemp = 0;
                } else {
                    DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
                    dataSourceOperator.open();
                    showDoodadCard(dataSourceOperator.getRandomDoodad());
                }
                break;


            case Deal:
                showSelectDeal();
                break;
            case Market:
                showMarket();
                break;
            case Unemployment:
                showUnemployment();
                break;
            case Charity:
                showCharity();
                break;
            default:
                break;
        }

    }

    /**
     * Handles a speed-line square, both after a roll and on resume. After a roll (action STOP) a
     * passed payday is paid first, unless the square is a CASHFLOWDAY, which pays on its own. The
     * action then becomes OnSpeedLine, so a resume replays the square without paying the crossing
     * again. Squares that settle at once pass the turn here, and the others wait for the buy, dice
     * or back buttons of showCard2.
     */
    private void speedLineOperator(int posation) {

        final EntityWealthPathItem obj = getEntityWealthPathItems(posation);
        final TextView textViewCaptionCard = (TextView) findViewById(R.id.textViewCaptionCard);
        final TextView textViewTitleCard = (TextView) findViewById(R.id.textViewTitleCard);
        final TextView textViewCard2Message = (TextView) findViewById(R.id.textViewCard2Message);

        textViewCaptionCard.setTextColor(Color.BLACK);
        textViewTitleCard.setTextColor(Color.BLACK);
        buttonCardDice.setVisibility(View.GONE);
        buttonBuyCard2.setVisibility(View.GONE);
        textViewCard2Message.setVisibility(View.GONE);

        if (dataSourceGame.currentGame().getCurrentAction() == EnumActionType.STOP) {
            if (checkForCashflow(previousPosation, posation, 1))
                if (obj.getItemType() != EnumWealthPathItemTypes.CASHFLOWDAY)
                    payMonthlyCashflow(true);
        }

        saveCurrentAction(EnumActionType.OnSpeedLine);
        String message = "";
        String caption = "";
        // On a CASHFLOWDAY the payday banner is skipped (jump false), and the amount appears on
        // the card instead.
        if (obj.getItemType() == EnumWealthPathItemTypes.CASHFLOWDAY) {
            payMonthlyCashflow(false);
            saveCurrentAction(EnumActionType.DICE);
            caption = getCurrentGamer().getGamerAlias() + (nl) + intToString(getCurrentGamer().getMonthlyCashflowWealth(this)) + " " + getString(R.string.caption_MonthlyCashflow_pay);
            goNextGamer();
        } else if (obj.getItemType() == EnumWealthPathItemTypes.PROPERTY) {
            caption = obj.getDescription(this) + nl + nl + getCurrentGamer().getGamerAlias() + " " + getString(R.string.caption_offer_to_gamer);
        } else if (obj.getItemType() == EnumWealthPathItemTypes.INVESTMENT) {
            caption = getCurrentGamer().getGamerAlias() + " " + obj.getInvestmentToString(this);
            buttonCardDice.setTag(posation);
        } else if (obj.getItemType() == EnumWealthPathItemTypes.DREAM) {
            // An unsold dream searches players 1 to gamerCount for the one who chose it. The
            // chooser may buy it. For someone else's dream the buy button is hidden and buytime is
            // raised, and a dream nobody chose can be bought by anyone.
            if (obj.getBuyerid() <= 0) {
                String appendedText = getCurrentGamer().getGamerAlias() + " " + getString(R.string.wealth_not_your_dream);
                buttonBuyCard2.setVisibility(View.VISIBLE);
                EntityGamer gr;
                for (int i = 0; i < gamerCount; i++) {
                    gr = dataSourceGamer.get(i + 1);
                    if (gr.getDramId() == obj.getId()) {
                        if (gr.getId() == currentGamerId) {
                            appendedText = "";
                            textViewCard2Message.setText(getCurrentGamer().getGamerAlias() + " " + getString(R.string.wealth_your_dream));
                            textViewCard2Message.setVisibility(View.VISIBLE);
                        } else {
                            appendedText = getCurrentGamer().getGamerAlias() + " " + getString(R.string.wealth_dream_someone_else);
                            obj.setBuytime(obj.getBuytime() + 1);
                            DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());

                            dataSourceOperator.open();
                            dataSourceOperator.saveWealthPathItems(obj);

                            buttonBuyCard2.setVisibility(View.GONE);
                        }
                        break;
                    }

                }
                caption = obj.getDreamCaptionString(this) + nl + appendedText;


                buttonBuyCard2.setTag(posation);
            } else {
                caption = notForSellingText(obj.getBuyerid());
            }
        } else if (obj.getItemType() == EnumWealthPathItemTypes.UNFORESEENREPAIR) {
            DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
            dataSourceOperator.open();
            EntityWealthPathItem p = dataSourceOperator.getFirstWealthPathItem(getCurrentGamer().getId());
            if (p != null) {
                // Repair cost is ten times the first investment's cashflow, so a cashflow of 4000
                // costs 40000. Cash must exceed the cost strictly; otherwise the investment's
                // buyer is cleared and it is lost.
                int amount = p.getCashflow() * 10;
                caption = getString(R.string.caption_Unforseen_Repairs);
                // The caption holds the literal tokens en and pr for the investment title and the
                // cost; every occurrence of those letters is replaced.
                caption = caption.replace("en", p.getTitle());
                caption = caption.replace("pr", intToString(amount));
                if (getCurrentGamer().getCash() > amount) {

                    dataSourceGamer.cashflow(amount * -1, EnumTransactionType.UnforseenRepairs, "", getCurrentGamer());

                    caption += nl + nl + getString(R.string.caption_Unforseen_Repairs_yes);
                } else {
                    p.setBuyerid(0);
                    dataSourceOperator.saveWealthPathItems(p);
                    caption += nl + getString(R.string.caption_Unforseen_Repairs_no);
                    caption += nl + nl + p.getTitle() + " " + getString(R.string.caption_lost);
                    playSound(soundDivorce);
                }
            } else {
                caption = nl + getString(R.string.caption_Investment_nohave);
            }
            goNextGamer();
        } else if (obj.getItemType() == EnumWealthPathItemTypes.TAXAUDIT || obj.getItemType() == EnumWealthPathItemTypes.LAWSUIT || obj.getItemType() == EnumWealthPathItemTypes.DIVORCE) {
            EntityGamer gamer = getCurrentGamer();
            caption = gamer.getGamerAlias() + " , " + obj.getCaption();

            // A tax audit or lawsuit takes half the cash by integer division, and a divorce takes
            // all of it. A player holding charity credits gives up two credits instead of paying.
            int amount = getCurrentGamer().getCash();

            if (obj.getItemType() != EnumWealthPathItemTypes.DIVORCE) {
                amount = amount / 2;
            }


            if (gamer.getCharityNumber() == 0) {

                dataSourceGamer.cashflow(amount * -1, EnumTransactionType.DIVORCE, "", gamer);
                caption += nl + nl + deductMoney(amount);
                playSound(soundDivorce);
            } else {
                gamer.setCharityNumber(gamer.getCharityNumber() - 2);
                dataSourceGamer.saveItem(gamer);
                caption += nl + nl + getString(R.string.wealth_charityreward);
            }
            goNextGamer();
        } else if (obj.getItemType() == EnumWealthPathItemTypes.BADPARTNER) {

            DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
            dataSourceOperator.open();
            // A bad partner costs the player's first investment, when there is one.
            EntityWealthPathItem wealthPathItem = dataSourceOperator.getFirstWealthPathItem(currentGamerId);
            if (wealthPathItem == null) {
                caption = getString(R.string.caption_Investment_nohave);
                playSound(soundCard);
            } else {
                playSound(soundDivorce);
                wealthPathItem.setBuyerid(0);
                dataSourceOperator.saveWealthPathItems(wealthPathItem);
                caption = getString(R.string.caption_badpartner) + nl + nl + wealthPathItem.getTitle() + " " + getString(R.string.caption_lost);
            }
            goNextGamer();
        } else if (obj.getItemType() == EnumWealthPathItemTypes.CHAIRITY) {
            DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
            dataSourceOperator.open();
            dataSourceOperator.getFirstWealthPathItem(currentGamerId);

            caption = getCurrentGamer().getGamerAlias() + nl + getString(R.string.LifeCircle_Charity_More_speedline);
            if (activeGamerCount > 1) {
                caption += nl + getString(R.string.LifeCircle_Charity_More2);
            } else {
                caption += nl + getString(R.string.LifeCircle_Charity_More1_speedline);
            }
            // The buy button becomes a pay button for the 500000 charity; buttonBuyCard2 takes the
            // payment, and the back or buy handler restores the label.
            buttonBuyCard2.setText(getString(R.string.button_caption_pay));
            buttonBuyCard2.setVisibility(View.VISIBLE);

        } else {
            caption = obj.getCaption();
        }

        showCard2(obj.getTitle(), caption, message, obj.getItemType());

        imageViewCardIcon.setImageResource(obj.getIcon());
        imageViewCardIcon.setVisibility(View.VISIBLE);

        // Ownership is checked after showCard2, so the message and the buy button show whether
        // someone already bought this property.
        if (obj.getItemType() == EnumWealthPathItemTypes.PROPERTY) {
            if (obj.getBuyerid() > 0) {
                if (obj.getBuyerid() == currentGamerId) {
                    message = getString(R.string.wealth_buyed_before) + " " + dataSourceGamer.get(obj.getBuyerid()).getGamerAlias();
                } else {
                    message = dataSourceGamer.get(obj.getBuyerid()).getGamerAlias() + " " + getString(R.string.wealth_buyed_before_bygamer);
                }
                textViewCard2Message.setText(message);
                textViewCard2Message.setVisibility(View.VISIBLE);
                buttonBuyCard2.setVisibility(View.GONE);
            } else {
                buttonBuyCard2.setTag(posation);
                buttonBuyCard2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Formats a deducted amount for captions.
     */
    private String deductMoney(int amount) {
        return intToString(amount) + " " + getString(R.string.caption_bank_Deducted);
    }


    /**
     * Caption for an item already bought by gamerid, asking the player to go back.
     */
    private String notForSellingText(int gamerid) {
        return getString(R.string.wealth_buyed_before) + " " + dataSourceGamer.get(gamerid).getGamerAlias() + nl + getString(R.string.wealth_back_plz);
    }


    /**
     * Moves a player's token to a square and saves the position. Normal players use the inner
     * circle coordinates and everyone else the stored wealth path coordinates, so the status must
     * be set before calling. The cash field is recomputed from the player's cashflow total before
     * the update is written.
     */
    private void setPosation(int posation, int gamerid) {

        float x, y;
        EntityGamer gamer = dataSourceGamer.get(gamerid);
        if (gamer.getStatus() == EnumGamerStatus.Normal) {
            lifeCircleItem obj = lifeCircleItes[posation];
            x = obj.getX();
            y = obj.getY();
        } else {

            EntityWealthPathItem obj = getEntityWealthPathItems(posation);
            x = obj.getX();
            y = obj.getY();
        }


        ImageView v = selecteGamerIcon(gamerid);
        v.animate().translationX(x).translationY(y).setDuration(1000).start();

        gamer.setPosation(posation);
        gamer.setCash(dataSourceGamer.totalCashflow(gamerid));
        dataSourceGamer.update(gamer);


    }

    /**
     * Returns the lowest id whose player is still Normal or OnSpeedLine, or 0 when there is none.
     */
    private int getFirstCurrentIdActive() {
        int len = dataSourceGamer.getList().toArray().length;
        for (int i = 1; i <= len; i++) {
            EntityGamer g = dataSourceGamer.get(i);
            if (g.getStatus() == EnumGamerStatus.Normal || g.getStatus() == EnumGamerStatus.OnSpeedLine) {

                return g.getId();
            }
        }

        return 0;
    }

    /**
     * Passes the turn. A player with charity credits keeps it: with more than one active player
     * one credit is spent, and with one active player nothing changes. Otherwise the id advances,
     * wrapping after gamerCount, and recursion skips GameOver and Win players. DICE is saved at
     * the end so the next roll is allowed.
     */
    private void goNextGamer() {

        final EntityGame game = dataSourceGame.currentGame();


        resetCashflowTitle();

        // resetCashflowTitle has just written cash into this slot; the outgoing player's slot goes
        // back to showing the alias, while the incoming player's slot shows their cash below.
        getTextViewGamerName(currentGamerId).setText(getCurrentGamer().getGamerAlias());
        if (getCurrentGamer().getCharityNumber() == 0) {
            currentGamerId++;
            if (currentGamerId > gamerCount)
                currentGamerId = 1;
            if (getCurrentGamer().getStatus() == EnumGamerStatus.GameOver || getCurrentGamer().getStatus() == EnumGamerStatus.Win) {

                // Each recursive call moves one seat further; returning after it keeps the rest of
                // the method from running twice.
                goNextGamer();
                return;
            }
        } else {
            if (activeGamerCount > 1) {
                EntityGamer gamer = getCurrentGamer();
                gamer.setCharityNumber(gamer.getCharityNumber() - 1);
                dataSourceGamer.update(gamer);
            }
        }


        game.setActiveGamerId(currentGamerId);

        dataSourceGame.saveItem(game);

        // The second die follows the incoming player's status.
        if (getCurrentGamer().getStatus() == EnumGamerStatus.OnSpeedLine)
            imageView_dice2.setVisibility(View.VISIBLE);
        else
            imageView_dice2.setVisibility(View.GONE);

        String gamercash = intToString(getCurrentGamer().getCash());

        getTextViewGamerName(currentGamerId).setText(gamercash);

        if (gamerCount > 0) {
            TextView textViewActiveGamer = (TextView) findViewById(R.id.textViewActiveGamer);
            textViewActiveGamer.setText(getCurrentGamer().getGamerAlias() + " " + getString(R.string.caption_active_gamer));
            imageViewActiveGamer.setImageResource(getGamerIcon(currentGamerId));
        }


        saveCurrentAction(EnumActionType.DICE);

    }

    /**
     * Marks a player as winner, dims their row and removes them from the active count. FinishGame
     * is saved when nobody active is left or in a one-player game, which makes the box's button
     * return to the start screen; otherwise the box just closes and play goes on.
     */
    private void goToWin(int gamerid) {
        EntityGamer gamer = dataSourceGamer.get(gamerid);
        gamer.setStatus(EnumGamerStatus.Win);
        gamer.setCharityNumber(0);

        dataSourceGamer.update(gamer);
        getLayoutGamer(gamerid).setAlpha(0.2f);
        selecteGamerIcon(gamerid).setVisibility(View.GONE);
        activeGamerCount--;


        if (activeGamerCount == 0 || gamerCount == 1) {
            saveCurrentAction(EnumActionType.FinishGame);


        }
        String winnerinfo = getString(R.string.richdad_says_gamerinfo);
        // The resource text holds the literal tokens age and rich, filled with the player's years
        // and total wealth.
        winnerinfo = winnerinfo.replace("age", "" + gamer.durationYears());
        winnerinfo = winnerinfo.replace("rich", "" + intToString(gamer.totalWealth(this)));


        showRichDadBox(gamer.getGamerAlias() + " " + getString(R.string.richdad_says_win_title), winnerinfo + nl + nl + getString(R.string.richdad_says_win));
        playSound(happySuccess);
    }

    /**
     * Moves a player off the circle. The fixed speed-line cashflow is 100 times passive income, so
     * 3000 gives 300000. All cash is paid out and that fixed amount is credited in its place. The
     * status is saved before setPosation, so the token lands on the wealth path entry square.
     */
    private void goToSpeedLine(int gamerid) {


        EntityGamer gamer = dataSourceGamer.get(gamerid);
        gamer.setStatus(EnumGamerStatus.OnSpeedLine);
        gamer.setPosation(getdefaultpostaion(gamerid));

        gamer.setFixedWealthCashflow(gamer.getTotalpassiveincome(getBaseContext()) * 100);

        dataSourceGamer.cashflow(gamer.getCash() * -1, EnumTransactionType.Paying, getString(R.string.caption_speedLine_enter_pay), gamer);
        dataSourceGamer.update(gamer);
        dataSourceGamer.cashflow(gamer.getFixedWealthCashflow(), EnumTransactionType.SaveMoney, getString(R.string.caption_speedLine_cash_money), gamer);
        getButtonCollective(gamerid).setVisibility(View.GONE);
        getprogressBar(gamerid).setVisibility(View.INVISIBLE);

        setPosation(getdefaultpostaion(gamerid), gamerid);// رفتن گیمر به موقعیت مسیر سریع ثروت


        String title = gamer.getGamerAlias() + " " + getString(R.string.gotoSpeedLineTitle);
        String caption = getString(R.string.gotoSpeedLineCaption);
        // The tokens ln and x become a line break and the passive income; every occurrence of
        // those letters in the caption is replaced.
        caption = caption.replace("ln", nl).replace("x", intToString(gamer.getTotalpassiveincome(this)));
        showRichDadBox(title, caption);
        playSound(happySuccess);

    }

    /**
     * Entry square of the speed line: 23 for every player in 101. In 202, players 1 to 4 start at
     * 23, 29, 36 and 3, and any other id at 9.
     */
    private int getdefaultpostaion(int gamerid) {

        int position = 23;
        if (gameType != 101) {


            switch (gamerid) {
                case 1:
                    break;
                case 2:
                    position = 29;
                    break;
                case 3:
                    position = 36;
                    break;
                case 4:
                    position = 3;
                    break;
                default:
                    position = 9;
                    break;
            }
        }
        return position;
    }


    /**
     * Checks that the current player's cash covers amount, with an exact match passing. On failure
     * it shows the shortfall message and plays the no-money sound, so callers only need to return.
     */
    private boolean chechCashMoney(int amount) {
        EntityGamer gamer = getCurrentGamer();

        if (gamer.getCash() - amount < 0) {
            smsShow(getString(R.string.caption_bank_Inventory_not_enough));
            playSound(soundNoMoney);
            return false;
        }
        return true;
    }


    /**
     * Charges amount to the current player, shows the deduction and saves DICE; the caller passes
     * the turn.
     */
    private void paymoney(int amount, String entityDoodadCard) {

        dataSourceGamer.cashflow(-amount, EnumTransactionType.Paying, entityDoodadCard, getCurrentGamer());
        resetCashflowTitle();
        smsShow(deductMoney(amount));
        saveCurrentAction(EnumActionType.DICE);
    }

    /**
     * Pays one month to the current player. A Normal player goes bankrupt instead when cash plus
     * monthly cashflow is negative: Bankruptcy is saved, its card is shown and nothing is paid.
     * Cash of 1000 with monthly -1500 gives -500, so bankruptcy. Speed-line players receive their
     * wealth cashflow, and property loans are deducted after the payment.
     */
    private void payMonthlyCashflow(boolean jump) {
        int cashflow = 0;
        EntityGamer gamer = getCurrentGamer();
        if (gamer.getStatus() == EnumGamerStatus.Normal) {


            if ((gamer.getCash() + gamer.getMonthlyCashflow(getBaseContext())) < 0) {
                saveCurrentAction(EnumActionType.Bankruptcy);
                showBankruptcy();
                return;
            }

            cashflow = gamer.getMonthlyCashflow(getBaseContext());
        } else if (gamer.getStatus() == EnumGamerStatus.OnSpeedLine) {

            cashflow = gamer.getMonthlyCashflowWealth(this);
        }


        dataSourceGamer.cashflow(cashflow, EnumTransactionType.MonthlyCashflow, "", gamer);
        dataSourceGamer.propertiesLoanDeduct(gamer, this);//<-----کسر وام املاک


        resetCashflowTitle();
        playSound(soundCashflowDay);


        // With jump the amount flashes in the banner: green with a plus sign when not negative,
        // red otherwise.
        if (jump) {
            TextView textViewCashflowAmount = (TextView) findViewById(R.id.textViewCashflowAmount);
            TextView textViewCashflowGamer = (TextView) findViewById(R.id.textViewCashflowGamer);
            if (cashflow >= 0) {
                textViewCashflowAmount.setText("+" + intToString(cashflow));
                textViewCashflowAmount.setTextColor(Color.GREEN);
                textViewCashflowGamer.setText(gamer.getGamerAlias() + " " + getString(R.string.caption_bank_deposit));
            } else {
                textViewCashflowAmount.setText(intToString(cashflow));
                textViewCashflowAmount.setTextColor(Color.RED);
                textViewCashflowGamer.setText(gamer.getGamerAlias() + " " + getString(R.string.caption_bank_Deducted));
            }

            // Alpha is set to 1 with zero duration, then faded to 0 over four seconds.
            frameCashflow.animate().alpha(1).setDuration(0).start();
            frameCashflow.animate().alpha(0).setDuration(4000).start();

        }


        resetCashflowTitle();

    }

    /**
     * Shows the current player's cash in their name slot and refreshes their bar; goNextGamer uses
     * this slot to swap between alias and cash.
     */
    private void resetCashflowTitle() {
        EntityGamer gamer = getCurrentGamer();
        getTextViewGamerName(gamer.getId()).setText(intToString(gamer.getCash()));
        getprogressBar(gamer.getId()).setMax(gamer.getTotalExpenses());
        getprogressBar(gamer.getId()).setProgress(gamer.getTotalpassiveincome(this));

    }

    /**
     * Saves MARKET with its subtype in a single write, so a resume reopens the same kind of market
     * card.
     */
    private void saveMarketAction(EnumMarketType action) {
        EntityGame entityGame = dataSourceGame.currentGame();
        entityGame.setCurrentAction(EnumActionType.MARKET);
        entityGame.setMarketType(action);
        dataSourceGame.saveItem(entityGame);
    }

    /**
     * Saving DICE also resets the card id to -1 so no stale id survives into the next turn; other
     * actions keep the id already saved.
     */
    private void saveCurrentAction(EnumActionType action) {
        EntityGame game = dataSourceGame.currentGame();
        if (action == EnumActionType.DICE) {
            game.setCurrentCardId(-1);
        }
        game.setCurrentAction(action);

        dataSourceGame.saveItem(game);
    }

    /**
     * Refreshes the bar, sends the player to the speed line once passive income exceeds expenses,
     * and passes the turn in either case.
     */
    private void checkforWealthLoop() {
        EntityGamer gamer = getCurrentGamer();
        getprogressBar(gamer.getId()).setMax(gamer.getTotalExpenses());
        getprogressBar(gamer.getId()).setProgress(gamer.getTotalpassiveincome(this));
        if (gamer.getTotalExpenses() < gamer.getTotalpassiveincome(this)) {

            goToSpeedLine(gamer.getId());
        }
        goNextGamer();
    }

    /**
     * Looked up by currentGamerId on each call, which relies on FeathGamers or goNextGamer having
     * set that id.
     */
    private EntityGamer getCurrentGamer() {

        return dataSourceGamer.get(currentGamerId);
    }

    /**
     * Always returns null.
     */
    private EntityWealthPathItem getWealthPathItemFromArrayList(int id) {

        return null;
    }

    /**
     * Computes the board geometry from the display and resizes the controls. Padding is 30 dp in
     * pixels, the width is split into 20.5 units and the height into 13. At 1920 by 1080 with
     * density 2: padding 60, unit width about 87.8, unit height 73 by integer division, and for
     * 101 a radius of about 263.4. Dice take a tenth of the layout height, so the layout must
     * already be measured, which holds because setup runs from a button tap.
     */
    private void Compute_Coordinates() {

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
//****************Img_Main_Icon=======================================================
        // ==========تعیین مختصات مرکزی صفحه و مختصات مرکزی تخته بازی
        screen_Center_X = width / 2;
        screen_Center_Y = height / 2;


        int padding = (int) (30 * displayMetrics.density);
        float panelUnitWidth;
        panelUnitWidth = (float) (((width - (2 * padding))) / 20.5); // عرض هر منطقه خیالی < 20.5 بخش نسب می شود
        float panelUnitHeight = (height - (2 * padding)) / 13;

        if (gameType == 101) {
            panel_Center_X = padding + (10 * panelUnitWidth);
            panel_Center_Y = padding + (8 * panelUnitHeight);
            Radius = (float) (height / 4.1);
        } else {
            panel_Center_X = (float) (padding + (9.8 * panelUnitWidth));
            panel_Center_Y = (float) (padding + (6.3 * panelUnitHeight));
            Radius = (float) (height / 3.8);
        }


        int percentsize = coordinatorLayoutMain.getHeight() / 10;
        imageView_dice.getLayoutParams().width = percentsize;
        imageView_dice.getLayoutParams().height = percentsize;
        imageView_dice.requestLayout();

        imageView_dice2.getLayoutParams().width = percentsize;
        imageView_dice2.getLayoutParams().height = percentsize;
        imageView_dice2.requestLayout();


        // Exit, speaker and help buttons and the player rows get a fixed 33 dp.
        int btnpercentsize2 = (int) (33 * displayMetrics.density);
        imageButtonExit.getLayoutParams().width = btnpercentsize2;
        imageButtonExit.getLayoutParams().height = btnpercentsize2;
        imageButtonExit.requestLayout();
        imageButtonSpeaker.getLayoutParams().width = btnpercentsize2;
        imageButtonSpeaker.getLayoutParams().height = btnpercentsize2;
        imageButtonSpeaker.requestLayout();
        imageButtonHelp.getLayoutParams().width = btnpercentsize2;
        imageButtonHelp.getLayoutParams().height = btnpercentsize2;
        imageButtonHelp.requestLayout();


        buttonFinancialStatement.getLayoutParams().height = percentsize;
        buttonFinancialStatement.requestLayout();

        LinearLayout layout;
        for (int gamerNo = 1; gamerNo <= 4; gamerNo++) {
            layout = getLayoutGamer(gamerNo);
            layout.getLayoutParams().height = btnpercentsize2;
            layout.requestLayout();
        }

        ImageView v;

        // Tokens are half a die wide.
        int percentsize2 = percentsize / 2;
        percentsize2Test = percentsize2;

        for (int gamerNo = 1; gamerNo <= 4; gamerNo++) {


            v = selecteGamerIcon(gamerNo);

            v.getLayoutParams().width = percentsize2;
            v.getLayoutParams().height = percentsize2;
            v.requestLayout();
        }
//****************End mg_Main_Icon=======================================================

        imageView_dice.setTranslationX(panel_Center_X); // تعیین جایگاه اولیه شروع برای تاس اول
        imageView_dice.setTranslationY(panel_Center_Y); // تعیین جایگاه اولیه شروع برای تاس اول

        // The second die starts one die size up and to the left of the first.
        imageView_dice2.setTranslationX(panel_Center_X - percentsize); // تعیین جایگاه اولیه شروع برای تاس دوم
        imageView_dice2.setTranslationY(panel_Center_Y - percentsize); // تعیین جایگاه اولیه شروع برای تاس دوم
    }

    /**
     * Builds the 24-square circle for 101. Square i sits at i times 15 degrees from the centre,
     * clockwise on screen because y grows downward: square 0 is right of the centre and square 6
     * below it. The centre is the layout centre moved 4 px left and down by a thirteenth of the
     * panel width. Types by index: Market 0, 8, 16; Doodad 2, 10, 18; Salary 6, 14, 22; Charity
     * 12; Unemployment 4; Baby 20; the rest Deal.
     */
    private void setLifeCircleItems101() {
        lifeCircleItes = new lifeCircleItem[24];

        lifeCircleItem obj;
        //------Array Captions-------------------------------
        String Market = getString(R.string.LifeCircle_Market);
        String Deal = getString(R.string.LifeCircle_Deal);
        String Doodad = getString(R.string.LifeCircle_Doodad);
        String Charity = getString(R.string.LifeCircle_Charity);
        String Child = getString(R.string.LifeCircle_Child);
        String MonthlyCashflow = getString(R.string.LifeCircle_MonthlyCashflow);
        String Unemployment = getString(R.string.LifeCircle_Unemployment);

        final String nameList[] = {Market, Deal, Doodad, Deal, Child, Deal, MonthlyCashflow, Deal,
                Market, Deal, Doodad, Deal, Charity, Deal, MonthlyCashflow, Deal,
                Market, Deal, Doodad, Deal, Unemployment, Deal, MonthlyCashflow, Deal};


        // موارد زیر برای تعیین مختصات اولیه مثلثات است
        float X, Y;
        X = coordinatorLayoutMain.getWidth() / 2 - 4;
        Y = coordinatorLayoutMain.getHeight() / 2;


        Y += (imageView_mainpanel.getWidth() / 13);


        double Pi = 3.141592, t, cos, sin;
        float x1, y1;


// =========================================================
//  با عدد بزرگتر، خانه ها فاصله بیشتری از مرکز خواهند داشت

        float radius = Radius;

        for (int i = 0; i < 24; i++) {
            obj = new lifeCircleItem();


            if (i == 0 || i == 8 || i == 16) {

                obj.setType(LifeCircleItemTypeEnum.Market);

            } else if (i == 2 || i == 10 || i == 18) {
                obj.setType(LifeCircleItemTypeEnum.Doodad);
            } else if ((i == 6) || (i == 14) || (i == 22)) {
                obj.setType(LifeCircleItemTypeEnum.Salary);
            } else if (i == 12) {
                obj.setType(LifeCircleItemTypeEnum.Charity);
            } else if (i == 4) {
                obj.setType(LifeCircleItemTypeEnum.Unemployment);
            } else if (i == 20) {
                obj.setType(LifeCircleItemTypeEnum.Baby);
            } else {

                obj.setType(LifeCircleItemTypeEnum.Deal);
            }

            if (gameType == 202) {
                if (i == 4) {
                    obj.setType(LifeCircleItemTypeEnum.Baby);
                } else if (i == 20) {
                    obj.setType(LifeCircleItemTypeEnum.Unemployment);
                }
            }

            obj.setCaption(nameList[i]);
            // The stored index is 1-based, while the array slot is 0-based.
            obj.setIndex(i + 1);
            t = i * 2 * Pi / 24;
            // The stored degree value is the angle in radians times 15; for square 6 that is about
            // 23.56.
            obj.setDegrey((float) t * 15f);
            cos = Math.cos(t);
            sin = Math.sin(t);
            x1 = (float) (radius * cos);
            y1 = (float) (radius * sin);

            obj.setX(X + x1);
            obj.setY(Y + y1);

            lifeCircleItes[i] = obj;
        }
    }

    /**
     * Same circle for 202, but the centre is moved left by a thirty-ninth of the panel width and
     * not moved down, with Baby at 4 and Unemployment at 20.
     */
    private void setLifeCircleItems202() {
        lifeCircleItes = new lifeCircleItem[24];

        lifeCircleItem obj;
        //------Array Captions-------------------------------
        String Market = getString(R.string.LifeCircle_Market);
        String Deal = getString(R.string.LifeCircle_Deal);
        String Doodad = getString(R.string.LifeCircle_Doodad);
        String Charity = getString(R.string.LifeCircle_Charity);
        String Child = getString(R.string.LifeCircle_Child);
        String MonthlyCashflow = getString(R.string.LifeCircle_MonthlyCashflow);
        String Unemployment = getString(R.string.LifeCircle_Unemployment);

        final String nameList[] = {Market, Deal, Doodad, Deal, Child, Deal, MonthlyCashflow, Deal,
                Market, Deal, Doodad, Deal, Charity, Deal, MonthlyCashflow, Deal,
                Market, Deal, Doodad, Deal, Unemployment, Deal, MonthlyCashflow, Deal};


        // موارد زیر برای تعیین مختصات اولیه مثلثات است
        float X, Y;
        X = coordinatorLayoutMain.getWidth() / 2;
        X -= (imageView_mainpanel.getWidth() / 13 / 3);
        Y = coordinatorLayoutMain.getHeight() / 2;


        double Pi = 3.141592, t, cos, sin;
        float x1, y1;


// =========================================================
//  با عدد بزرگتر، خانه ها فاصله بیشتری از مرکز خواهند داشت

        float radius = Radius;

        for (int i = 0; i < 24; i++) {
            obj = new lifeCircleItem();


            if (i == 0 || i == 8 || i == 16) {

                obj.setType(LifeCircleItemTypeEnum.Market);

            } else if (i == 2 || i == 10 || i == 18) {
                obj.setType(LifeCircleItemTypeEnum.Doodad);
            } else if ((i == 6) || (i == 14) || (i == 22)) {
                obj.setType(LifeCircleItemTypeEnum.Salary);
            } else if (i == 12) {
                obj.setType(LifeCircleItemTypeEnum.Charity);
            } else if (i == 20) {
                obj.setType(LifeCircleItemTypeEnum.Unemployment);
            } else if (i == 4) {
                obj.setType(LifeCircleItemTypeEnum.Baby);
            } else {

                obj.setType(LifeCircleItemTypeEnum.Deal);
            }


            obj.setCaption(nameList[i]);
            obj.setIndex(i + 1);
            t = i * 2 * Pi / 24;
            obj.setDegrey((float) t * 15f);
            cos = Math.cos(t);
            sin = Math.sin(t);
            x1 = (float) (radius * cos);
            y1 = (float) (radius * sin);

            obj.setX(X + x1);
            obj.setY(Y + y1);

            lifeCircleItes[i] = obj;
        }
    }


    /**
     * Adds a small copy of a player's token at x, y on the main layout, a quarter of a die wide.
     */
    private void pastimage(float x, float y, int gamerid) {

        ImageView v = new ImageView(this);
        v.setVisibility(View.VISIBLE);

        v.setImageResource(getDrawableGamer(gamerid));

        v.setTranslationX(x);
        v.setTranslationY(y);


        coordinatorLayoutMain.addView(v);

        v.getLayoutParams().width = percentsize2Test / 2;
        v.getLayoutParams().height = percentsize2Test / 2;

        v.requestLayout();
    }

    /**
     * Token drawable for ids 1 to 4; other ids get the first one.
     */
    private int getDrawableGamer(int gamerid) {
        int drawable = R.drawable.gamer_01;
        switch (gamerid) {
            case 1:
                drawable = R.drawable.gamer_01;
                break;
            case 2:
                drawable = R.drawable.gamer_02;
                break;

            case 3:
                drawable = R.drawable.gamer_03;
                break;

            case 4:
                drawable = R.drawable.gamer_04;
                break;
        }
        return drawable;
    }

    /**
     * Lays out the 48 squares of the 101 wealth path once. It runs only while square 0 has no
     * stored x (-1), and setItemPosation also skips squares that already have one, so coordinates
     * are computed on first use and kept in the database. The top row holds 0 to 12, the right
     * column 13 to 19, the bottom 20 to 23 and 37 to 40, and the left column 41 to 47. The inner
     * squares 24 to 36 take x from top squares and y from side squares, so the sides must be
     * stored first.
     */
    private void setCycleItems101() {


        EntityWealthPathItem obj = getEntityWealthPathItems(0);
        if (obj.getX() == -1) {


            int main_width, main_height, X, Y;
            main_width = coordinatorLayoutMain.getWidth(); //حداقل عرض قابل استفاده
            main_height = coordinatorLayoutMain.getHeight(); //ارتفاع ناحیه قابل استفاده

            X = (int) imageView_mainpanel.getX(); //مختصات افقی گوشه چپ بالا png
            Y = (int) imageView_mainpanel.getY(); //مختصات عمودی گوشه چپ بالا png

            int paddingX = (main_width - imageView_mainpanel.getWidth()) / 2;
            int paddingY = (main_height - imageView_mainpanel.getHeight()) / 2;


            // A 1040 px panel gives 80 px spacing and a 40 px half step, and the top squares sit
            // 20 px below the panel's top edge.
            int percentsize = imageView_mainpanel.getWidth() / 13; //فاصله های اصلی بین دایره ها


            int percentsize_2 = percentsize / 2;
/* گرفتن مختصات بنا بر تعداد خانه ها */
//**********************************
         /*
         0....12
         47   13
         46   14
         45   15
         44   16
         43   17
         42   18
         41   19
         40...20

         */
//**********************************

            int ivX = X;
            int ivY = Y;

            //0
            setItemPosation(0, ivX, ivY + percentsize_2 / 2);


            //1
            setItemPosation(1, ivX + (percentsize * 1), ivY + percentsize_2 / 2);
            //2
            setItemPosation(2, ivX + (percentsize * 2), ivY + percentsize_2 / 2);
            //3
            setItemPosation(3, ivX + (percentsize * 3), ivY + percentsize_2 / 2);
            //4
            setItemPosation(4, ivX + (percentsize * 4), ivY + percentsize_2 / 2);

            //5
            setItemPosation(5, ivX + (percentsize * 5), ivY + percentsize_2 / 2);
            //6
            setItemPosation(6, ivX + (percentsize * 6) + percentsize_2, ivY + percentsize_2 / 2);
            //7
            setItemPosation(7, ivX + (percentsize * 7) + percentsize_2, ivY + percentsize_2 / 2);
            //8
            setItemPosation(8, ivX + (percentsize * 8) + percentsize_2, ivY + percentsize_2 / 2);

            //9
            setItemPosation(9, ivX + (percentsize * 9) + percentsize_2, ivY + percentsize_2 / 2);
            //10
            setItemPosation(10, ivX + (percentsize * 10) + percentsize_2, ivY + percentsize_2 / 2);
            //11
            setItemPosation(11, ivX + (percentsize * 11) + percentsize_2, ivY + percentsize_2 / 2);
            //12
            setItemPosation(12, ivX + (percentsize * 12) + percentsize_2 + (percentsize_2 / 2), ivY + percentsize_2 / 2);

            // Later rows read back the stored coordinates instead of recomputing them, so each
            // square must be saved before it is read.
            ivX = getEntityWealthPathItems(0).getX();
            ivY = (int) imageView_mainpanel.getY();

            //47
            setItemPosation(47, ivX, ivY + (percentsize * 1));

            //46
            setItemPosation(46, ivX, ivY + (percentsize * 2));
            //45
            setItemPosation(45, ivX, ivY + (percentsize * 3));
            //44
            setItemPosation(44, ivX, ivY + (percentsize * 4));


            //43
            setItemPosation(43, ivX, ivY + (percentsize * 5));

            //42
            setItemPosation(42, ivX, ivY + (percentsize * 6));
            //41
            setItemPosation(41, ivX, ivY + (percentsize * 7));

            //13
            ivX = getEntityWealthPathItems(12).getX();
            setItemPosation(13, ivX, ivY + (percentsize * 1));

            //14
            setItemPosation(14, ivX, ivY + (percentsize * 2));
            //15
            setItemPosation(15, ivX, ivY + (percentsize * 3));
            //16
            setItemPosation(16, ivX, ivY + (percentsize * 4));


            //17
            setItemPosation(17, ivX, ivY + (percentsize * 5));

            //18
            setItemPosation(18, ivX, ivY + (percentsize * 6));
            //19
            setItemPosation(19, ivX, ivY + (percentsize * 7));


            // Bottom-row y is the layout height minus the vertical padding around the panel and
            // half a step.
            ivY = main_height - paddingY - percentsize_2; //مختصات عمودی ردیف پایین


            //20
            setItemPosation(20, getEntityWealthPathItems(12).getX(), ivY);

            //21
            setItemPosation(21, getEntityWealthPathItems(11).getX(), ivY);

            //22
            setItemPosation(22, getEntityWealthPathItems(10).getX(), ivY);

            //23
            setItemPosation(23, getEntityWealthPathItems(9).getX(), ivY);

            //37
            setItemPosation(37, getEntityWealthPathItems(3).getX(), ivY);

            //38
            setItemPosation(38, getEntityWealthPathItems(2).getX(), ivY);

            //39
            setItemPosation(39, getEntityWealthPathItems(1).getX(), ivY);

            //40
            setItemPosation(40, getEntityWealthPathItems(0).getX(), ivY);


            //24
            setItemPosation(24, getEntityWealthPathItems(9).getX(), getEntityWealthPathItems(19).getY());
            //25
            setItemPosation(25, getEntityWealthPathItems(9).getX(), getEntityWealthPathItems(18).getY());

            //35
            setItemPosation(35, getEntityWealthPathItems(3).getX(), getEntityWealthPathItems(42).getY());
            //36
            setItemPosation(36, getEntityWealthPathItems(3).getX(), getEntityWealthPathItems(41).getY());


            //26
            setItemPosation(26, getEntityWealthPathItems(9).getX(), getEntityWealthPathItems(17).getY());
            //27
            setItemPosation(27, getEntityWealthPathItems(9).getX(), getEntityWealthPathItems(16).getY());
            //28
            setItemPosation(28, getEntityWealthPathItems(8).getX(), getEntityWealthPathItems(15).getY());
            //29
            setItemPosation(29, getEntityWealthPathItems(7).getX(), getEntityWealthPathItems(14).getY());
            //30
            setItemPosation(30, getEntityWealthPathItems(6).getX(), getEntityWealthPathItems(14).getY());


            //34
            setItemPosation(34, getEntityWealthPathItems(3).getX(), getEntityWealthPathItems(17).getY());
            //33
            setItemPosation(33, getEntityWealthPathItems(3).getX() + percentsize_2, getEntityWealthPathItems(16).getY());

            //32
            setItemPosation(32, getEntityWealthPathItems(4).getX(), getEntityWealthPathItems(15).getY());
            //31
            setItemPosation(31, getEntityWealthPathItems(5).getX(), getEntityWealthPathItems(14).getY());
        }
    }


    /**
     * Lays out the 40 squares of the 202 wealth path once, under the same -1 guard. The top row 0
     * to 12 starts half a step into the panel, the bottom row runs 32 down to 20 under the top
     * columns, the left column is 39 to 33 and the right column 13 to 19.
     */
    private void setCycleItems202() {
        EntityWealthPathItem obj = getEntityWealthPathItems(0);
        if (obj.getX() == -1) {


            int main_width, main_height, X, Y;
            main_width = coordinatorLayoutMain.getWidth(); //حداقل عرض قابل استفاده
            main_height = coordinatorLayoutMain.getHeight(); //ارتفاع ناحیه قابل استفاده

            X = (int) imageView_mainpanel.getX(); //مختصات افقی گوشه چپ بالا png
            Y = (int) imageView_mainpanel.getY(); //مختصات عمودی گوشه چپ بالا png

            int paddingX = (main_width - imageView_mainpanel.getWidth()) / 2;
            int paddingY = (main_height - imageView_mainpanel.getHeight()) / 2;


            int percentsize = imageView_mainpanel.getWidth() / 13; //فاصله های اصلی بین دایره ها


            int percentsize_2 = percentsize / 2;
/* گرفتن مختصات بنا بر تعداد خانه ها */
//**********************************
         /*
         0........12
         39       13
         38       14
         37       15
         36       16
         35       17
         34       18
         33       19
         32.......20

         */
//**********************************

            int ivX = X + (percentsize_2);
            int ivY = Y + (percentsize_2);

            //0
            setItemPosation(0, ivX, ivY);


            //1
            setItemPosation(1, ivX + (percentsize * 1), ivY);
            //2
            setItemPosation(2, ivX + (percentsize * 2), ivY);
            //3
            setItemPosation(3, ivX + (percentsize * 3), ivY);
            //4
            setItemPosation(4, ivX + (percentsize * 4), ivY);

            //5
            setItemPosation(5, ivX + (percentsize * 5), ivY);
            //6
            setItemPosation(6, ivX + (percentsize * 6), ivY);
            //7
            setItemPosation(7, ivX + (percentsize * 7), ivY);
            //8
            setItemPosation(8, ivX + (percentsize * 8), ivY);

            //9
            setItemPosation(9, ivX + (percentsize * 9), ivY);
            //10
            setItemPosation(10, ivX + (percentsize * 10), ivY);
            //11
            setItemPosation(11, ivX + (percentsize * 11), ivY);
            //12
            setItemPosation(12, ivX + (percentsize * 12), ivY);

            // The bottom squares run right to left, with 32 under square 0 and 20 under square 12.
            ivY = main_height - paddingY - percentsize_2; //مختصات عمودی ردیف پایین
            //32
            setItemPosation(32, getEntityWealthPathItems(0).getX(), ivY);
            //31
            setItemPosation(31, getEntityWealthPathItems(1).getX(), ivY);
            //30
            setItemPosation(30, getEntityWealthPathItems(2).getX(), ivY);
            //29
            setItemPosation(29, getEntityWealthPathItems(3).getX(), ivY);


            //28
            setItemPosation(28, getEntityWealthPathItems(4).getX(), ivY);
            //27
            setItemPosation(27, getEntityWealthPathItems(5).getX(), ivY);
            //26
            setItemPosation(26, getEntityWealthPathItems(6).getX(), ivY);
            //25
            setItemPosation(25, getEntityWealthPathItems(7).getX(), ivY);
            //24
            setItemPosation(24, getEntityWealthPathItems(8).getX(), ivY);

            //23
            setItemPosation(23, getEntityWealthPathItems(9).getX(), ivY);
            //22
            setItemPosation(22, getEntityWealthPathItems(10).getX(), ivY);
            //21
            setItemPosation(21, getEntityWealthPathItems(11).getX(), ivY);
            //20
            setItemPosation(20, getEntityWealthPathItems(12).getX(), ivY);

            ivX = getEntityWealthPathItems(0).getX();
            ivY = (int) imageView_mainpanel.getY();


            //39
            setItemPosation(39, ivX, ivY + (percentsize * 1));
            //38
            setItemPosation(38, ivX, ivY + (percentsize * 2));
            //37
            setItemPosation(37, ivX, ivY + (percentsize * 3));
            //36
            setItemPosation(36, ivX, ivY + (percentsize * 4));


            //35
            setItemPosation(35, ivX, ivY + (percentsize * 5));
            //34
            setItemPosation(34, ivX, ivY + (percentsize * 6));
            //33
            setItemPosation(33, ivX, ivY + (percentsize * 7));

            ivX = getEntityWealthPathItems(12).getX();
            //13
            setItemPosation(13, ivX, ivY + (percentsize * 1));
            //14
            setItemPosation(14, ivX, ivY + (percentsize * 2));
            //15
            setItemPosation(15, ivX, ivY + (percentsize * 3));
            //16
            setItemPosation(16, ivX, ivY + (percentsize * 4));


            //17
            setItemPosation(17, ivX, ivY + (percentsize * 5));
            //18
            setItemPosation(18, ivX, ivY + (percentsize * 6));
            //19
            setItemPosation(19, ivX, ivY + (percentsize * 7));

        }


    }


    /**
     * Maps a path position to its item through entityWealthPathItemsid and loads it with a
     * short-lived data source. setup101 or setup202 must load the table first, and the position
     * must be within its length.
     */
    private EntityWealthPathItem getEntityWealthPathItems(int id) {

        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
        dataSourceOperator.open();

        EntityWealthPathItem item = dataSourceOperator.getWealthPathItem(
                entityWealthPathItemsid[id]
        );
        dataSourceOperator.close();
        return item;


    }

    /**
     * Writes coordinates only when the stored x is -1, so coordinates already stored are never
     * overwritten.
     */
    private void setItemPosation(int posation, int x, int y) {
        EntityWealthPathItem item = getEntityWealthPathItems(posation);
        if (item.getX() == -1) {
            item.setX(x);
            item.setY(y);

            DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
            dataSourceOperator.open();
            dataSourceOperator.saveWealthPathItems(item);
            dataSourceOperator.close();
        }


    }

    //============تعیین اولیه مختصات چرخه===============
    private void setup101() {
        // The 101 position table is loaded first, since setCycleItems101 reads squares through it;
        // Compute_Coordinates runs before setLifeCircleItems101 because the circle uses Radius.
        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
        dataSourceOperator.open();
        entityWealthPathItemsid = dataSourceOperator.getWealthPathItems101_id();
        dataSourceOperator.close();

        Compute_Coordinates();
        setLifeCircleItems101();
        imageView_mainpanel.setImageResource(R.drawable.cashflowpanel);
        setCycleItems101();

    }

    /**
     * Same order as setup101, for the 202 board; the panel image is left as it is here.
     */
    private void setup202() {
        DataSourceOperator dataSourceOperator = new DataSourceOperator(getBaseContext());
        dataSourceOperator.open();
        entityWealthPathItemsid = dataSourceOperator.getWealthPathItems202_id();
        dataSourceOperator.close();

        Compute_Coordinates();
        setLifeCircleItems202();
        setCycleItems202();

    }

    /**
     * Shows message in the in-board snackbar at full opacity and fades it out over five seconds;
     * diceClick hides any leftover message when a roll starts.
     */
    private void smsShow(String message) {
        TextView customSnackbar = (TextView) findViewById(R.id.customSnackbar);
        customSnackbar.setText(message);
        customSnackbar.setAlpha(1);
        customSnackbar.animate().alpha(0).setDuration(5000).start();
    }

    /**
     * Shows a long system toast on the application context.
     */
    private void smsShowToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Token view for ids 1 to 4; other ids get the first token.
     */
    private ImageView selecteGamerIcon(int gamerid) {

        ImageView icon = imageViewGamer01;

        switch (gamerid) {
            case 1:
                icon = imageViewGamer01;
                break;
            case 2:
                icon = imageViewGamer02;
                break;

            case 3:
                icon = imageViewGamer03;
                break;

            case 4:
                icon = imageViewGamer04;
                break;
        }
        return icon;
    }

    /**
     * Sets one of the six die faces as the button background and turns the button to a random
     * angle from 0 to 359; any other value keeps the old face.
     */
    private void setButtonDice(Button btn, int dice) {
        switch (dice) {
            case 1:
                btn.setBackgroundResource(R.drawable.dice1);
                break;
            case 2:
                btn.setBackgroundResource(R.drawable.dice2);
                break;
            case 3:
                btn.setBackgroundResource(R.drawable.dice3);
                break;
            case 4:
                btn.setBackgroundResource(R.drawable.dice4);
                break;
            case 5:
                btn.setBackgroundResource(R.drawable.dice5);
                break;
            case 6:
                btn.setBackgroundResource(R.drawable.dice6);
                break;
        }
        btn.setRotation(rnd.nextInt(360));
    }

    /**
     * Shows a face on the first or second board die with a random tilt of 1 to 20 degrees; faces
     * outside 1 to 6 leave the image unchanged.
     */
    private void setDice(int dice, int diceno) {

        ImageView v;

        if (diceno == 1) {
            v = imageView_dice;
        } else {
            v = imageView_dice2;
        }

        v.setRotation(rnd.nextInt(20) + 1);
        switch (dice) {
            case 1:
                v.setImageResource(R.drawable.dice1);
                break;
            case 2:
                v.setImageResource(R.drawable.dice2);
                break;
            case 3:
                v.setImageResource(R.drawable.dice3);
                break;
            case 4:
                v.setImageResource(R.drawable.dice4);
                break;
            case 5:
                v.setImageResource(R.drawable.dice5);
                break;
            case 6:
                v.setImageResource(R.drawable.dice6);
                break;
        }
    }

    /**
     * Name slot for ids 1 to 4, looked up with findViewById on each call; other ids get slot 1.
     * The slot shows either the alias or the cash, as goNextGamer sets it.
     */
    private TextView getTextViewGamerName(int index) {
        TextView textView;
        switch (index) {
            case 1:
                textView = (TextView) findViewById(R.id.textViewGamerName1);
                break;
            case 2:
                textView = (TextView) findViewById(R.id.textViewGamerName2);
                break;
            case 3:
                textView = (TextView) findViewById(R.id.textViewGamerName3);
                break;
            case 4:
                textView = (TextView) findViewById(R.id.textViewGamerName4);
                break;
            default:
                textView = (TextView) findViewById(R.id.textViewGamerName1);

        }

        return textView;
    }

    /**
     * Icon for the active-player badge, with the same mapping as getDrawableGamer.
     */
    private int getGamerIcon(int id) {
        int icon = R.drawable.gamer_01;
        switch (id) {
            case 1:
                icon = R.drawable.gamer_01;
                break;
            case 2:
                icon = R.drawable.gamer_02;
                break;
            case 3:
                icon = R.drawable.gamer_03;
                break;
            case 4:
                icon = R.drawable.gamer_04;
                break;

        }
        return icon;
    }

    /**
     * Row for ids 1 to 4; other ids get the first row.
     */
    private LinearLayout getLayoutGamer(int index) {
        LinearLayout layout;
        switch (index) {
            case 1:
                layout = layoutGamer1;
                break;
            case 2:
                layout = layoutGamer2;
                break;
            case 3:
                layout = layoutGamer3;
                break;
            case 4:
                layout = layoutGamer4;
                break;
            default:
                layout = layoutGamer1;
        }

        return layout;

    }

    /**
     * Bar for ids 1 to 4; other ids get the first bar.
     */
    private ProgressBar getprogressBar(int index) {
        ProgressBar progressBar;
        switch (index) {
            case 1:
                progressBar = progressBar1;
                break;
            case 2:
                progressBar = progressBar2;
                break;
            case 3:
                progressBar = progressBar3;
                break;
            case 4:
                progressBar = progressBar4;
                break;
            default:
                progressBar = progressBar1;
        }

        return progressBar;

    }

    /**
     * Caption line offering the card to the given player.
     */
    private String getOfferGamerText(EntityGamer gamer) {
        return gamer.getGamerAlias() + " " + getString(R.string.caption_offer_to_gamer);
    }

    /**
     * Shows the box at once at full opacity; what its button does next depends on the saved
     * action, as handled in buttonRichdadBox01.
     */
    private void showRichDadBox(String title, String caption) {
        TextView textViewRichDadBoxTitle = (TextView) findViewById(R.id.textViewRichDadBoxTitle);
        TextView textViewRichDadBox = (TextView) findViewById(R.id.textViewRichDadBox);
        textViewRichDadBoxTitle.setText(title);
        textViewRichDadBox.setText(caption);
        frameLayoutRichdadBox.setAlpha(1);
        frameLayoutRichdadBox.setVisibility(View.VISIBLE);

    }

    /**
     * TRIM_MEMORY_COMPLETE is matched, but nothing is done for it or for any other level.
     */
    @Override
    public void onTrimMemory(int level) {
        switch (level) {
            case TRIM_MEMORY_COMPLETE:
                break;


        }
    }

}
