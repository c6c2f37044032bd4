/*
 * Shows toast messages through one shared Toast. The first call creates it with the application
 * context, and later calls change its text and duration and show it again, so a new message
 * replaces the current one instead of queueing behind it. Each shown message is also passed to
 * Logger.log.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static Toast toast  ;


    ///Toast 显示时间长
    public static void showLong(Context context, String Str) {
        // A null context neither shows nor logs anything.
        if (context == null) return ;
        if ( toast == null){
            toast = Toast.makeText(context.getApplicationContext(),  Str, Toast.LENGTH_LONG);
        }else {
            toast.setText(Str);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
        Logger.log(context, Str);
    }



    ///Toast 显示默认关闭时间短
    public static void showShort(Context context, String Str) {
        if (context == null) return ;
        if ( toast == null){
            toast = Toast.makeText(context.getApplicationContext(),  Str, Toast.LENGTH_SHORT);
        }else {
            toast.setText(Str);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
        Logger.log(context, Str);
    }


}
