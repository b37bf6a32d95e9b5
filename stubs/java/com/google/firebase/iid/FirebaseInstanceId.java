// Stand-in for Firebase Instance ID: the real client needs Google Play services for a token, which
// no machine here has. This one issues a random registration token once per process and hands it
// out in an already finished Task.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            token = hex.toString();
        }
        final String issued = token;
        return new Task<InstanceIdResult>(() -> issued, null);
    }
}
