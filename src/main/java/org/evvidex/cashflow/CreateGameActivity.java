/*
 * Builds a new-game setup screen where up to four players are entered, each with a name, age,
 * dream and job, and then stores them as a fresh game. onCreate forces an English locale, wires
 * views and click handlers in init and jobcardSetup, and then opens the editor for player 0. The
 * list entityGamers and the index selectedGamer are shared state. The editor loads the selected
 * entry, the list overlay stages picks in selectedDrame and selectedJob, and saveGamer copies them
 * into the entry after validation. creteNewGame resets the stored game for the chosen gameType,
 * inserts each player with an initial saving transaction, and starts Main202Activity.
 */
package org.evvidex.cashflow;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import org.evvidex.cashflow.ArrayAdapters.ArrayAdapterDreams;
import org.evvidex.cashflow.ArrayAdapters.ArrayAdapterJobs;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGame;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGamer;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceInitData;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityGamer;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityJob;
import org.evvidex.cashflow.EntityFramwork.Entities.EntityWealthPathItem;
import org.evvidex.cashflow.classes.Enum.EnumTransactionType;

public class CreateGameActivity extends AppCompatActivity {

    FrameLayout frameLayoutSelectGameType;
    ImageView imageViewSelect101;
    ImageView imageViewSelect202;
    /**
     * Game variant passed to ResetGame. It starts at 202 and is switched to 101 or 202 only by
     * tapping the matching image in the game-type chooser.
     */
    private int gameType=202;

    LinearLayout linearLayoutMain;
    Button   buttonGoToGame;
    Button   buttonCancel;
    TextView textViewSelectGameType;

    /**
     * Index into entityGamers of the player being edited. setUserName, getGamerToEdit, saveGamer
     * and the cancel handler all read it, so it must be set before those run.
     */
    int selectedGamer = 0;

    ImageButton imageButtonUser1;
    ImageButton imageButtonUser2;
    ImageButton imageButtonUser3;
    ImageButton imageButtonUser4;

    TextView    textViewUserName1;
    TextView    textViewUserName2;
    TextView    textViewUserName3;
    TextView    textViewUserName4;
    ImageButton imageButtonUserAdd;

    FrameLayout frameLayoutUserEdit;

    EditText editTextGamerName;
    EditText editTextGamerAge;

    TextView textViewGamerDream;
    TextView textViewGamerJob;


    FrameLayout frameLayoutNewGameList;
    ListView listViewNewGameList;
    FloatingActionButton floatingActionButtonNewList;
    TextView textViewNewGameListTilte;
    TextView textViewListNote;
    TextView textViewCaption;

    FrameLayout frameLayoutJobCard;
    TextView textViewJobCardTitle;
    TextView textViewJobDesc;
    TextView textViewJobCardIncome;
    TextView textViewJobCardAsset;
    TextView textViewJobCardExp;
    TextView textViewJobCardCashflow;
    TextView textViewJobCardDebt;
    TextView textViewJobCardMore;

    Button buttonSelectJob;
    Button buttonCancelGamer;
    Button buttonGoSaveGamer;

    /**
     * Players in slot order: index 0 maps to imageButtonUser1 and textViewUserName1, and so on up
     * to index 3. init seeds it with one entry, so it is never empty while the screen is in use.
     */
    ArrayList<EntityGamer> entityGamers;

    ArrayAdapterDreams arrayAdapterDreams;
    ArrayAdapterJobs arrayAdapterJobs;
    ScrollView scrollViewJobCard;

    /**
     * Dream picked from the list during the current edit, or null if none was picked. showUserEdit
     * clears it, so saveGamer keeps the player's stored dream unless a new one is chosen.
     */
    EntityWealthPathItem selectedDrame;
    /**
     * Job picked from the list during the current edit, or null. As with selectedDrame, a null
     * value leaves the player's stored job fields untouched on save.
     */
    EntityJob selectedJob;

    /**
     * Tracks which way the list FAB moves next: false means scroll down and show the up arrow,
     * true means jump to the top. dramsListShow and jobsListShow reset it to false each time the
     * overlay opens.
     */
    private boolean fabStatus = false;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the inflated layout and getString calls resolve
        // against the English configuration.
        setLanguage();
        setContentView(R.layout.activity_create_game);

