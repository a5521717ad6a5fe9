package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity the widgets cast their context to; every screen extends it through
 * app.base.BaseActivity.
 */
public abstract class HostActivity extends AppCompatActivity {
}
