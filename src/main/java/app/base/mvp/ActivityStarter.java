/*
 * Lets a caller launch an activity and get its result back by request code.
 */
package app.base.mvp;

import android.content.Intent;

public  interface ActivityStarter {
    public void startActivityForResult(Intent intent, int requestCode);
}
