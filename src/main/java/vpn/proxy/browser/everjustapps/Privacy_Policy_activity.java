/*
 * Shows a screen with a toolbar and the privacy policy text taken from the string resources; the
 * toolbar's up arrow closes the screen.
 */
package vpn.proxy.browser.everjustapps;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows the privacy policy text.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView txtPrivacyPolicy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);

        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // These calls act on the action bar that setSupportActionBar just made from the toolbar,
        // so they must come after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        txtPrivacyPolicy = findViewById(R.id.txtPrivacyPolicy);
        txtPrivacyPolicy.setText(R.string.privacy_policy);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and finishing returns to the calling screen;
        // any other item gets the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
