/*
 * Extends Result with the notification list from the JSON key Items, which is read through
 * getNotificationsList and replaced through setNotificationList.
 */
package nortenix.user.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import nortenix.user.models.NotificationResult;
import nortenix.user.models.Result;

public class NotificationsResult extends Result {

    /**
     * Does nothing beyond calling Result's no-argument constructor.
     */
    public NotificationsResult() {
        super();


    }


    @SerializedName("Items")
    @Expose
    List<NotificationResult> notificationsList;


    public List<NotificationResult> getNotificationsList() {
        return notificationsList;
    }

    public void setNotificationList(List<NotificationResult> notificationsList) {
        this.notificationsList = notificationsList;
    }

}
