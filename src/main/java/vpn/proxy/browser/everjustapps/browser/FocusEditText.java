package vpn.proxy.browser.everjustapps.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The home address field. Closing the keyboard with back also drops the focus, so the focus
 * listener hides the suggestions again.
 */
public class FocusEditText extends AppCompatEditText {

    public FocusEditText(Context context) {
        super(context);
    }

    public FocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        // The key still goes on, so the keyboard closes as usual.
        return super.onKeyPreIme(keyCode, event);
    }
}
