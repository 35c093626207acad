/*
 * Fetches the customer's activation record from a web service, renders it as a priced invoice, and
 * lets the user complete a name and phone number and then open an online payment link. onCreate
 * binds the views and loads the local EntitySys row, whose server id goes into every request, then
 * calls getCustomerInfo. Each successful fetch is stored in jsonMeObj, which the click handlers
 * read later. Phone numbers travel to and from the server as letter strings and are converted with
 * encodeString and decodeString. Overlay frames shown and hidden over the layout serve as the wait
 * screen, edit form, confirm box and text popup.
 */
package org.evvidex.cashflow;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceGame;
import org.evvidex.cashflow.EntityFramwork.Entities.EntitySys;
import org.evvidex.cashflow.api.EvvidexApi;
import org.evvidex.cashflow.api.jsonIdPayBulid;
import org.evvidex.cashflow.api.jsonMe;
import org.evvidex.cashflow.api.jsonSampleValue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActivationOnlineActivity extends AppCompatActivity {
    /**
     * Overlay frames act as dialogs: frameHide covers the pay panel while customer data is
     * missing, and the others host the edit form, pay confirmation, server wait or error screen,
     * and the long-text popup.
     */
    FrameLayout frameHide,frameLayoutCustomerEdit,frameLayout_Accept,frameLayoutServerConnect,frameLayoutSampleText;
    LinearLayout LinearLayout_paypanel;
    TextView textView_maininfo,textView_maininfoTitle,textViewActivationCaption,textView_Amount,textView_Deduct,textView_Price,textViewMessageBoxTitle,textView_ServerConnection,textViewMessageBoxMessage,textViewSampleText,textViewSampleTextTitle;
    Button buttonCustomerEditSave,buttonCustomerEditBack,buttonTryAgain,buttonExit,buttonActivationPayOnline,buttonMessageBoxYes,buttonMessageBoxNo,buttonCardPay,buttonSampleTextClose;
    EditText editTextCustomerName,editTextPhone;

    /**
     * Local system record; its getServerid value identifies this customer in every server call and
     * in the invoice text.
     */
    EntitySys sys;
    /**
     * Last successful getme response, kept so click handlers can check name, phone and flags; it
     * stays null until the first successful fetch.
     */
    jsonMe jsonMeObj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the layout inflates with the forced English locale and
        // its layout direction.
        setLanguage();
        setContentView(R.layout.activity_activation_online);

        initialization();
        initialization_MessageBoxLayout();
        setOnListeners();
        // The local data source must be opened before getSys is read; sys must be set before
        // getCustomerInfo builds its request.
        DataSourceGame dataSourceGame=new DataSourceGame(ActivationOnlineActivity.this);
        dataSourceGame.open();
        sys=dataSourceGame.getSys();
        // Android calls onResume right after onCreate, so on first start this fetch and the one in
        // onResume both run.
        getCustomerInfo();

    }
    /**
     * Replaces the base context's resource configuration with an English locale and sets the
     * default locale for the process, so strings and layout direction follow it regardless of
     * device settings.
     */
    public void setLanguage(){
        //--------------------String Value Load and Initialization ---------------------------
        String languageToLoad="En";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        config.setLayoutDirection(locale);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }
    /**
     * tryAgain 0 hides the retry button and any other value shows it; the overlay stays up until
     * activationForm_show hides it.
     */
    private void serverConnect_show(int tryAgain,String message){

        if(tryAgain==0){
            buttonTryAgain.setVisibility(View.GONE);
        }else{
            buttonTryAgain.setVisibility(View.VISIBLE);
        }
        textView_ServerConnection.setText(message);
        frameLayoutServerConnect.setVisibility(View.VISIBLE);
    }
    /**
     * Called only after a fetch that returned a real record with token "notoken". If phone or name
     * is empty, frameHide and the edit form are shown, and frameHide being visible later makes the
     * edit form's Back button exit the app.
     */
    private void activationForm_show(){
        frameLayoutServerConnect.setVisibility(View.GONE);
        frameHide.setVisibility(View.GONE);
        LinearLayout_paypanel.setVisibility(View.VISIBLE);
        if(jsonMeObj.getPhone().isEmpty()||jsonMeObj.getCustomer_name().isEmpty()){
            frameHide.setVisibility(View.VISIBLE);
            frameLayoutCustomerEdit.setVisibility(View.VISIBLE);
        }
        if(!jsonMeObj.getPolicy().isEmpty()){
            String policy=jsonMeObj.getPolicy();
            String nl=System.getProperty("line.separator");
            // Server text marks line breaks with the two characters "/n", which are swapped for
            // the platform line separator before display.
            policy=policy.replace("/n",nl);
            samleMessage_Show(getString(R.string.caption_policy),policy);
        }

    }
    /**
     * Prefills the form from the stored record; the phone is shown as digits, decoded from the
     * server's letter form.
     */
    private void customerEdit_Show(){
        editTextCustomerName.setText(jsonMeObj.getCustomer_name());
        editTextPhone.setText(decodeString(jsonMeObj.getPhone()));
        frameLayoutCustomerEdit.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches on every return to the screen, for example after the user comes back from
        // another app.
        getCustomerInfo();
    }



    private void initialization_MessageBoxLayout(){
        buttonMessageBoxYes=(Button)findViewById(R.id.buttonMessageBoxYes);
        buttonMessageBoxNo=(Button)findViewById(R.id.buttonMessageBoxNo);
        buttonMessageBoxYes.setText(getString(R.string.button_caption_pay));
        buttonMessageBoxNo.setText(getString(R.string.caption_cancel));
        buttonMessageBoxYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes hides the confirm box and requests a payment link; No returns to the edit
                // form so the phone shown in the confirm title can be corrected.
                frameLayout_Accept.setVisibility(View.GONE);
                generationPayOnline();

            }
        });
        buttonMessageBoxNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout_Accept.setVisibility(View.GONE);
                customerEdit_Show();
            }
        });
    }
    private void setOnListeners(){
        buttonSampleTextClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                samleMessage_hide();
            }
        });
        // Tapping the invoice title reopens the edit form with the stored name and phone.
        textView_maininfoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerEdit_Show();
            }
        });
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        buttonCardPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Card payment instructions are shown only once both name and phone are on the
                // server record; otherwise the user is sent to the edit form.
                if((!jsonMeObj.getPhone().isEmpty())&&(!jsonMeObj.getCustomer_name().isEmpty())){
                    String cardpay=jsonMeObj.getCardpay_sms();
                    String nl=System.getProperty("line.separator");
                    cardpay=cardpay.replace("/n",nl);
                    samleMessage_Show(buttonCardPay.getText().toString(),cardpay);
                }else{
                    showMessage(getString(R.string.message_customerinfoIsNull));
                    customerEdit_Show();
                }
            }
        });

        buttonCustomerEditSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation requires at least 10 characters in the phone field and a non-empty
                // name; a 9-character phone is rejected with a toast and the form stays open.
                if((editTextPhone.getText().toString().length()>=10)&&(editTextCustomerName.getText().toString().length()!=0)){
                    frameLayoutCustomerEdit.setVisibility(View.GONE);
                    // The form is hidden first; customerUpdate then shows the wait overlay and
                    // refetches the record on success.
                    customerUpdate();
                }else{
                    showMessage(getString(R.string.message_customerEdit_mandertory));
                }

            }
        });
        buttonCustomerEditBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayoutCustomerEdit.setVisibility(View.GONE);
                // frameHide is visible only when name or phone was missing at load, so backing out
                // without saving closes the whole task instead of leaving an incomplete record on
                // screen.
                if(frameHide.getVisibility()==View.VISIBLE){
                    finishAffinity();
                }
            }
        });
        buttonActivationPayOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online pay is allowed only when the flag equals "On" exactly; any other value is
                // itself shown as the toast text.
                if(!jsonMeObj.getOnlinepay().equals("On")){
                    showMessage(jsonMeObj.getOnlinepay());
                    return;
                }
                if((!jsonMeObj.getPhone().isEmpty())&&(!jsonMeObj.getCustomer_name().isEmpty())){
                    // The confirm title shows the phone as digits so the user can check the number
                    // the payment request will use.
                    textViewMessageBoxTitle.setText(getString(R.string.caption_Activation_accept)+" "+decodeString(jsonMeObj.getPhone()));
                    textViewMessageBoxMessage.setText(getString(R.string.caption_Activation_accept_caption));
                    frameLayout_Accept.setVisibility(View.VISIBLE);
                }else{
                    showMessage(getString(R.string.message_customerinfoIsNull));
                    customerEdit_Show();
                }
            }
        });
        buttonTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides its own button while the new request is pending; a failure shows it
                // again.
                serverConnect_show(0,getString(R.string.message_activation_waiting));
                getCustomerInfo();
            }
        });
    }
    /**
     * Shared popup for long server text such as the policy and card payment instructions.
     */
    private void samleMessage_Show(String title,String caption){
        textViewSampleTextTitle.setText(title);
        textViewSampleText.setText(caption);
        frameLayoutSampleText.setVisibility(View.VISIBLE);
    }
    private void samleMessage_hide(){
        frameLayoutSampleText.setVisibility(View.GONE);
    }
    private void initialization() {
        //------------------------- Linear or frame Layout Load and Initialization
        frameHide=(FrameLayout)findViewById(R.id.frameHide);
        frameLayoutCustomerEdit=(FrameLayout)findViewById(R.id.frameLayoutCustomerEdit);
        frameLayout_Accept=(FrameLayout)findViewById(R.id.frameLayout_Accept);
        frameLayoutServerConnect=(FrameLayout)findViewById(R.id.frameLayoutServerConnect);
        frameLayoutSampleText=(FrameLayout)findViewById(R.id.frameLayoutSampleText);
        LinearLayout_paypanel=(LinearLayout)findViewById(R.id.LinearLayout_paypanel);
        //------------------------- TextView Load and Initialization
        textView_maininfoTitle=(TextView)findViewById(R.id.textView_maininfoTitle);
        textViewActivationCaption=(TextView)findViewById(R.id.textViewActivationCaption);
        textView_maininfo=(TextView)findViewById(R.id.textView_maininfo);
        textView_Amount=(TextView)findViewById(R.id.textView_Amount);
        textView_Deduct=(TextView)findViewById(R.id.textView_Deduct);
        textView_Price=(TextView)findViewById(R.id.textView_Price);
        textViewMessageBoxTitle=(TextView)findViewById(R.id.textViewMessageBoxTitle);
        textViewMessageBoxMessage=(TextView)findViewById(R.id.textViewMessageBoxMessage);
        textView_ServerConnection=(TextView)findViewById(R.id.textView_ServerConnection);
        textViewSampleText=(TextView)findViewById(R.id.textViewSampleText);
        textViewSampleTextTitle=(TextView)findViewById(R.id.textViewSampleTextTitle);
        //------------------------- Button Load and Initialization
        buttonCardPay=(Button)findViewById(R.id.buttonCardPay);
        buttonActivationPayOnline=(Button)findViewById(R.id.buttonActivationPayOnline);
        buttonCustomerEditSave=(Button)findViewById(R.id.buttonCustomerEditSave);
        buttonCustomerEditBack=(Button)findViewById(R.id.buttonCustomerEditBack);
        buttonTryAgain=(Button)findViewById(R.id.buttonTryAgain);
        buttonExit=(Button)findViewById(R.id.buttonExit);
        buttonSampleTextClose=(Button)findViewById(R.id.buttonSampleTextClose);
        //----------------- EditText Load and Initialization
        editTextPhone=(EditText)findViewById(R.id.editTextPhone);
        editTextCustomerName=(EditText)findViewById(R.id.editTextCustomerName);
    }
    private void TestgetCustomerInfo2(){
        buttonTryAgain.setVisibility(View.GONE);
        LinearLayout_paypanel.setVisibility(View.VISIBLE);
        buttonActivationPayOnline.setVisibility(View.VISIBLE);

        jsonMe obj=new jsonMe();
        obj.setAmount("10000");
        obj.setCustomer_name("کاربر نمونه");
        obj.setDeduct("2000");
        obj.setDeviceName("Sumsong Galexy platinium");
        obj.setFooter(" شرکت نمونه ثبت 100000 /n وب سایت shop.example /n تلفن : 55500000 6:00 الی 14:00 /n تماس اضطراری و پیامک : 09000000000 /n");
        obj.setId("2020");
        obj.setPhone("PTPPPPPPPPP");

        jsonMeObj=obj;
        generationFactorString(obj);

    }
    /**
     * Shows the wait overlay, then asks the server for this customer's record by server id; the
     * callback runs on the main thread and either shows an error with retry or renders the invoice
     * and decides whether to continue.
     */
    private void getCustomerInfo(){//-------------------------------------------Wait for Server
        serverConnect_show(0,getString(R.string.message_activation_waiting));
        //--------------------Custom Json Deseialization.---------
        Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        //--------------------Creating object Retrofit-----------
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl("https://shop.example")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Retrofit generates the EvvidexApi implementation; the client and Gson are rebuilt on
        // each call.
        EvvidexApi evvidexAPI=retrofit.create(EvvidexApi.class);
        //--------------------------Creating Server Json Input to EvvidexApi
        Call<jsonMe> myApi=evvidexAPI.getme("YOUR_API_KEY",sys.getServerid());
        myApi.enqueue(new Callback<jsonMe>() {
            @Override
            public void onResponse(Call<jsonMe> call, Response<jsonMe> response) {
                int httpLogcode=response.code();
                // Any status other than 200 shows the problem message with the code appended, e.g.
                // a 500 response appends "500", and enables retry.
                if(!(httpLogcode==200)){
                    serverConnect_show(1,getString(R.string.message_activation_problem)+httpLogcode );
                    return;
                }
                jsonMe obj=response.body();
                assert obj != null;
                // An id of "0" marks a record the server could not find; nothing is rendered or
                // stored in that case.
                if(obj.getId().equals("0")){
                    serverConnect_show(1,getString(R.string.message_activation_noFind));
                    return;
                }
                // The invoice is rendered before jsonMeObj is replaced, so the old record stays in
                // place if parsing amounts throws.
                generationFactorString(obj);


                jsonMeObj=obj;
                // Only the literal token "notoken" continues to the activation form; any other
                // token closes every activity in the task and asks for a restart.
                if(!jsonMeObj.getToken().equals("notoken")){
                    finishAffinity();
                    showMessage(getString(R.string.message_please_Restart));
                }else{
                    activationForm_show();
                }
            }

            @Override
            public void onFailure(Call<jsonMe> call, Throwable t) {
                serverConnect_show(1,  getString(R.string.message_Error_onFailure));

            }
        });
    }

    @Override
    public void onBackPressed() {
        // First Back closes the edit form whenever it is not GONE; once it is closed, Back exits
        // the task.
        if(frameLayoutCustomerEdit.getVisibility()!=View.GONE){
            frameLayoutCustomerEdit.setVisibility(View.GONE);
        }else{
            finishAffinity();
        }

    }

    private void generationFactorString(jsonMe customer){
        String maininfo=getString(R.string.message_activation_factor);
        String nl=System.getProperty("line.separator");
        maininfo=maininfo.replace("/n",nl);
        maininfo=maininfo.replace("@customername",customer.getCustomer_name().toString());
        maininfo=maininfo.replace("@Phone",decodeString(customer.getPhone().toString()));
        // The customer id shown comes from the local record with the fixed suffix "-IRC", not from
        // the server response.
        maininfo=maininfo.replace("@CustomerId",sys.getServerid()+"-IRC");
        maininfo=maininfo.replace("@deviceName",customer.getDeviceName().toString());

        // Card pay is visible only when the flag equals "On" exactly.
        if(customer.getCardpay().equals("On")){
            buttonCardPay.setVisibility(View.VISIBLE);
        }else{
            buttonCardPay.setVisibility(View.GONE);
        }



        // "#,###" groups thousands, e.g. 10000 prints as "10,000" with default grouping symbols
        // for the locale set earlier.
        NumberFormat formatter = new DecimalFormat("#,###");
        String amout=getString(R.string.message_activation_Pricing_amount);
        // Integer.parseInt throws NumberFormatException for empty, decimal or out-of-range amount
        // strings.
        amout=amout.replace("@amount",formatter.format(Integer.parseInt(customer.getAmount()))+" ");
        textView_Amount.setText(amout);

        String deduct=getString(R.string.message_activation_Pricing_deduct);
        deduct=deduct.replace("@deduct",formatter.format(Integer.parseInt(customer.getDeduct()))+" ");
        // The server's deduction note is appended after three spaces.
        deduct=deduct+"   "+customer.getDeductext().toString();
        textView_Deduct.setText(deduct);
        // Net price is amount minus deduct, e.g. 10000 - 2000 = 8000, shown as "8,000"; a deduct
        // larger than the amount gives a negative price.
        int finishamount=Integer.parseInt(customer.getAmount())-Integer.parseInt(customer.getDeduct());
        String price=getString(R.string.message_activation_Pricing_price);
        price=price.replace("@price",""+formatter.format(finishamount));
        textView_Price.setText(price);

        // Footer uses the same "/n" line-break marker as the other server text.
        String footer=customer.getFooter().replace("/n",nl);


        textView_maininfo.setText(maininfo);
        textViewActivationCaption.setText(footer);
    }

    /**
     * Maps each character through decodeChar and concatenates the results, so the output always
     * has the same length as the input.
     */
    private String decodeString(String str){
        String strval="";
        for(int i =0 ;i<str.length();i++) {
            String ch=String.valueOf(str.charAt(i));
            strval=strval+decodeChar(ch);
        }
        return strval;
    }
    /**
     * Covers ten letters, each mapped to one digit; any other character, including lowercase,
     * becomes "X".
     */
    private String decodeChar(String c){
        String s;
        switch (c){
            case "P":
                s="0";
                break;
            case "Q":
                s="1";
                break;
            case "S":
                s="2";
                break;
            case "Z":
                s="3";
                break;
            case "V":
                s="4";
                break;
            case "B":
                s="5";
                break;
            case "N":
                s="6";
                break;
            case "L":
                s="7";
                break;
            case "M":
                s="8";
                break;
            case "T":
                s="9";
                break;
            default:
                s="X";
                break;
        }
        return s;
    }
    /**
     * Inverse of decodeString for digit strings: each character is parsed as one digit and mapped
     * to its letter. A non-digit such as a space or "+" makes Integer.parseInt throw
     * NumberFormatException, and because Integer.parseInt accepts any Unicode decimal digit,
     * non-ASCII digits encode to the same letters as ASCII ones.
     */
    private String encodeString(String str){
        String strval="";
        for(int i =0 ;i<str.length();i++) {
            int digit=Integer.parseInt(String.valueOf(str.charAt(i)));
            strval=strval+encodeChar(digit);
        }
        return strval;
    }
    /**
     * encodeString only passes values 0 to 9, so the "X" default is reached only by other callers.
     */
    private String encodeChar(int c){
        String s;
        switch (c){
            case 0:
                s="P";
                break;
            case 1:
                s="Q";
                break;
            case 2:
                s="S";
                break;
            case 3:
                s="Z";
                break;
            case 4:
                s="V";
                break;
            case 5:
                s="B";
                break;
            case 6:
                s="N";
                break;
            case 7:
                s="L";
                break;
            case 8:
                s="M";
                break;
            case 9:
                s="T";
                break;
            default:
                s="X";
                break;
        }
        return s;
    }
    /**
     * Uses the base context; LENGTH_LONG keeps server and error text readable.
     */
    private void showMessage(String sms){
        Toast.makeText(getBaseContext(),sms,Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the name and the letter-encoded phone for this server id; on success the record is
     * fetched again, so jsonMeObj and the invoice show what the server saved.
     */
    private void customerUpdate(){//-------------------------------------------Wait for Server
        serverConnect_show(0,getString(R.string.message_activation_waiting));
        //--------------------Custom Json Deseialization.---------
        Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        //--------------------Creating object Retrofit-----------
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl("https://shop.example")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        EvvidexApi evvidexAPI=retrofit.create(EvvidexApi.class);
        //--------------------------Creating Server Json Input to EvvidexApi
        Call<jsonSampleValue> myApi=evvidexAPI.customerupdate("YOUR_API_KEY", ""+sys.getServerid(), editTextCustomerName.getText().toString(),encodeString(editTextPhone.getText().toString()));
        myApi.enqueue(new Callback<jsonSampleValue>() {
            @Override
            public void onResponse(Call<jsonSampleValue> call, Response<jsonSampleValue> response) {
                int httpLogcode=response.code();
                if(!(httpLogcode==200)){
                    serverConnect_show(1,getString(R.string.message_activation_problem)+httpLogcode );
                    return;
                }
                jsonSampleValue obj=response.body();
                // Only the literal string "false" counts as a rejected update; any other value
                // proceeds to the refetch.
                if(obj.getOk().equals("false")){
                    serverConnect_show(1,  getString(R.string.message_Error_onFailure));
                    return;
                }

                getCustomerInfo();
            }

            @Override
            public void onFailure(Call<jsonSampleValue> call, Throwable t) {
                serverConnect_show(1,  getString(R.string.message_Error_onFailure));

            }
        });
    }
    /**
     * Requests a payment link for the stored phone, sent as plain digits rather than the letter
     * form used by customerupdate. No wait overlay is shown, so errors appear only as toasts.
     */
    private void generationPayOnline(){
        //--------------------Custom Json Deseialization.---------
        Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        //--------------------Creating object Retrofit-----------
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl("https://shop.example")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        EvvidexApi evvidexAPI=retrofit.create(EvvidexApi.class);

        Call<jsonIdPayBulid> myApi=evvidexAPI.makeIdPay("YOUR_API_KEY", sys.getServerid(),decodeString(jsonMeObj.getPhone()));
        myApi.enqueue(new Callback<jsonIdPayBulid>(){

            @Override
            public void onResponse(Call<jsonIdPayBulid> call, Response<jsonIdPayBulid> response) {
                int httpLogcode=response.code();
                if(!(httpLogcode==200)){
                    showMessage("مشکل در اتصال به وب سرویس کد : "+httpLogcode );
                    return;
                }
                jsonIdPayBulid obj=response.body();
                // A link of "0" means the server could not create a payment; the returned id is
                // shown in the message.
                if("0".equals(obj.getLink())){
                    showMessage("مشکل در اتصال به درگاه پراخت کد : "+obj.getId());
                    return;
                }
                    //Jump to Payment
                    String url = obj.getLink();
                    Uri uri = Uri.parse(url);
                    // ACTION_VIEW hands the link to whatever app handles it, typically a browser,
                    // and the app's task is then closed, so coming back starts a fresh launch.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    finishAffinity();
            }

            @Override
            public void onFailure(Call<jsonIdPayBulid> call, Throwable t) {
                showMessage(getString(R.string.message_Error_onFailure));
                // After a network failure the pay button is hidden and retry shown; retry goes
                // through getCustomerInfo, which refetches the record.
                buttonActivationPayOnline.setVisibility(View.GONE);
                buttonTryAgain.setVisibility(View.VISIBLE);
            }
        });

    }
}
