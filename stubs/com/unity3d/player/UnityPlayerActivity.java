// Stand-in for the game engine's player activity (Unity): a plain activity that shows the
// engine's name where the game would run.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Unity player");
        setContentView(view);
    }
}
