/*
 * Lets the user pick small, normal or large page text and stores the choice at once. On open, the
 * option matching the stored "fontSize" is checked. Each click writes its percent and raises
 * SettingActivity.isFontSize. MainActivity.onResume reads that flag, applies the zoom to every
 * open tab and clears it.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import vpn.proxy.browser.everjustapps.R;

/**
 * Font size choice for the pages. The value is stored as the text zoom percent in "fontSize":
 * 75 small, 100 normal, 125 large.
 */
public class Accessbility extends AppCompatActivity {

    private Toolbar toolbar;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessbility);

        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // This is the same "MyPrefrance" file that MainActivity reads when it sets each page's
        // text zoom.
        sharedPreferences = getSharedPreferences("MyPrefrance", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The three option views are kept in SettingActivity's static fields rather than in fields
        // of this activity.
        SettingActivity.txtSmall = findViewById(R.id.txtSmall);
        SettingActivity.txtNormal = findViewById(R.id.txtNormal);
        SettingActivity.txtLarge = findViewById(R.id.txtLarge);

        // Any value other than 75 or 125 checks the normal option, including the default 100 used
        // when nothing is stored.
        int fontSize = sharedPreferences.getInt("fontSize", 100);
        if (fontSize == 75) {
            SettingActivity.txtSmall.setChecked(true);
        } else if (fontSize == 125) {
            SettingActivity.txtLarge.setChecked(true);
        } else {
            SettingActivity.txtNormal.setChecked(true);
        }

        SettingActivity.txtSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFontSize(75);
            }
        });
        SettingActivity.txtNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFontSize(100);
            }
        });
        SettingActivity.txtLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFontSize(125);
            }
        });
    }

    /**
     * commit writes synchronously, so the new value is stored before MainActivity reads it on
     * resume. The flag tells MainActivity to reapply the web settings.
     */
    private void saveFontSize(int fontSize) {
        editor.putInt("fontSize", fontSize);
        editor.commit();
        SettingActivity.isFontSize = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
