/*
 * Shown after a wallpaper is set or saved: the message stored under "studio", and a button that
 * opens the links screen bypass.
 */
package com.hd.Springwallpaper.Springbackgroundswallpaper.beautifulSpringimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class tamal extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tamal);
        ((TextView) findViewById(R.id.studio)).setText(getSharedPreferences("vibe", MODE_PRIVATE).getString("studio", ""));
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(tamal.this, bypass.class));
            }
        });
    }
}
