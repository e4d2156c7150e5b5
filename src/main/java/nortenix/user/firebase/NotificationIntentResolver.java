/*
 * Builds the tap intent for a notification; it always opens SplashActivity with an extra that
 * tells it where to go.
 */
package nortenix.user.firebase;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import nortenix.user.ui.activity.SplashActivity;

public class NotificationIntentResolver {

    public static Intent getNotificationIntentForType(String type,String instanceId,
                                                      Map<String, String> params,Context context){

        Intent push = new Intent(context, SplashActivity.class);

        // With parameters, a type of AdminPushNotification in any case sets params to home and any
        // other type sets Profile; without parameters the extra is type set to noti.
        if (params != null){
            if (type != null && type.equalsIgnoreCase("AdminPushNotification")){
                push.putExtra("params","home");

            }else {push.putExtra("params","Profile");}
            return push;
        }else {
        push.putExtra("type", "noti"); }
        return push;
    }

}
