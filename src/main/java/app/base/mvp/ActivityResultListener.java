/*
 * Callback contract that receives a started activity's result, matched by request code.
 */
package app.base.mvp;

import android.content.Intent;

public interface ActivityResultListener {
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
