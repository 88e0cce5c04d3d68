package zenbeno.in.smartbuckle.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The activity every screen extends. It adds nothing of its own; the screens use the
 * AppCompat members (support AlertDialog, data binding) through it.
 */
public class BaseActivity extends AppCompatActivity {
}
