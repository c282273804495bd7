/*
 * The pre-roll screen that doncaster starts for result before an ad: it shows the "choose" text
 * and, after "comparison" milliseconds, finishes with RESULT_OK so that the ad is shown.
 */
package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

public class hitchcock extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hitchcock);
        ((TextView) findViewById(R.id.choose)).setText(getIntent().getStringExtra("choose"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, getIntent().getLongExtra("comparison", 0));
    }
}
