/*
 * Start screen that gates play behind a device-bound activation check against a remote web
 * service, then offers menus to start or continue a game. onCreate forces the locale, inflates the
 * layout, opens the game data source and asks for the needed permissions. Once they are granted,
 * either at once or later through onRequestPermissionsResult, it runs initialization, which binds
 * views and seeds reference data, and then CheckValidation. Validation runs asynchronously through
 * Retrofit: a first run goes through isRegister and possibly registery, and later runs go through
 * validationAgain; these store the returned token and server id in the system record and usually
 * end in starting. starting compares the locally decoded token with the device identifier from
 * getImeiId. The callbacks set the fields finishValidation, Israting and upfile, and the later
 * click handlers read them.
 */
package org.evvidex.cashflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGame;
import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceInitData;
import org.evvidex.cashflow.EntityFramwork.Entities.EntitySys;
import org.evvidex.cashflow.api.EvvidexApi;
import org.evvidex.cashflow.api.jsonSampleValue;
import org.evvidex.cashflow.api.jsonUpdate;
import org.evvidex.cashflow.classes.Enum.EnumActionType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the activity's view references, lazily bound panels and the validation flags that the
 * asynchronous web-service callbacks share with the click handlers.
 */
public class StartGameActivity extends Activity {
    /**
     * Opened in onCreate before any validation step runs; the callbacks and the continue button
     * read and save the system record and the current game through this instance.
     */
    DataSourceGame dataSourceGame;
    CoordinatorLayout mainLayoutStartGame;
    FrameLayout frameLayoutStartGameButtons;
    FrameLayout frameMoreOption;

    FrameLayout frameSplash;
    TextView textViewSplashWaitCaption;
    FrameLayout frame_rating;
    EditText editText_rating;
    RatingBar ratingBar_rating;
    Button buttonNewGame;
    Button buttonContinueGame;
    Button buttonProgrammingData;
    Button buttonStartActionExit;
    TextView textViewAppId;

    Button buttonMore_01;
    Button buttonMore_02;
    Button buttonMore_03;
    Button buttonMore_04;
    Button buttonMore_05;
    Button buttonMore_06;
    /**
     * Stays 0 until the rating button's listener has been bound, then becomes 1, so
     * showRatingFrame attaches the listener only once.
     */
    private int IsLoad_ration = 0;
    /**
     * Gates the background-tap toggle of the game buttons. It is set true by starting on a token
     * match, after a successful registration, or when the server reports state "2" while the token
     * is still "notoken".
     */
    boolean finishValidation = false;
    /**
     * validationAgain sets this to 1 when the server's temp field is "-1"; starting then opens the
     * rating frame, but only if the device is online.
     */
    private int Israting = 0;
    /**
     * Keeps the last update descriptor passed to showNewUpdate, so the download button's click
     * handler can read its APK path later.
     */
    jsonUpdate upfile;

