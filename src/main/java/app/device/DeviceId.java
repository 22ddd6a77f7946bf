/*
 * Produces one stable per-install UUID, held in a volatile static field shared by every instance
 * and persisted in private SharedPreferences. The constructor fills it only when the isAgreed
 * check on AdCooldownPolicy.INSTANCE passes, so the getters return null until an instance is built
 * after that point. Sources are tried in order: the stored value, ANDROID_ID, the telephony device
 * ID when READ_PHONE_STATE is granted, then a random UUID.
 */
package app.device;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.ads.AdCooldownPolicy;

import java.io.UnsupportedEncodingException;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceId {

    public static final String PREF_FILE_NAME = "device_id.xml";
    public static final String PREF_KEY = "device_id";
    public static volatile UUID deviceUuid;

    public DeviceId(Context context) {
        if (!AdCooldownPolicy.INSTANCE.isAgreed()) {
            return;
        }

        // Double-checked locking: the volatile field lets this unsynchronized check see a UUID
        // published by another thread, and the second check inside the lock stops two threads from
        // generating and saving different ids.
        if (deviceUuid == null) {
            synchronized (DeviceId.class) {
                if (deviceUuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
                    final String id = prefs.getString(PREF_KEY, null);

                    if (id != null) {
                        // A stored id wins, so the UUID stays the same across restarts even if
                        // ANDROID_ID or permissions later change.
                        deviceUuid = UUID.fromString(id);
                    } else {
                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        try {
                            // 排除固定的无效ANDROID_ID, and a missing one
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                // nameUUIDFromBytes gives a deterministic name-based UUID, so the
                                // same ANDROID_ID always maps to the same UUID.
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                    // 返回设备的唯一ID，需要READ_PHONE_STATE权限
                                    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                    final String deviceId = tm.getDeviceId();
                                    deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                                } else {
                                    deviceUuid = UUID.randomUUID();
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 support is required of every JVM, so this only converts the
                            // checked exception.
                            throw new RuntimeException(e);
                        }
                        // commit writes synchronously, so the value is stored before the lock is
                        // released; this runs only for newly derived ids.
                        prefs.edit().putString(PREF_KEY, deviceUuid.toString()).commit();
                    }
                }
            }
        }
    }

    public final UUID getDeviceUuid() {
        return deviceUuid;
    }

    public String getDeviceIdString() {
        // Null if the UUID was never set, for example without consent.
        if (getDeviceUuid() == null) {
            return null;
        }
        String uuidString = getDeviceUuid().toString().trim();
        if (TextUtils.isEmpty(uuidString)) {
            return null;
        }

        // Strips any tab, carriage return or newline left after trimming.
        Pattern p = Pattern.compile("\t|\r|\n");
        Matcher m = p.matcher(uuidString);
        uuidString = m.replaceAll("");
        return uuidString;
    }
}
