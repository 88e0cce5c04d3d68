/*
 * onCreate shows the layout and sends the back arrow through onBackPressed, so the arrow and
 * system back leave with the same slide.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import store.gooseberry.smartbuckle.R;

/**
 * Google Fit screen; it shows its title only. The back arrow and back both finish it, returning
 * to SettingActivity, which opened it.
 */
public class GoogleFitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fit);
        ImageView navGoogleFitToSet = (ImageView) findViewById(R.id.navGoogleFitToSet);
        navGoogleFitToSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so it replaces the default closing animation: the
        // screen beneath enters with slide_from_left while this one leaves with slide_none_right.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_none_right);
    }
}
