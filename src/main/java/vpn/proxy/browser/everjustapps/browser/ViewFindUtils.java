package vpn.proxy.browser.everjustapps.browser;

import android.view.View;

/**
 * Finds a child view by id, typed as the caller's variable.
 */
public class ViewFindUtils {

    public static <T extends View> T find(View view, int id) {
        return view.findViewById(id);
    }
}
