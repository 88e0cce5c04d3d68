package zenbeno.in.smartbuckle.common.util;

import android.content.Context;
import android.widget.Toast;

public class PrintUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
