/*
 * Wraps one private SharedPreferences file, named by the subclass, with typed getters and setters.
 * Every put commits synchronously through the single editor created in the constructor. Missing
 * strings read as "" and missing longs as 0. Objects are stored as Gson JSON, with null stored as
 * "", and getObject turns a blank or unparsable value back into null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class PreferenceStore {
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public PreferenceStore(Context context, String dbName) {
        prefs = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public long getLong(String name) {
        return prefs.getLong(name, 0L);
    }
    protected <T> T getObject(String name, Class<T> classOfT) {
        String json = getString(name);
        if (StringUtils3.isBlank(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, classOfT);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public void clear() {
        editor.clear().commit();

    }

    public void putLong(String name, long value) {
        editor.putLong(name, value);
        editor.commit();
    }

    public void putString(String name, String value) {
        editor.putString(name, value);
        editor.commit();
    }

    protected void putObject(String name, SerializableEntity obj) {
        putString(name, obj == null ? "" : new Gson().toJson(obj));
    }




    public String getString(String name) {
        return prefs.getString(name, "");
    }
}
