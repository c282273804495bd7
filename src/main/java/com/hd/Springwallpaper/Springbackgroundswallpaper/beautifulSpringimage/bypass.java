/*
 * Builds a screen of eight link entries whose text, link suffixes and share settings all come from
 * the private "vibe" preferences file, read in onCreate. Tapping an image calls openLink, which
 * tries a matching installed app first and otherwise opens a link built from webLinkPrefix. After
 * the view is set up, the "reyes" JSON is parsed into bubble and its carrier41 goes to jour, whose
 * fields gate a guarded pair of doncaster calls. The share menu reuses the cached webLinkPrefix and
 * shareType strings, and activity results are passed straight to doncaster.onActivityResult.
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
     * These strings are cached in onCreate and read later by the share menu and openLink.
     * onCreate runs before any click or menu event, so those readers always see the loaded values.
     */
    String screenName;
    String placement;
    String storeLinkPrefix;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    String webLinkPrefix;
    String shareType;
    String storePackage;
    String donated;
    String firefly;
    String flaming;
    /**
     * Default for every getString lookup here, so a missing key returns this value instead of
     * null.
     */
    String empty;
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
        Button closeButton=findViewById(R.id.comedies);
        final Context context=this;
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prefs=getSharedPreferences("vibe", MODE_PRIVATE);

        empty="";
        screenName=prefs.getString("secrets",empty);
        placement=prefs.getString("dhanvant",empty);
        storeLinkPrefix=prefs.getString("newly",empty);
        webLinkPrefix=prefs.getString("societal",empty);
        firefly=prefs.getString("nipples",empty);
        flaming=prefs.getString("mediation",empty);
        storePackage=prefs.getString("increments",empty);
        shareType=prefs.getString("scriptures",empty);
        donated=prefs.getString("refining",empty);
        // Opens the same "vibe" file again to copy the "secrets" value into "rains". apply()
        // writes in the background without blocking onCreate.
        getSharedPreferences("vibe", MODE_PRIVATE).edit().putString("rains", screenName).apply();


        // Each of the eight blocks has the same shape: a label from its own key, a caption from
        // the shared "after" key, and an image whose click opens that block's link.
        TextView title=findViewById(R.id.stirring);
        title.setText(prefs.getString("arising",empty));
        TextView label1=findViewById(R.id.bellsouth);
        label1.setText(prefs.getString("fairness",empty));
        ImageView image1=findViewById(R.id.polar);
        TextView caption1=findViewById(R.id.squad);
        caption1.setText(prefs.getString("after",empty));
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The link suffix is read when the image is clicked, not at create time, so a
                // later change to "boats" takes effect without recreating the screen.
                openLink(context,prefs.getString("boats",empty));
            }
        });
        TextView label2=findViewById(R.id.when);
        label2.setText(prefs.getString("nudity",empty));
        ImageView image2=findViewById(R.id.bennett);
        TextView caption2=findViewById(R.id.apostle);
        caption2.setText(prefs.getString("after",empty));
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openLink(context,prefs.getString("pizza",empty));
            }
        });
        TextView label3=findViewById(R.id.municipal);
        label3.setText(prefs.getString("mccormick",empty));
        ImageView image3=findViewById(R.id.friendship);
        TextView caption3=findViewById(R.id.gadhadhar);
        caption3.setText(prefs.getString("after",empty));
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openLink(context,prefs.getString("uruguay",empty));
            }
        });
        TextView label4=findViewById(R.id.climbing);
        label4.setText(prefs.getString("kundan",empty));
        ImageView image4=findViewById(R.id.occupy);
        TextView caption4=findViewById(R.id.tyrosine);
        caption4.setText(prefs.getString("after",empty));
        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openLink(context,prefs.getString("ladders",empty));
            }
        });
        TextView label5=findViewById(R.id.satellite);
        label5.setText(prefs.getString("proof",empty));
        ImageView image5=findViewById(R.id.noel);
        TextView caption5=findViewById(R.id.deletion);
        caption5.setText(prefs.getString("after",empty));
        image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openLink(context,prefs.getString("license",empty));
            }
        });
        TextView label6=findViewById(R.id.gmail);
        label6.setText(prefs.getString("generators",empty));
        ImageView image6=findViewById(R.id.stuffed);
        TextView caption6=findViewById(R.id.shubhankar);
        caption6.setText(prefs.getString("after",empty));
        image6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openLink(context,prefs.getString("apples",empty));
            }
        });
        TextView label7=findViewById(R.id.warmth);
        label7.setText(prefs.getString("evansville",empty));
        ImageView image7=findViewById(R.id.bombing);
        TextView caption7=findViewById(R.id.guam);
        caption7.setText(prefs.getString("after",empty));
        image7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openLink(context,prefs.getString("finest",empty));
            }
        });
        TextView label8=findViewById(R.id.monde);
        label8.setText(prefs.getString("listmania",empty));
        ImageView image8=findViewById(R.id.gina);
        TextView caption8=findViewById(R.id.videogames);
        caption8.setText(prefs.getString("after",empty));
        image8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openLink(context,prefs.getString("takshak",empty));
            }
        });
        // The black background is set in code, so it overrides whatever background the layout file
        // defines for mainLL.
        RelativeLayout mainLayout= findViewById(R.id.mainLL);
        mainLayout.setBackgroundColor(Color.BLACK);
        Gson gson = new Gson();
        String json = prefs.getString("reyes","");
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
        if(doncaster.dailyShowCount(this,placement)<ad.dailyShowCap&&doncaster.dailyClickCount(this,placement)<ad.dailyClickCap&&prefs.getLong("offenses",0)<1&&prefs.getBoolean("tout",false)&&doncaster.shouldShow(this, placement, ad.repeatStart, ad.repeatInterval, ad.repeatMax)){
            // setNetwork runs before loadAndShow, and both use values from the same jour instance.
            doncaster.setNetwork(ad.network);
            doncaster.loadAndShow(ad.adId,this,ad.preRollMillis,placement);}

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
                // The shared text is webLinkPrefix followed by this app's package name, and the
                // MIME type comes from the stored shareType value.
                sendIntent.putExtra(Intent.EXTRA_TEXT, webLinkPrefix+getPackageName());
                sendIntent.setType(shareType);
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
    public void openLink(Context context, String linkSuffix) {

        // The target URI is storeLinkPrefix + linkSuffix. Every activity able to view it is listed,
        // so a specific app can be chosen over the system's default handler.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(storeLinkPrefix+linkSuffix));
        boolean found = false;
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentActivities(viewIntent, 0);
        for(ResolveInfo info : apps)
        {
            // The first resolved activity whose package equals storePackage is launched, and break
            // ensures only one launch happens.
            if ( info.activityInfo.applicationInfo.packageName.equals(storePackage) ) {
                final ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                // These flags start the target in its own task and clear any activities above it.
                // setComponent pins the intent to that exact activity, so no chooser is shown.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                viewIntent.setComponent(name);
                context.startActivity(viewIntent);
                found = true;
                break;
            }
        }
        // With no matching app, a different URI is used: webLinkPrefix + linkSuffix, the same prefix
        // the share text uses. For example, linkSuffix "abc" opens webLinkPrefix followed by "abc".
        if(!found)
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW,	Uri.parse(webLinkPrefix+linkSuffix)));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to doncaster.onActivityResult, with no request-code filtering here.
        doncaster.onActivityResult(requestCode, resultCode, data);
    }
}
