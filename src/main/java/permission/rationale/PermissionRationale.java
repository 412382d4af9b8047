/*
 * Holds the button texts, message, theme, request code and permission list for a rationale prompt,
 * moves them into and out of a Bundle under fixed keys, and builds a two-button dialog from them
 * in either the AndroidX or the platform flavor. Both dialog builders attach one listener to both
 * buttons, so the caller tells the choice apart by the which argument.
 */
package permission.rationale;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * 权限描述实体类。
 */
public class PermissionRationale {

    public String positiveButton;
    public String negativeButton;
    public String rationaleMessage;
    public int theme;
    public int requestCode;
    public String[] permissions;

    /**
     * 构造方法，传入相应的提示配置。
     *
     * @param positiveButton   肯定按钮的文本。
     * @param negativeButton   否定按钮的文本。
     * @param rationaleMessage 权限描述文本。
     * @param theme            Dialog主题。
     * @param requestCode      请求码。
     * @param permissions      申请权限。
     */
    public PermissionRationale(String positiveButton,
                               String negativeButton,
                               String rationaleMessage,
                               int theme,
                               int requestCode,
                               String[] permissions) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.rationaleMessage = rationaleMessage;
        this.theme = theme;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    /**
     * 从传入的Bundle初始化一个PermissionRationale对象。
     *
     * @param bundle 一个包含PermissionRationale对象信息的Bundle。
     */
    public PermissionRationale(Bundle bundle) {
        // These keys must match the ones toBundle writes, and the message uses "rationaleMsg"
        // rather than its field name. Missing keys give null strings and a null array, and 0 for
        // theme and request code, by Bundle's defaults.
        this.positiveButton = bundle.getString("positiveButton");
        this.negativeButton = bundle.getString("negativeButton");
        this.rationaleMessage = bundle.getString("rationaleMsg");
        this.theme = bundle.getInt("theme");
        this.requestCode = bundle.getInt("requestCode");
        this.permissions = bundle.getStringArray("permissions");
    }

    /**
     * 将该对象存入到Bundle中。
     *
     * @return Bundle
     */
    public Bundle toBundle() {
        // Passing the returned Bundle to the Bundle constructor restores all six fields.
        Bundle bundle = new Bundle();
        bundle.putString("positiveButton", this.positiveButton);
        bundle.putString("negativeButton", this.negativeButton);
        bundle.putString("rationaleMsg", this.rationaleMessage);
        bundle.putInt("theme", this.theme);
        bundle.putInt("requestCode", this.requestCode);
        bundle.putStringArray("permissions", this.permissions);

        return bundle;
    }

    /**
     * 根据其内部属性，创建AlertDialog。
     *
     * @param context  context。
     * @param listener 肯定和否定按钮的点击事件，某种程度上通过其which的值，可以判断用户是否授权。
     * @return 对话框。
     */
    public AlertDialog createDialog(Context context, DialogInterface.OnClickListener listener) {
        // A theme of 0 or below, as a Bundle without "theme" yields, uses the builder without a
        // theme argument.
        AlertDialog.Builder builder =
                theme > 0 ? new AlertDialog.Builder(context, theme) : new AlertDialog.Builder(context);
        // Because the dialog is not cancelable, back presses and outside taps do not dismiss it,
        // so it closes through a button and the listener receives BUTTON_POSITIVE or
        // BUTTON_NEGATIVE as which.
        AlertDialog dialog = builder
                .setCancelable(false)
                .setPositiveButton(this.positiveButton, listener)
                .setNegativeButton(this.negativeButton, listener)
                .setMessage(this.rationaleMessage).create();
        return dialog;
    }

    /**
     * 根据其内部属性，创建系统框架的AlertDialog。
     */
    public android.app.AlertDialog createFrameworkDialog(Context context, DialogInterface.OnClickListener listener) {
        // Same theme rule and button setup as createDialog, but it builds and returns the platform
        // android.app.AlertDialog.
        android.app.AlertDialog.Builder builder =
                theme > 0 ? new android.app.AlertDialog.Builder(context, theme) : new android.app.AlertDialog.Builder(context);
        android.app.AlertDialog dialog = builder
                .setCancelable(false)
                .setPositiveButton(this.positiveButton, listener)
                .setNegativeButton(this.negativeButton, listener)
                .setMessage(this.rationaleMessage).create();
        return dialog;
    }
}
