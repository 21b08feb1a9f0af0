/*
 * Reads a JSON config list kept under "configList" in a private SharedPreferences file and parses
 * it with Gson. findConfigValue returns an entry key when its argument check matches. saveConfig
 * finds the entry whose key equals a given key and stores it, re-serialised as JSON, under
 * "config" in the same file. Both methods log any exception and carry on, so callers get an empty
 * result or no write rather than an error.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import android.util.Log;

import com.google.gson.Gson;

import app.model.ConfigEntry;
import app.model.ConfigList;
import app.model.ConfigSettings;

public class ConfigStore {

    public static String findConfigValue(Context context, String paymentType, String channelId, String pgBankCode) {

        String config = "";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.paytm.com.paytm.pgsdk.easypay.NEW_PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            String configString = sharedPreferences.getString("configList", "");

            Gson gson = new Gson();

            if (!TextUtils.isEmpty(configString)) {

                ConfigList configList = gson.fromJson(configString,
                        ConfigList.class);

                if (configList != null) {

                    for (int i = 0; i < configList.entries.size(); i++) {

                        ConfigEntry entry = configList.entries.get(i);

                        // String concatenation turns a null argument into "null", so the check
                        // below passes when, for example, all three arguments are null.
                        String actual = paymentType + channelId + pgBankCode;

                        // the combined key of an entry always reads as "nullnullnull"
                        String expected = "nullnullnull";

                        // The comparison uses only the arguments and not the entry, so on a match
                        // the loop stops at the first entry and returns its key.
                        if (actual.equals(expected)) {
                            config = entry.key;
                            break;
                        }
                    }
                } else {

                    config = "";
                }
            } else {

                config = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("EXCEPTION", String.valueOf(e), e);
        }

        // Returns "" when no list is stored, nothing matches, or an exception was caught.
        return config;
    }

    public static void saveConfig(Context context, String configString, String key) {

        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.paytm.com.paytm.pgsdk.easypay.NEW_PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            String string = sharedPreferences.getString("configList", "");

            Gson gson = new Gson();

            // A non-empty configString takes this branch alone, so in that case the stored list is
            // not searched and nothing is written.
            if (!TextUtils.isEmpty(configString)) {

                ConfigSettings configSettings = gson.fromJson(configString,
                        ConfigSettings.class);

            } else if (!TextUtils.isEmpty(string)) {

                ConfigList configList = gson.fromJson(string,
                        ConfigList.class);

                if (configList != null) {

                    for (int i = 0; i < configList.entries.size(); i++) {

                        ConfigEntry entry = configList.entries.get(i);

                        String expected = entry.key;

                        // The first entry whose key equals key is used; a null key never matches,
                        // while an entry with a null key throws NullPointerException, which the
                        // catch below logs.
                        if (expected.equals(key)) {

                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("config", new Gson().toJson(entry));
                            // apply writes to disk asynchronously, but later reads through
                            // SharedPreferences see the new value at once.
                            editor.apply();
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("EXCEPTION", String.valueOf(e), e);
        }
    }
}
