package torsazo.cricket.worldcup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

/**
 * Shows the splash layout edge to edge, then replaces itself with the dashboard after SPLASH_DELAY
 * milliseconds (3000 ms = 3 s).
 */
public class SplashActivity extends AppCompatActivity {
    // on below line we are creating a new variable for our window.
    private Window window;
    // on below line we are creating a new variable for our splash screen delay.
    private static int SPLASH_DELAY = 3000;
    // on below line we are creating a new variable for the handler that holds the pending start.
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // on below line we are initializing our variable
        window = getWindow();
        // on below line we are handling screen to be full screen.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // on below line we are setting our content view.
        setContentView(R.layout.activity_splash);

        // on below line we are creating a new handler.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            // finish() takes the splash off the back stack, so pressing back in the dashboard does
            // not return here.
            @Override
            public void run() {
                // on below line we are creating a new intent
                Intent intis = new Intent(SplashActivity.this, DasboardMainActivity.class);
                // on below line we are starting a new activity with intent.
                startActivity(intis);
                // on below line we are dismissing our splash screen.
                finish();
            }
        }, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // on below line we are cancelling the pending start when the splash is left early.
        handler.removeCallbacksAndMessages(null);
    }
}
