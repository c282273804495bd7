/*
 * Builds a screen of eight link entries whose text, link suffixes and share settings all come from
 * the private "vibe" preferences file, read in onCreate. Tapping an image calls kevalkumar, which
 * tries a matching installed app first and otherwise opens a link built from myers. After the view
 * is set up, the "reyes" JSON is parsed into bubble and its carrier41 goes to jour, whose fields
 * gate a guarded pair of doncaster calls. The share menu reuses the cached myers and aides
 * strings, and activity results are passed straight to doncaster.onActivityResult.
 */
package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class bypass extends Activity {

    /**
     * These strings are cached in onCreate and read later by the share menu and kevalkumar.
     * onCreate runs before any click or menu event, so those readers always see the loaded values.
     */
    String reap;
    String traveled;
    String naturally;
    SharedPreferences glendale;
    SharedPreferences.Editor humidity;

    String myers;
    String aides;
    String succeeded;
    String donated;
    String firefly;
    String flaming;
    /**
     * Default for every getString lookup here, so a missing key returns this value instead of
     * null.
     */
    String funeral;
    /**
     * Closes the activity, the same effect as the listener on the comedies button.
     */
    public void exits(View v)
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.derivative);
        Button neds=(Button)findViewById(R.id.comedies);
        final Context context=this;
        neds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read this preferences file.
        glendale=getSharedPreferences("vibe", 0);

        funeral="";
        reap=glendale.getString("secrets",funeral);
        traveled=glendale.getString("dhanvant",funeral);
        naturally=glendale.getString("newly",funeral);
        myers=glendale.getString("societal",funeral);
        firefly=glendale.getString("nipples",funeral);
        flaming=glendale.getString("mediation",funeral);
        succeeded=glendale.getString("increments",funeral);
        aides=glendale.getString("scriptures",funeral);
        donated=glendale.getString("refining",funeral);
        // Opens the same "vibe" file again to copy the "secrets" value into "rains". apply()
        // writes in the background without blocking onCreate.
        SharedPreferences prefs = getSharedPreferences("vibe", 0);
        SharedPreferences.Editor editor1 = prefs.edit();
        editor1.putString("rains", reap).apply();


        // Each of the eight blocks has the same shape: a label from its own key, a caption from
        // the shared "after" key, and an image whose click opens that block's link.
        TextView letter=(TextView)findViewById(R.id.stirring);
        letter.setText(glendale.getString("arising",funeral));
        TextView pissed=(TextView)findViewById(R.id.bellsouth);
        pissed.setText(glendale.getString("fairness",funeral));
        ImageView emir=(ImageView)findViewById(R.id.polar);
        TextView iraq=(TextView)findViewById(R.id.squad);
        iraq.setText(glendale.getString("after",funeral));
        emir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The link suffix is read when the image is clicked, not at create time, so a
                // later change to "boats" takes effect without recreating the screen.
                kevalkumar(context,glendale.getString("boats",funeral));
            }
        });
        TextView lashes=(TextView)findViewById(R.id.when);
        lashes.setText(glendale.getString("nudity",funeral));
        ImageView scare=(ImageView)findViewById(R.id.bennett);
        TextView growths=(TextView)findViewById(R.id.apostle);
        growths.setText(glendale.getString("after",funeral));
        scare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                kevalkumar(context,glendale.getString("pizza",funeral));
            }
        });
        TextView dici12=(TextView)findViewById(R.id.municipal);
        dici12.setText(glendale.getString("mccormick",funeral));
        ImageView chimes=(ImageView)findViewById(R.id.friendship);
        TextView stools=(TextView)findViewById(R.id.gadhadhar);
        stools.setText(glendale.getString("after",funeral));
        chimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                kevalkumar(context,glendale.getString("uruguay",funeral));
            }
        });
        TextView eat2=(TextView)findViewById(R.id.climbing);
        eat2.setText(glendale.getString("kundan",funeral));
        ImageView manifesting=(ImageView)findViewById(R.id.occupy);
        TextView capabilities=(TextView)findViewById(R.id.tyrosine);
        capabilities.setText(glendale.getString("after",funeral));
        manifesting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                kevalkumar(context,glendale.getString("ladders",funeral));
            }
        });
        TextView viii=(TextView)findViewById(R.id.satellite);
        viii.setText(glendale.getString("proof",funeral));
        ImageView paris=(ImageView)findViewById(R.id.noel);
        TextView injection2=(TextView)findViewById(R.id.deletion);
        injection2.setText(glendale.getString("after",funeral));
        paris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                kevalkumar(context,glendale.getString("license",funeral));
            }
        });
        TextView janet=(TextView)findViewById(R.id.gmail);
        janet.setText(glendale.getString("generators",funeral));
        ImageView whenever=(ImageView)findViewById(R.id.stuffed);
        TextView trick=(TextView)findViewById(R.id.shubhankar);
        trick.setText(glendale.getString("after",funeral));
        whenever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                kevalkumar(context,glendale.getString("apples",funeral));
            }
        });
        TextView liquor=(TextView)findViewById(R.id.warmth);
        liquor.setText(glendale.getString("evansville",funeral));
        ImageView protecting=(ImageView)findViewById(R.id.bombing);
        TextView publicity=(TextView)findViewById(R.id.guam);
        publicity.setText(glendale.getString("after",funeral));
        protecting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                kevalkumar(context,glendale.getString("finest",funeral));
            }
        });
        TextView choiceBox=(TextView)findViewById(R.id.monde);
        choiceBox.setText(glendale.getString("listmania",funeral));
        ImageView option=(ImageView)findViewById(R.id.gina);
        TextView optionText=(TextView)findViewById(R.id.videogames);
        optionText.setText(glendale.getString("after",funeral));
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                kevalkumar(context,glendale.getString("takshak",funeral));
            }
        });
        // The black background is set in code, so it overrides whatever background the layout file
        // defines for mainLL.
        RelativeLayout rl= (RelativeLayout)findViewById(R.id.mainLL);
        rl.setBackgroundColor(Color.rgb(0,0,0));
        Gson gson = new Gson();
        String json = glendale.getString("reyes","");
        // Only carrier41 is used from the parsed object, and it becomes the input to jour.
        bubble config = gson.fromJson(json,bubble.class);
        // A null carrier41 is replaced with "", so jour always receives a non-null string.
        if(config.carrier41==null)
        {
            config.carrier41="";
        }
        // init is called before jour is built and before any of the doncaster checks below.
        doncaster.init(this);
        jour ad=new jour(config.carrier41);
        // All five conditions must hold, and && evaluates them left to right, so shouldShow runs only
        // after the others pass. For example, with "offenses" stored as 0 and "tout" as true, the
        // stored-flag checks pass. With "offenses" at 1, the whole branch is skipped.
        if(doncaster.dailyShowCount(this,traveled)<ad.dailyShowCap&&doncaster.dailyClickCount(this,traveled)<ad.dailyClickCap&&glendale.getLong("offenses",0)<1&&glendale.getBoolean("tout",false)&&doncaster.shouldShow(this, traveled, ad.repeatStart, ad.repeatInterval, ad.repeatMax)){
            // setNetwork runs before loadAndShow, and both use values taken from the same jour instance.
            doncaster.setNetwork(ad.network);
            doncaster.loadAndShow(ad.adId,this,ad.preRollMillis,traveled);}

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds the forma menu items; only action_share gets special handling, and any other item
        // goes to the default handler.
        getMenuInflater().inflate(R.menu.forma, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the myers prefix followed by this app's package name, and the
                // MIME type comes from the stored aides value.
                sendIntent.putExtra(Intent.EXTRA_TEXT, myers+getPackageName());
                sendIntent.setType(aides);
                startActivity(sendIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    // Opens the link in the preferred app if installed, otherwise falls back to the web address.
    public void kevalkumar(Context context, String mynum) {

        // The target URI is naturally + mynum. Every activity able to view it is listed, so a
        // specific app can be chosen over the system's default handler.
        Intent promptInstall = new Intent(Intent.ACTION_VIEW,Uri.parse(naturally+mynum));
        boolean found = false;
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentActivities(promptInstall, 0);
        for(ResolveInfo info : apps)
        {
            // The first resolved activity whose package equals succeeded is launched, and break
            // ensures only one launch happens.
            if ( info.activityInfo.applicationInfo.packageName.equals(succeeded) ) {
                final ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                // These flags start the target in its own task and clear any activities above it.
                // setComponent pins the intent to that exact activity, so no chooser is shown.
                promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                promptInstall.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                promptInstall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                promptInstall.setComponent(name);
                context.startActivity(promptInstall);
                found = true;
                break;
            }
        }
        // With no matching app, a different URI is used: myers + mynum, the same prefix the share
        // text uses. For example, mynum "abc" opens myers followed by "abc".
        if(!found)
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW,	Uri.parse(myers+mynum)));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to doncaster.onActivityResult, with no request-code filtering here.
        doncaster.onActivityResult(requestCode, resultCode, data);
    }
}
