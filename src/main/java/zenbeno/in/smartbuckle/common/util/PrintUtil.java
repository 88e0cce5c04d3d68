/*
 * showToast shows any text as a short toast, and showApiFailure only picks the text by error code
 * and passes it to showToast.
 */
package zenbeno.in.smartbuckle.common.util;

import android.content.Context;
import android.widget.Toast;

import store.gooseberry.smartbuckle.R;

public class PrintUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The toast for a failed account call: code 0 shows the connection message, 200 the server's
     * message, any other the given fallback.
     */
    public static void showApiFailure(Context context, int errorCode, String errorMessage, int fallback) {
        switch (errorCode) {
            case 0:
                showToast(context, context.getResources().getString(R.string.internet_connection));
                break;
            case 200:
                showToast(context, errorMessage);
                break;
            default:
                // fallback is a string resource id, such as R.string.something_went_wrong from
                // EditProfileActivity; codes like 500 or -1 end here.
                showToast(context, context.getResources().getString(fallback));
                break;
        }
    }
}