    /**
     * Warns with a toast when offline but still builds the panel. Views are looked up and
     * listeners bound only while buttonMore_01 is still null, so later openings reuse them and the
     * title suffix is not appended twice.
     */
    private void moreOptionShow() {
        if (!isNetworkAvailable(this)) {
            smsShow(getString(R.string.moreoption_sms));
        }
        if (buttonMore_01 == null) {
            TextView textViewMore_Title = findViewById(R.id.textViewMore_Title);
            // Appends the version label to whatever title text the layout provides, for example
            // "More" becomes "More 2.0.9".
            String title = textViewMore_Title.getText().toString() + " 2.0.9";
            textViewMore_Title.setText(title);

            buttonMore_01 = (Button) findViewById(R.id.buttonMore_01);
            buttonMore_02 = (Button) findViewById(R.id.buttonMore_02);
            buttonMore_03 = (Button) findViewById(R.id.buttonMore_03);
            buttonMore_04 = (Button) findViewById(R.id.buttonMore_04);
            buttonMore_05 = (Button) findViewById(R.id.buttonMore_05);

            // Each of the five buttons opens a fixed external web page in the browser through an
            // ACTION_VIEW intent.
            buttonMore_01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/article_cashflow101"));
                    startActivity(browserIntent);
                }
            });
            buttonMore_02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/cashflow_101_Quick_Guide_fa"));
                    startActivity(browserIntent);
                }
            });
            buttonMore_03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/contact-fa"));
                    startActivity(browserIntent);
                }
            });
            buttonMore_04.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/cashflow_comments"));
                    startActivity(browserIntent);
                }
            });
            buttonMore_05.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/vendor_account/"));
                    startActivity(browserIntent);
                }
            });
        }
    }

    /**
     * Back closes overlays from the top down: the rating frame first, then the more-option panel,
     * then the game-button panel. Only when none of these is visible does it finish the whole
     * task.
     */
    @Override
    public void onBackPressed() {
        if (frame_rating.getVisibility() == View.VISIBLE) {
            frame_rating.setVisibility(View.GONE);
        } else if (frameMoreOption.getVisibility() == View.VISIBLE) {
            frameMoreOption.setVisibility(View.GONE);
        } else if (frameLayoutStartGameButtons.getVisibility() == View.VISIBLE) {
            frameLayoutStartGameButtons.setVisibility(View.GONE);
        } else {
            finishAffinity();
        }
    }

    /**
     * setLanguage runs before setContentView, so the layout is inflated after the base resources
     * have been switched to the forced locale.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLanguage();
        setContentView(R.layout.activity_start_game);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Toast.makeText(getBaseContext(), getString(R.string.message_please_lowvertion), Toast.LENGTH_LONG).show();
            finishAffinity();
        }
        // The data source is opened before the permission check because both initialization and
        // validation read the system record and the current game through it.
        dataSourceGame = new DataSourceGame(this);
        dataSourceGame.open();
        // When any permission is missing, checkAndRequestPermissions has already shown the system
        // request and returns false; the flow then resumes in onRequestPermissionsResult, and
        // meanwhile a fixed notice about device data use is toasted.
        if (!checkAndRequestPermissions()) {
            smsShow("ما فقط و فقط مشخصات سخت افزاری دستگاه شما برای ثبت در سرور استفاده می کنیم و به هیچ گزینه دیگری دسترسی نداریم");
        } else {
            initialization();
            CheckValidation();
        }
    }

    /**
     * Forces language code "En" as the JVM default locale and on the base context's resources,
     * including layout direction, whatever the device's language setting is.
     */
    public void setLanguage() {
        String languageToLoad = "En";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        config.setLayoutDirection(locale);
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Request code 1 matches the one used in checkAndRequestPermissions. Only grantResults[0], the
     * first permission in the requested list, is checked; an empty result, as from a cancelled
     * dialog, also finishes the task.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initialization();
                    CheckValidation();
                } else {
                    finishAffinity();
                }
            }
        }
    }

    @Override
    public void onRestart() {

        super.onRestart();
    }

    /**
     * Binds the submit button once, guarded by IsLoad_ration, then shows the frame. A zero-star
     * rating only shows a toast; any nonzero rating sends the score and hides the frame at once,
     * without waiting for the server's reply.
     */
    private void showRatingFrame() {
        if (IsLoad_ration == 0 || frame_rating == null) {
            Button button_rating = (Button) findViewById(R.id.button_rating);
            ratingBar_rating = (RatingBar) findViewById(R.id.ratingBar_rating);
            editText_rating = (EditText) findViewById(R.id.editText_rating);
            button_rating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ratingBar_rating.getRating() == 0) {
                        smsShow(getString(R.string.rating_message_null));
                    } else {
                        sendScore();
                        frame_rating.setVisibility(View.GONE);
                    }
                }
            });
            IsLoad_ration = 1;
        }

        frame_rating.setVisibility(View.VISIBLE);
    }

    /**
     * Gathers every one of the three permissions that is not yet granted and requests them
     * together with request code 1. It returns true only when the list is empty. On Android 6 and
     * later the two network permissions are normal permissions granted at install, so
     * READ_PHONE_STATE is usually the only entry requested.
     */
    private boolean checkAndRequestPermissions() {
        int permission_READ_PHONE_STATE = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_PHONE_STATE);
        int permission_INTERNET = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.INTERNET);
        int permission_ACCESS_NETWORK_STATE = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_NETWORK_STATE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permission_READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_PHONE_STATE);
        }
        if (permission_INTERNET != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.INTERNET);
        }
        if (permission_ACCESS_NETWORK_STATE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * Posts the star rating and the comment with this device's server id, taken from the saved
     * system record. A new Retrofit client is built on every call.
     */
    private void sendScore() {
        int serverid = dataSourceGame.getSys().getServerid();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://vendor.example").addConverterFactory(GsonConverterFactory.create(gson)).build();
        EvvidexApi evvidexAPI = retrofit.create(EvvidexApi.class);
        String comment = editText_rating.getText().toString();
        // Strips "<", ">", and the case-sensitive words "Select" and "from" in that order. For
        // example, "Select x from y <b>" becomes " x  y b".
        comment = comment.replace("<", "");
        comment = comment.replace(">", "");
        comment = comment.replace("Select", "");
        comment = comment.replace("from", "");

        // The rating goes as the float's string form, so four stars is sent as "4.0".
        Call<jsonSampleValue> myApi = evvidexAPI.rating("API_KEY_PLACEHOLDER", String.valueOf(serverid), String.valueOf(ratingBar_rating.getRating()), comment);
        myApi.enqueue(new Callback<jsonSampleValue>() {
            @Override
            public void onResponse(Call<jsonSampleValue> call, Response<jsonSampleValue> response) {
                // A success toast appears only for HTTP 200 where both the ok field and the code
                // field equal "true"; every other reply, and a transport failure, shows the same
                // failure toast.
                if (response.code() == 200) {
                    jsonSampleValue obj = response.body();
                    if (obj.getOk().equals("true") && obj.getCode().equals("true")) {
                        smsShow(getString(R.string.rating_message_ok));
                    } else {
                        smsShow(getString(R.string.rating_message_no));
                    }
                } else {
                    smsShow(getString(R.string.rating_message_no));
                }
            }

            @Override
            public void onFailure(Call<jsonSampleValue> call, Throwable t) {
                smsShow(getString(R.string.rating_message_no));
            }
        });
    }

    /**
     * Shows the splash with the validation caption, then picks a path from the permission state,
     * the saved system record and connectivity.
     */
    private void CheckValidation() {
        frameSplash.setVisibility(View.VISIBLE);
        textViewSplashWaitCaption.setText(getString(R.string.message_validation));
        EntitySys sys = dataSourceGame.getSys();
        // Without READ_PHONE_STATE no request is made and the splash stays up.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "شما به این اپلیکشن اجازه دسترسی به موارد لازم را نداده اید", Toast.LENGTH_LONG);
        } else {
            // A null record means nothing has been saved yet. Registration needs the network, so
            // when offline the splash only shows the connection message and waits.
            if (sys == null) {
                //ایا اولین باره اجرا میشه
                if (!isNetworkAvailable(this)) {
                    textViewSplashWaitCaption.setText(getString(R.string.message_network_connection));
                    //برای بار اول نیاز به اینترنت هست
                } else {
                    isRegister();
                }
            } else {
                //بار دوم یا بیشتر  اجرا میشه
                if (isNetworkAvailable(this)) {
                    // Asks the server again; its reply refreshes the stored token before starting
                    // runs.
                    validationAgain();
                } else {
                    // Offline with a saved record, a token still equal to "notoken" ends the app,
                    // and any other token is checked locally by starting.
                    if (sys != null && sys.getToken().equals("notoken")) {
                        smsShow(getString(R.string.message_network_connection));
                        finishAffinity();
                    } else {
                        starting();
                    }
                }
            }
        }
    }

    /**
     * Has three outcomes. A "notoken" token opens ActivationOnlineActivity and finishes this
     * activity; a token whose decoded form equals the device identifier unlocks the menu; anything
     * else keeps the splash with the raw token in the caption. Callers reach it only after a
     * system record has been read or saved.
     */
    private void starting() {
        EntitySys sys = dataSourceGame.getSys();
        if (sys.getToken().equals("notoken")) {
            Intent intent = new Intent(getApplicationContext(), ActivationOnlineActivity.class);
            startActivity(intent);
            finish();
        } else if (deCodeToken(sys.getToken()).equals(getImeiId())) {
            frameSplash.setVisibility(View.GONE);
            if (isNetworkAvailable(this)) {
                // The rating prompt needs both the flag from validationAgain and a live network.
                if (Israting == 1) {
                    showRatingFrame();
                }
            }
            finishValidation = true;
            // checkUpdate is asynchronous, so the menu is usable before its reply arrives.
            checkUpdate();
        } else {
            textViewSplashWaitCaption.setText("ValidationErrr:  " + sys.getToken());
        }
    }

    /**
     * Returns the identifier that the activation token is compared against. It is empty without
     * the permission, ANDROID_ID from API 29 on, and the telephony device id before that;
     * registery treats an empty result as a missing permission.
     */
    private String getImeiId() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imeiId = "";
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            imeiId = "";
        } else if (Build.VERSION.SDK_INT >= 29) {
            // the IMEI is not readable from Android 10 on, so the ANDROID_ID is used instead
            imeiId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            imeiId = telephonyManager.getDeviceId();
        }
        return imeiId;
    }

    /**
     * Binds views and listeners, seeds each empty reference table, then sets the continue-button
     * state and the app id label. It must run before CheckValidation, because validation and its
     * callbacks use frameSplash and textViewSplashWaitCaption bound here.
     */
    private void initialization() {
        frame_rating = (FrameLayout) findViewById(R.id.frame_rating);
        frameMoreOption = (FrameLayout) findViewById(R.id.frameMoreOption);
        frameMoreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameMoreOption.setVisibility(View.GONE);
            }
        });
        frameSplash = (FrameLayout) findViewById(R.id.frameSplash);
        textViewSplashWaitCaption = (TextView) findViewById(R.id.textViewSplashWaitCaption);
        buttonStartActionExit = (Button) findViewById(R.id.buttonStartActionExit);
        buttonStartActionExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });
        mainLayoutStartGame = (CoordinatorLayout) findViewById(R.id.mainLayoutStartGame);
        // A tap on the background toggles the game-button panel only after validation has
        // finished; opening the panel also hides a visible rating frame.
        mainLayoutStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finishValidation) {
                    if (frameLayoutStartGameButtons.getVisibility() == View.GONE) {
                        frameLayoutStartGameButtons.setVisibility(View.VISIBLE);
                        if (frame_rating != null && frame_rating.getVisibility() == View.VISIBLE) {
                            frame_rating.setVisibility(View.GONE);
                        }
                    } else {
                        frameLayoutStartGameButtons.setVisibility(View.GONE);
                    }
                }
            }
        });
        // This field is bound after the listener above is created; that works because the listener
        // reads the field only when a click happens.
        frameLayoutStartGameButtons = (FrameLayout) findViewById(R.id.frameLayoutStartGameButtons);
        buttonNewGame = (Button) findViewById(R.id.buttonNewGame);
        buttonNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameLayoutStartGameButtons.setVisibility(View.GONE);
                Intent intent = new Intent(getApplicationContext(), CreateGameActivity.class);
                startActivity(intent);
            }
        });
        buttonContinueGame = (Button) findViewById(R.id.buttonContinueGame);
        // With no current game the continue button is hidden here and also disabled further down.
        if (dataSourceGame.currentGame() == null) {
            buttonContinueGame.setVisibility(View.GONE);
        }
        buttonContinueGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameLayoutStartGameButtons.setVisibility(View.GONE);

                // A game whose current action is FinishGame cannot be resumed and only shows a
                // toast. Otherwise Main202Activity opens and this activity finishes, so Back does
                // not return here.
                if (dataSourceGame.currentGame().getCurrentAction() == EnumActionType.FinishGame) {
                    smsShow(getString(R.string.caption_button_finishgame_sms));
                } else {
                    Intent intent = new Intent(getApplicationContext(), Main202Activity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        buttonProgrammingData = (Button) findViewById(R.id.buttonProgrammingData);
        buttonProgrammingData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameLayoutStartGameButtons.setVisibility(View.GONE);
                frameMoreOption.setVisibility(View.VISIBLE);
                moreOptionShow();
            }
        });
        // Each reference table (stocks, doodads, properties, wealth-path items, jobs) is refilled
        // by its reset method only when it has no rows; tables that already have rows are left
        // unchanged.
        DataSourceInitData dataSourceInitData = new DataSourceInitData(this);
        dataSourceInitData.open();
        if (dataSourceInitData.getStockList().toArray().length == 0) {
            dataSourceInitData.resetStocks();
        }
        if (dataSourceInitData.getDoodadList().toArray().length == 0) {
            dataSourceInitData.resetDoodads();
        }
        if (dataSourceInitData.getpropertyList().toArray().length == 0) {
            dataSourceInitData.resetProperties();
        }
        if (dataSourceInitData.getWealthPathItems().toArray().length == 0) {
            dataSourceInitData.resetWealthPathItems();
        }
        if (dataSourceInitData.getJobs().toArray().length == 0) {
            dataSourceInitData.resetJobs();
        }
        dataSourceInitData.close();
        // A second DataSourceGame is opened locally for these reads and closed at the end; the
        // field's instance stays open for the callbacks.
        DataSourceGame dataSourceGame = new DataSourceGame(this);
        dataSourceGame.open();
        if (dataSourceGame.currentGame() == null) {
            buttonContinueGame.setEnabled(false);
        }

        textViewAppId = findViewById(R.id.textViewAppId);
        EntitySys sys = dataSourceGame.getSys();
        if (sys != null) {
            // The label shows "IRC-" followed by the server id, for example id 57 shows "IRC-57".
            // On a first run there is no record yet, so the label keeps its layout text.
            textViewAppId.setText("IRC-" + sys.getServerid());
        }
        dataSourceGame.close();
    }

    /**
     * Registers a device on its first run. It aborts with a toast when the identifier is empty;
     * otherwise it sends the identifier, the device model, the version "19" and the value "2". On
     * success it hides the splash and sets finishValidation but saves no system record, so the
     * next launch goes through isRegister again.
     */
    private void registery() {
        String imei = getImeiId();
        if (imei.isEmpty()) {
            Toast.makeText(getBaseContext(), "شما به این اپلیکشن اجازه دسترسی به اطلاعات سیستم را نداده اید", Toast.LENGTH_LONG).show();
        } else {
            String devicename = Build.MODEL;
            String vertion = String.valueOf(19);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://vendor.example").addConverterFactory(GsonConverterFactory.create(gson)).build();
            EvvidexApi evvidexAPI = retrofit.create(EvvidexApi.class);

            Call<jsonSampleValue> myApi = evvidexAPI.register("API_KEY_PLACEHOLDER", imei, devicename, vertion, "2");
            myApi.enqueue(new Callback<jsonSampleValue>() {
                @Override
                public void onResponse(Call<jsonSampleValue> call, Response<jsonSampleValue> response) {
                    if (response.code() == 200) {
                        jsonSampleValue obj = response.body();
                        if (obj.getOk().equals("true") && obj.getCode().equals("true")) {
                            frameSplash.setVisibility(View.GONE);
                            finishValidation = true;
                        } else {
                            // The suffixes tell the failed branch apart: RF100 means the service
                            // refused, RN200 a non-200 status, RF502 a transport failure. The
                            // splash stays visible in all three cases.
                            textViewSplashWaitCaption.setText(getString(R.string.message_problem_webService) + "RF100");
                        }
                    } else {
                        textViewSplashWaitCaption.setText(getString(R.string.message_problem_webService) + "RN200");
                    }
                }

                @Override
                public void onFailure(Call<jsonSampleValue> call, Throwable t) {
                    textViewSplashWaitCaption.setText(getString(R.string.message_problem_webService) + "RF502");
                }
            });
        }
    }

    private void smsShow(String Text) {
        Toast.makeText(this, Text, Toast.LENGTH_LONG).show();
    }

    /**
     * Revalidates a device that already has a saved record. On HTTP 200 it rewrites the stored
     * token: a real code together with the server id, "ReinstallPlease" for "noregister", or "404"
     * when ok is not "true". It then saves the record and lets starting judge it, apart from the
     * state "2" shortcut below.
     */
    private void validationAgain() {
        String imei = getImeiId();
        String devicename = Build.MODEL;
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://vendor.example").addConverterFactory(GsonConverterFactory.create(gson)).build();
        EvvidexApi evvidexAPI = retrofit.create(EvvidexApi.class);
        Call<jsonSampleValue> myApi = evvidexAPI.validation("API_KEY_PLACEHOLDER", imei, devicename);
        myApi.enqueue(new Callback<jsonSampleValue>() {
            @Override
            public void onResponse(Call<jsonSampleValue> call, Response<jsonSampleValue> response) {
                if (response.code() == 200) {
                    jsonSampleValue obj = response.body();
                    EntitySys sys = dataSourceGame.getSys();
                    if (obj.getOk().equals("true")) {
                        if (!obj.getCode().equals("noregister")) {
                            sys.setToken(obj.getCode());
                            // The id field must be a decimal integer string, for example "57"
                            // becomes 57.
                            sys.setServerid(Integer.parseInt(obj.getId()));
                        } else {
                            sys.setToken("ReinstallPlease");
                        }
                        // This compares strings for inequality, not size, so both "18" and "20"
                        // trigger updatever, while an empty num skips it.
                        if (!obj.getNum().isEmpty()) {
                            if (!obj.getNum().equals("19")) {
                                updatever();
                            }
                        }
                    } else {
                        sys.setToken("404");
                    }
                    dataSourceGame.saveSys(sys);

                    // A temp value of "-1" flags the rating prompt that starting shows later.
                    if (obj.getTemp().equals("-1")) {
                        Israting = 1;
                    }

                    // State "2" while the token is still "notoken" opens the menu without
                    // activation and shows the runtest message; every other combination, and any
                    // non-200 status, falls back to starting with the stored token.
                    if (obj.getState().equals("2") && sys.getToken().equals("notoken")) {
                        frameSplash.setVisibility(View.GONE);
                        finishValidation = true;
                        smsShow(getString(R.string.message_runtest_2));
                        if (obj.getTemp().equals("-1")) {
                            showRatingFrame();
                        }
                    } else {
                        starting();
                    }
                } else {
                    starting();
                }
            }

            // On a transport failure a stored "notoken" shows two toasts and ends the app; any
            // other stored token is checked offline by starting.
            @Override
            public void onFailure(Call<jsonSampleValue> call, Throwable t) {
                EntitySys sys = dataSourceGame.getSys();
                if (sys != null && sys.getToken().equals("notoken")) {
                    smsShow(getString(R.string.message_network_connection));
                    smsShow(getString(R.string.message_Error_MaybeFree));
                    finishAffinity();
                } else {
                    starting();
                }
            }
        });
    }

    /**
     * First-run check using the same validation endpoint as validationAgain. A "noregister" code
     * moves on to registery. Any other code creates and saves the first system record with that
     * token and server id, then takes the same state "2" shortcut or calls starting. Failures keep
     * the splash with IRF100, IRN200 or IRF502.
     */
    private void isRegister() {
        textViewSplashWaitCaption.setText(getString(R.string.message_validation));
        String imei = getImeiId();
        String devicename = Build.MODEL;
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://vendor.example").addConverterFactory(GsonConverterFactory.create(gson)).build();
        EvvidexApi evvidexAPI = retrofit.create(EvvidexApi.class);
        Call<jsonSampleValue> myApi = evvidexAPI.validation("API_KEY_PLACEHOLDER", imei, devicename);
        myApi.enqueue(new Callback<jsonSampleValue>() {
            @Override
            public void onResponse(Call<jsonSampleValue> call, Response<jsonSampleValue> response) {
                if (response.code() == 200) {
                    jsonSampleValue obj = response.body();
                    if (obj.getOk().equals("true")) {
                        if (obj.getCode().equals("noregister")) {
                            textViewSplashWaitCaption.setText(getString(R.string.message_please_Wait));
                            registery();
                        } else {
                            EntitySys sys = new EntitySys();
                            sys.setToken(obj.getCode());
                            sys.setServerid(Integer.parseInt(obj.getId()));
                            dataSourceGame.saveSys(sys);
                            if (obj.getState().equals("2") && sys.getToken().equals("notoken")) {
                                frameSplash.setVisibility(View.GONE);
                                finishValidation = true;
                                smsShow(getString(R.string.message_runtest_2));
                            } else {
                                starting();
                            }
                        }
                    } else {
                        textViewSplashWaitCaption.setText(getString(R.string.message_problem_webService) + "IRF100");
                    }
                } else {
                    textViewSplashWaitCaption.setText(getString(R.string.message_problem_webService) + "IRN200");
                }
            }

            @Override
            public void onFailure(Call<jsonSampleValue> call, Throwable t) {
                textViewSplashWaitCaption.setText(getString(R.string.message_problem_webService) + "IRF502");
            }
        });
    }

    /**
     * A null context gives false. It returns true only when there is an active network that
     * reports itself connected, and it needs ACCESS_NETWORK_STATE.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) { // connected to the internet
                if (activeNetworkInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fetches the update descriptor. A version code that parses above 19, for example "20", shows
     * the update button; 19 or lower does nothing, and a null code or a transport failure is
     * ignored silently.
     */
    private void checkUpdate() {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://vendor.example").addConverterFactory(GsonConverterFactory.create(gson)).build();
        EvvidexApi evvidexAPI = retrofit.create(EvvidexApi.class);

        Call<jsonUpdate> myApi = evvidexAPI.getUpdate();
        myApi.enqueue(new Callback<jsonUpdate>() {
            @Override
            public void onResponse(Call<jsonUpdate> call, Response<jsonUpdate> response) {
                if (response.code() == 200) {
                    jsonUpdate obj = response.body();
                    if (obj.getVertion_Code() != null) {
                        int serverVertion = Integer.parseInt(obj.getVertion_Code());
                        if (serverVertion > 19) {
                            showNewUpdate(obj);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<jsonUpdate> call, Throwable t) {

            }
        });
    }

    /**
     * Reports version "19" together with the server id, and only when a saved record has a server
     * id above 0. If the reply has both code and ok equal to "true", it toasts the restart message
     * and ends the task. The catch covers only building and enqueuing the call, not the callback,
     * which runs later.
     */
    private void updatever() {
        try {
            if (dataSourceGame != null && dataSourceGame.getSys() != null && dataSourceGame.getSys().getServerid() > 0) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
                Retrofit retrofit = new Retrofit.Builder().baseUrl("https://vendor.example").addConverterFactory(GsonConverterFactory.create(gson)).build();
                EvvidexApi evvidexAPI = retrofit.create(EvvidexApi.class);

                Call<jsonSampleValue> myApi = evvidexAPI.updatever("UPDATE_KEY_PLACEHOLDER", "" + dataSourceGame.getSys().getServerid(), "19");
                myApi.enqueue(new Callback<jsonSampleValue>() {
                    @Override
                    public void onResponse(Call<jsonSampleValue> call, Response<jsonSampleValue> response) {
                        if (response.code() == 200) {
                            jsonSampleValue obj = response.body();
                            if (obj.getCode().equals("true") && obj.getOk().equals("true")) {
                                smsShow(getString(R.string.message_please_Restart));
                                finishAffinity();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<jsonSampleValue> call, Throwable t) {

                    }
                });
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Looks up buttonMore_06 lazily, since moreOptionShow does not bind it, so it works before the
     * more-option panel has ever opened. It stores the descriptor, enables the button with the
     * update caption, and a click opens the descriptor's APK path through ACTION_VIEW.
     */
    private void showNewUpdate(jsonUpdate jsonUpdate) {
        if (buttonMore_06 == null) {
            buttonMore_06 = (Button) findViewById(R.id.buttonMore_06);
        }
        upfile = jsonUpdate;
        smsShow(getString(R.string.message_update_available_sms));
        buttonMore_06.setText(getString(R.string.message_update_available));
        buttonMore_06.setEnabled(true);
        buttonMore_06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(upfile.getApk_Path()));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Turns the stored token into a string that starting compares with getImeiId. From API 29 on,
     * decoding_android_id does the work. Before that, tokens shorter than 14 characters give "",
     * and longer ones are decoded digit by digit below.
     */
    private String deCodeToken(String X) {
        String ret = "";
        if (Build.VERSION.SDK_INT >= 29) {
            ret = decoding_android_id(X);
        } else {
            if (X.length() < 14) {
                return "";
            } else {
                // The length is taken before the replacements; each replacement swaps one
                // character for one, so the length does not change.
                int len = X.length();
                X = X.replace("j", "1");
                X = X.replace("i", "2");
                X = X.replace("h", "3");
                X = X.replace("g", "4");
                X = X.replace("f", "5");
                X = X.replace("e", "6");
                X = X.replace("d", "7");
                X = X.replace("c", "8");
                X = X.replace("b", "9");
                X = X.replace("a", "0");
                // The first character, now a digit d, is kept as is. Each later character is read
                // through decodeInteger, d is subtracted, and the result is appended. For example,
                // with d = 3, "M" (13) appends "10", "5" appends "2", and "1" appends "-2".
                int firstno = Integer.parseInt(String.valueOf(X.charAt(0)));
                ret = ret + firstno;
                for (int i = 1; i < len; i++) {
                    char nc = X.charAt(i);
                    int value = decodeInteger(String.valueOf(nc));
                    int cal = value - firstno;
                    ret = ret + cal;
                }
            }
        }
        return ret;
    }

    /**
     * Maps one character to a number: the uppercase letters J to N give 10 to 14, D, C, B and A
     * give 15 to 18, and a digit parses to itself. Any other character makes Integer.valueOf throw
     * NumberFormatException.
     */
    private int decodeInteger(String digit) {
        switch (digit) {
            case "J":
                return 10;
            case "K":
                return 11;
            case "L":
                return 12;
            case "M":
                return 13;
            case "N":
                return 14;

            case "D":
                return 15;
            case "C":
                return 16;
            case "B":
                return 17;
            case "A":
                return 18;

            default:
                return Integer.valueOf(digit);
        }
    }

    /**
     * Reverses the string, then replaces each listed two-character pair with one digit; characters
     * outside the pairs pass through unchanged. Because reversal comes first, a stored "a|"
     * reverses to "|a" and becomes "1". Each replaced pair shortens the result by one character.
     */
    private String decoding_android_id(String mystring) {
        StringBuffer sb = new StringBuffer(mystring);
        sb.reverse();
        String new_result = sb.toString();
        new_result = new_result.replace("|a", "1");
        new_result = new_result.replace("-b", "2");
        new_result = new_result.replace(".c", "3");
        new_result = new_result.replace("_d", "4");
        new_result = new_result.replace("|v", "5");
        new_result = new_result.replace("|w", "6");
        new_result = new_result.replace(".o", "7");
        new_result = new_result.replace("|p", "8");
        new_result = new_result.replace(".r", "9");
        new_result = new_result.replace("|u", "0");
        return new_result;
    }
}
