/*
 * Wraps OneSignal access: notifications, debug, user, setup with an app id, and login. The
 * one-argument login defaults to a login with no token.
 */
package app.onesignal;

import android.content.Context;

import com.onesignal.debug.IDebugManager;
import com.onesignal.notifications.INotificationsManager;
import com.onesignal.user.IUserManager;

import kotlin.jvm.internal.Intrinsics;

public interface OneSignalApi {

    final class DefaultImpls {
        /**
         * Rejects a null externalId at once, then calls the two-argument login with a null token.
         */
        public static void login(OneSignalApi oneSignal, String externalId) {
            Intrinsics.checkNotNullParameter(externalId, "externalId");
            oneSignal.login(externalId, null);
        }
    }

    INotificationsManager getNotifications();

    IDebugManager getDebug();

    IUserManager getUser();

    boolean initWithContext(Context context, String appId);

    void login(String externalId);

    /**
     * The token may be null, as DefaultImpls.login passes.
     */
    void login(String externalId, String token);
}