        // Order matters. init creates entityGamers with one player and binds the editor views that
        // start uses. jobcardSetup binds the job-card views before any job can be tapped.
        init();
        jobcardSetup();
        start();
    }

    /**
     * Sets the process default Locale and the base context's resource configuration to the "En"
     * locale, including its layout direction. This affects resources loaded after the call.
     */
    public void setLanguage(){
        String languageToLoad  = "En";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        config.setLayoutDirection(locale);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    private void start(){
        // Opens the editor for the seeded first player, so the screen begins in player editing
        // rather than on the main summary.
        showUserEdit(0);
    }

    private void init(){

        scrollViewJobCard = (ScrollView) findViewById(R.id.scrollViewJobCard);

        buttonGoToGame = (Button) findViewById(R.id.buttonGoToGame);
        buttonGoToGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creteNewGame();
            }
        });

        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass back behaviour directly, bypassing any onBackPressed
                // override in this class.
                CreateGameActivity.super.onBackPressed();
            }
        });

        //initial data
        DataSourceInitData dataSourceInitData = new DataSourceInitData(this);
        // Dreams and jobs are read once between open and close and wrapped in adapters. Both pick
        // lists reuse these adapters for the life of the activity.
        dataSourceInitData.open();
        arrayAdapterDreams=new ArrayAdapterDreams(this,dataSourceInitData.getDreams());
        arrayAdapterJobs  =new ArrayAdapterJobs(this,dataSourceInitData.getJobs());
        dataSourceInitData.close();

        entityGamers= new ArrayList<EntityGamer>();
        EntityGamer gamer1= new EntityGamer();
        // One default player always exists. The cancel handler treats a list of size 1 as the
        // signal to leave the screen.
        entityGamers.add(gamer1);


        frameLayoutJobCard=(FrameLayout)findViewById(R.id.frameLayoutJobCard);

        listViewNewGameList=(ListView)findViewById(R.id.listViewNewGameList);
        // The listener reads fields such as textViewGamerDream and frameLayoutNewGameList that are
        // assigned further down in init. This works because it only runs after init has finished.
        listViewNewGameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The branch is chosen by the exact adapter class currently set by dramsListShow
                // or jobsListShow. A subclass of either adapter would match neither branch.
                if (parent.getAdapter().getClass() == ArrayAdapterDreams.class) {
                    selectedDrame=arrayAdapterDreams.getItem(position);
                    textViewGamerDream.setText(selectedDrame.getTitle());
                    frameLayoutNewGameList.setVisibility(View.GONE);

                } else if (parent.getAdapter().getClass() == ArrayAdapterJobs.class) {
                    selectedJob=arrayAdapterJobs.getItem(position);
                    textViewGamerJob.setText(selectedJob.getTitle());
                    frameLayoutNewGameList.setVisibility(View.GONE);
                    // Only a job pick shows the detail card. It is filled before being made
                    // visible, then scrolled to the top so a card left scrolled from an earlier
                    // pick starts at its title.
                    jobcard_SetData(selectedJob);
                    frameLayoutJobCard.setVisibility(View.VISIBLE);
                    //set scroll focus
                    scrollViewJobCard.fullScroll(ScrollView.FOCUS_UP);


                }

            }
        });

        textViewNewGameListTilte=(TextView)findViewById(R.id.textViewNewGameListTilte);
        textViewListNote=(TextView)findViewById(R.id.textViewListNote);
        frameLayoutNewGameList=(FrameLayout)findViewById(R.id.frameLayoutNewGameList);
        floatingActionButtonNewList = (FloatingActionButton) findViewById(R.id.floatingActionButtonNewList);
        floatingActionButtonNewList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fabStatus) {
                    // Scrolls by count - 1 rows, which moves toward the last item. With a list of
                    // 10 rows it moves 9 positions down.
                    listViewNewGameList.smoothScrollByOffset(listViewNewGameList.getCount() - 1);
                    floatingActionButtonNewList.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    fabStatus=true;
                } else {
                    listViewNewGameList.setSelection(0);
                    floatingActionButtonNewList.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    fabStatus=false;
                }
            }
        });

        textViewUserName1=(TextView)findViewById(R.id.textViewUserName1);
        textViewUserName2=(TextView)findViewById(R.id.textViewUserName2);
        textViewUserName3=(TextView)findViewById(R.id.textViewUserName3);
        textViewUserName4=(TextView)findViewById(R.id.textViewUserName4);

        editTextGamerName=(EditText)findViewById(R.id.editTextGamerName);
        editTextGamerAge=(EditText)findViewById(R.id.editTextGamerAge);

        textViewGamerDream =(TextView)findViewById(R.id.textViewGamerDream);
        textViewGamerDream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dramsListShow();
            }
        });
        textViewGamerJob =(TextView)findViewById(R.id.textViewGamerJob);
        textViewGamerJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jobsListShow();
            }
        });

        textViewSelectGameType = (TextView) findViewById(R.id.textViewSelectGameType);

        textViewCaption = (TextView) findViewById(R.id.textViewCaption);
        String caption = getString(R.string.title_new_game_description);
        String nl      = System.getProperty("line.separator");
        // Replaces each literal two-character "/n" in the caption resource with the platform line
        // separator before display.
        caption        = caption.replace("/n", nl);
        textViewCaption.setText(caption);

        frameLayoutSelectGameType = (FrameLayout) findViewById(R.id.frameLayoutSelectGameType);
        imageViewSelect101 = (ImageView) findViewById(R.id.imageViewSelect101);
        imageViewSelect202 = (ImageView) findViewById(R.id.imageViewSelect202);

        linearLayoutMain=(LinearLayout)findViewById(R.id.linearLayoutMain);

        frameLayoutUserEdit=(FrameLayout)findViewById(R.id.frameLayoutUserEdit);

        imageButtonUserAdd=(ImageButton)findViewById(R.id.imageButtonUserAdd);
        imageButtonUser1=(ImageButton)findViewById(R.id.imageButtonUser1);
        imageButtonUser2=(ImageButton)findViewById(R.id.imageButtonUser2);
        imageButtonUser3=(ImageButton)findViewById(R.id.imageButtonUser3);
        imageButtonUser4=(ImageButton)findViewById(R.id.imageButtonUser4);

        buttonCancelGamer=(Button)findViewById(R.id.buttonCancelGamer);
        buttonGoSaveGamer=(Button)findViewById(R.id.buttonGoSaveGamer);
        buttonGoSaveGamer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveGamer();
            }
        });


        // Appends a blank player, selects it and opens the editor. Example: with 3 players the
        // list grows to 4, selectedGamer becomes 3, slot 4 is shown and the add button is hidden.
        // The cancel handler shows it again after removing an unsaved player.
        imageButtonUserAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntityGamer gamer= new EntityGamer();
                entityGamers.add(gamer);
                selectedGamer = entityGamers.toArray().length - 1;
                CreateGameActivity.this.showUserEdit(selectedGamer);

                //refresh icons
                resetGamerIcons();

                int gamerCount =  entityGamers.toArray().length;
                if (gamerCount==4) {
                    imageButtonUserAdd.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The four slot buttons open the editor at fixed indices 0 to 3. resetGamerIcons keeps a
        // slot hidden unless entityGamers has an entry at that index.
        imageButtonUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateGameActivity.this.showUserEdit(0);
            }
        });
        imageButtonUser2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateGameActivity.this.showUserEdit(1);
            }
        });
        imageButtonUser3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateGameActivity.this.showUserEdit(2);
            }
        });
        imageButtonUser4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateGameActivity.this.showUserEdit(3);
            }
        });
        buttonCancelGamer.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     //one default gamer always exists; cancelling it leaves the screen
                                                     if (entityGamers.toArray().length == 1) {
                                                         CreateGameActivity.super.onBackPressed();
                                                     } else {
                                                         // A player whose alias is still empty was never
                                                         // saved, so cancelling discards it. A saved player
                                                         // is kept and only the editor is closed.
                                                         if (entityGamers.get(selectedGamer).getGamerAlias().isEmpty()) {
                                                             //delete new gamer from data
                                                             entityGamers.remove(selectedGamer);

                                                             //refresh icons
                                                             resetGamerIcons();
                                                             imageButtonUserAdd.setVisibility(View.VISIBLE);
                                                         }
                                                         linearLayoutMain.setVisibility(View.VISIBLE);
                                                         frameLayoutUserEdit.setVisibility(View.GONE);
                                                     }

                                                 }
                                             }
        );



        // Swaps the main panel for the game-type chooser. Each image handler below restores the
        // main panel after recording gameType.
        textViewSelectGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutMain.setVisibility(View.GONE);
                frameLayoutSelectGameType.setVisibility(View.VISIBLE);
            }
        });

        imageViewSelect101.setOnClickListener(new View.OnClickListener() {
            @Override
        public void onClick(View v) {
                gameType=101;
                textViewSelectGameType.setText(CreateGameActivity.this.getString(R.string.app_name_101));
                frameLayoutSelectGameType.setVisibility(View.GONE);
                linearLayoutMain.setVisibility(View.VISIBLE);
            }
        });
        imageViewSelect202.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameType=202;
                textViewSelectGameType.setText(CreateGameActivity.this.getString(R.string.app_name_202));
                frameLayoutSelectGameType.setVisibility(View.GONE);
                linearLayoutMain.setVisibility(View.VISIBLE);
            }
        });

    }

    private void creteNewGame() {
        DataSourceGame dataSourceGame = new DataSourceGame(CreateGameActivity.this);
        dataSourceGame.open();
        // The game is reset for gameType before any players are inserted, so the new players are
        // written into the reset state.
        dataSourceGame.ResetGame(gameType);
        //create game
        DataSourceGamer dataSourceGamer = new DataSourceGamer(CreateGameActivity.this);
        dataSourceGamer.open();

        int gamerCount =  entityGamers.toArray().length;
        for(int i=0;i<gamerCount;i++){
            EntityGamer gamer = entityGamers.get(i);
            // Ids are assigned by list position starting at 1. With three players they receive ids
            // 1, 2 and 3, in slot order.
            gamer.setId(i+1);

            //---add gamer---
            dataSourceGamer.addItem(gamer);

            //add saving
            dataSourceGamer.cashflow(gamer.getJob(this).getCashSaving(), EnumTransactionType.SaveMoney, "", gamer);

        }
        dataSourceGame.close();
        dataSourceGamer.close();
        // The activity is finished and then Main202Activity is started, so back navigation from
        // the game does not return to this setup screen.
        finish();
        Intent intent = new Intent(getApplicationContext(), Main202Activity.class);
        startActivity(intent);
    }



    /**
     * Clears the form and any pending dream or job pick, then refills the form from the stored
     * player. Because the picks are reset to null, saveGamer changes job or dream only if the user
     * picks again during this edit.
     */
    private void showUserEdit(int selected){
        selectedGamer=selected;
        editTextGamerName.setText("");
        editTextGamerAge.setText("");
        selectedDrame=null;
        selectedJob=null;

        getGamerToEdit();

        // INVISIBLE here, unlike the GONE used elsewhere, keeps the main panel's space in the
        // layout while the editor is shown.
        linearLayoutMain.setVisibility(View.INVISIBLE);
        frameLayoutUserEdit.setVisibility(View.VISIBLE);
    }

    /**
     * dramsListShow and jobsListShow share one overlay and one ListView. Swapping the adapter is
     * what later lets the item click handler tell a dream pick from a job pick.
     */
    private void dramsListShow(){
        listViewNewGameList.setAdapter(arrayAdapterDreams);
        textViewNewGameListTilte.setText(getString(R.string.caption_dream_list));
        textViewListNote.setText(getString(R.string.caption_dream_list_note));
        frameLayoutNewGameList.setVisibility(View.VISIBLE);
        // Each opening starts at the top with the down arrow and fabStatus false, so the FAB state
        // matches the list position.
        listViewNewGameList.setSelection(0);
        floatingActionButtonNewList.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        fabStatus=false;
        Toast.makeText(this,getString(R.string.caption_scrollable),Toast.LENGTH_SHORT).show();
    }

    private void jobsListShow(){
        listViewNewGameList.setAdapter(arrayAdapterJobs);
        textViewNewGameListTilte.setText(getString(R.string.caption_job_list));
        textViewListNote.setText(getString(R.string.caption_job_list_note));
        frameLayoutNewGameList.setVisibility(View.VISIBLE);
        listViewNewGameList.setSelection(0);
        floatingActionButtonNewList.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        fabStatus=false;
        Toast.makeText(this,getString(R.string.caption_scrollable),Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides slots 2 to 4, then re-shows the first count - 1 of them. Slot 1 is never hidden.
     * Example: 3 players shows slots 2 and 3, leaving slot 4 hidden. A count of 1 hits the default
     * case and leaves only slot 1.
     */
    private void resetGamerIcons(){
        imageButtonUser2.setVisibility(View.GONE);
        imageButtonUser3.setVisibility(View.GONE);
        imageButtonUser4.setVisibility(View.GONE);
        textViewUserName2.setVisibility(View.GONE);
        textViewUserName3.setVisibility(View.GONE);
        textViewUserName4.setVisibility(View.GONE);
        int gamerCount =  entityGamers.toArray().length;
        switch (gamerCount) {
            case 2:
                textViewUserName2.setVisibility(View.VISIBLE);
                imageButtonUser2.setVisibility(View.VISIBLE);
                break;
            case 3:
                textViewUserName2.setVisibility(View.VISIBLE);
                textViewUserName3.setVisibility(View.VISIBLE);
                imageButtonUser2.setVisibility(View.VISIBLE);
                imageButtonUser3.setVisibility(View.VISIBLE);
                break;
            case 4:
                textViewUserName2.setVisibility(View.VISIBLE);
                textViewUserName3.setVisibility(View.VISIBLE);
                textViewUserName4.setVisibility(View.VISIBLE);
                imageButtonUser2.setVisibility(View.VISIBLE);
                imageButtonUser3.setVisibility(View.VISIBLE);
                imageButtonUser4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    /**
     * Fills the form from entityGamers at selectedGamer. The age field gets the numeric age
     * converted to text, so it is not empty after this call.
     */
    private void getGamerToEdit(){
        EntityGamer gamer=entityGamers.get(selectedGamer);
        editTextGamerName.setText(gamer.getGamerAlias());
        editTextGamerAge.setText(""+gamer.getAge());
        textViewGamerDream.setText(gamer.getDreamTitle());
        textViewGamerJob.setText(gamer.getJobTitle());
    }

    /**
     * Checks only that the four displayed texts are non-empty. The dream and job texts may come
     * from the stored player through getGamerToEdit rather than from a fresh pick.
     */
    private boolean validation(){
        if (editTextGamerName.getText().toString().isEmpty() ||
                (editTextGamerAge.getText().toString().isEmpty()) ||
                (textViewGamerDream.getText().toString().isEmpty()) ||
                (textViewGamerJob.getText().toString().isEmpty()))
            {
            return false;
        } else {
            return true;
        }
    }
    private void saveGamer(){
        if (!validation()) {
            Toast.makeText(this,getString(R.string.message_value_mandertory),Toast.LENGTH_LONG).show();
        } else {
            // The age text is parsed only after validation has confirmed it is non-empty. Example:
            // "13" shows the age message and saves nothing, while "14" passes.
            if (Integer.parseInt(editTextGamerAge.getText().toString()) >= 14 ) {
                //check dream duplication
                int len=entityGamers.toArray().length;
                // Rejects a newly picked dream already held by another player, comparing ids and
                // skipping the player being edited. Re-saving the same player with its own dream
                // passes. Nothing is written when the check fails.
                if (selectedDrame != null) {
                    for (int i = 0; i < len; i++) {
                        if (i != selectedGamer) {
                            if (entityGamers.get(i).getDramId() == selectedDrame.getId()) {
                                Toast.makeText(this, selectedDrame.getTitle() + " " + getString(R.string.message_dream_valid), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                }

                EntityGamer entityGamer=entityGamers.get(selectedGamer);
                entityGamer.setGamerAlias(editTextGamerName.getText().toString());
                // Copying a job resets cash, children count and bank loans to 0. All other money
                // fields come from the picked job, so re-picking a job overwrites earlier values.
                if (selectedJob != null) {
                    entityGamer.setJobId(selectedJob.getId());
                    entityGamer.setJobTitle(selectedJob.getTitle());
                    entityGamer.setSalary(selectedJob.getSalary());
                    entityGamer.setTax(selectedJob.getTax());
                    entityGamer.setChildCost(selectedJob.getChildCost());
                    entityGamer.setChildrenCount(0);
                    entityGamer.setCash(0);
                    entityGamer.setMortgage(selectedJob.getHomeLoanDebt());
                    entityGamer.setCarloan(selectedJob.getCarLoanDebt());
                    entityGamer.setBankloans(0);
                    entityGamer.setOtherExpenses(selectedJob.getOtherCosts());
                    entityGamer.setFamilyLoanDebt(selectedJob.getFamilyLoanDebt());
                    entityGamer.setFamilyLoanDebtMonthly(selectedJob.getFamilyLoanDebtMonthly());
                    entityGamer.setHomeLoanDebtMonthly(selectedJob.getHomeLoanDebtMonthly());
                    entityGamer.setCarLoanDebtMonthly(selectedJob.getCarLoanDebtMonthly());
                }
                if (selectedDrame != null) {
                    entityGamer.setDreamTitle(selectedDrame.getTitle());
                    entityGamer.setDramId(selectedDrame.getId());
                }
                int age=Integer.parseInt(editTextGamerAge.getText().toString());
                entityGamer.setAge(age);

                // Updates the slot label that matches selectedGamer before the editor closes and
                // the main panel returns.
                setUserName(entityGamer.getGamerAlias());
                frameLayoutUserEdit.setVisibility(View.GONE);
                linearLayoutMain.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this,getString(R.string.message_age_valid),Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Maps indices 0 to 3 to the four name labels. Any other index is ignored by the default case.
     */
    private void setUserName(String userName){
        switch(selectedGamer) {
            case 0:
                textViewUserName1.setText(userName);
                break;
            case 1:
                textViewUserName2.setText(userName);
                break;
            case 2:
                textViewUserName3.setText(userName);
                break;
            case 3:
                textViewUserName4.setText(userName);
                break;
            default:
                break;
        }
    }

    ////JOBCARD//////////////////
    private void jobcardSetup(){
        textViewJobCardTitle = (TextView) findViewById(R.id.textViewJobCardTitle);
        textViewJobDesc = (TextView) findViewById(R.id.textViewJobDesc);
        textViewJobCardIncome = (TextView) findViewById(R.id.textViewJobCardIncome);
        textViewJobCardAsset = (TextView) findViewById(R.id.textViewJobCardAsset);
        textViewJobCardExp = (TextView) findViewById(R.id.textViewJobCardExp);
        textViewJobCardDebt = (TextView) findViewById(R.id.textViewJobCardDebt);
        textViewJobCardCashflow = (TextView) findViewById(R.id.textViewJobCardCashflow);
        textViewJobCardMore = (TextView) findViewById(R.id.textViewJobCardMore);
        String nl      = System.getProperty("line.separator");
        String caption_job_more = getString(R.string.caption_job_more);
        // Replaces every literal "nl" substring in the resource text with the platform line
        // separator.
        caption_job_more        = caption_job_more.replace("nl", nl);
        textViewJobCardMore.setText(caption_job_more);

        buttonSelectJob = (Button) findViewById(R.id.buttonSelectJob);
        // Hides the card only. The job was already stored in selectedJob and shown in
        // textViewGamerJob when the list item was tapped.
        buttonSelectJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayoutJobCard.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Fills the card's title and its income, expense, debt, asset and cashflow texts from the
     * job's formatted getters, passing this activity as the Context. textViewJobDesc is not
     * updated here.
     */
    private void jobcard_SetData(EntityJob entityJob){
        textViewJobCardTitle.setText(entityJob.getTitle());

        textViewJobCardIncome.setText(entityJob.getIncome(this));
        textViewJobCardExp.setText(entityJob.getExps(this));
        textViewJobCardDebt.setText(entityJob.getDebts(this));
        textViewJobCardAsset.setText(entityJob.getAssets(this));
        textViewJobCardCashflow.setText(entityJob.getCashflowDay(this));
    }


///END JOBCARD//////////

}
