/*
 * Shows a static philosophy page whose only control is a back arrow. The arrow calls
 * onBackPressed, so both ways out close the screen with the same slide-to-the-right transition.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import store.gooseberry.smartbuckle.R;

/**
 * Philosophy page; it shows its title only. The back arrow and back both finish it, returning to
 * SettingActivity, which opened it.
 */
public class PhilosophyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_philosophy);
        ImageView navPhilosophyToSet = (ImageView) findViewById(R.id.navPhilosophyToSet);
        navPhilosophyToSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed has finished the activity, so it
        // replaces the default closing animation.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_none_right);
    }
}
