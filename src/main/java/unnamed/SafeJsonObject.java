/*
 * A JSONObject subclass whose write methods ignore JSONException and whose getString returns null
 * instead of throwing. wrap and optObject rebuild an existing JSONObject as a SafeJsonObject by
 * collecting every key and using the superclass constructor that takes an object and a list of
 * names. The put overrides return this, so chained calls keep working after a rejected value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class SafeJsonObject extends JSONObject
{
    public static SafeJsonObject wrap(final JSONObject jsonObject) throws JSONException {
        final Iterator keys = jsonObject.keys();
        final ArrayList list = new ArrayList();
        while (keys.hasNext()) {
            // All keys are collected so that every entry is carried over.
            list.add((String)keys.next());
        }
        return new SafeJsonObject(jsonObject, (String[])list.toArray(new String[list.size()]));
    }

    public SafeJsonObject() {
    }

    /**
     * Parsing errors in the text are not caught and still throw JSONException.
     */
    public SafeJsonObject(final String s) throws JSONException {
        super(s);
    }

    public SafeJsonObject(final JSONObject jsonObject, final String[] array) throws JSONException {
        super(jsonObject, array);
    }

    public final SafeJsonObject optObject(final String s, final SafeJsonObject safeJsonObject) {
        try {
            // A missing key makes get throw, and that case, like a value that is not a JSONObject,
            // yields the fallback.
            final Object value = this.get(s);
            if (value instanceof JSONObject) {
                final Iterator keys = ((JSONObject)value).keys();
                final ArrayList list = new ArrayList();
                while (keys.hasNext()) {
                    list.add((String)keys.next());
                }
                return new SafeJsonObject((JSONObject)value, (String[])list.toArray(new String[list.size()]));
            }
        }
        catch (JSONException ex) {}
        return safeJsonObject;
    }

    public final String optString(final String s) {
        try {
            // Calls super.getString because getString in this class delegates back here; calling
            // it unqualified would recurse forever.
            final String string = super.getString(s);
            // An explicit JSON null gives null, as does a missing key through the catch.
            if (!this.isNull(s)) {
                return string;
            }
        }
        catch (JSONException object) {
            return null;
        }
        return null;
    }

    /**
     * putInt, putLong and putObject take the value first and the key second, unlike putDouble,
     * putString and putBoolean.
     */
    public final void putInt(final int n, final String s) {
        try {
            super.put(s, n);
        }
        catch (JSONException ex) {}
    }

    public final void putLong(final long n, final String s) {
        try {
            super.put(s, n);
        }
        catch (JSONException ex) {}
    }

    public final void putObject(final Object o, final String s) {
        try {
            super.put(s, o);
        }
        catch (JSONException ex) {}
    }

    /**
     * A rejected value, such as a non-finite double, is dropped without any signal.
     */
    public final void putDouble(final String s, final double n) {
        try {
            super.put(s, n);
        }
        catch (JSONException ex) {}
    }

    @Override
    public final String getString(final String s) {
        // Overrides the throwing contract: missing or null values come back as null.
        return this.optString(s);
    }

    public final void putString(final String s, final String s2) {
        try {
            super.put(s, (Object)s2);
        }
        catch (JSONException ex) {}
    }

    public final void putBoolean(final String s, final boolean b) {
        try {
            super.put(s, b);
        }
        catch (JSONException ex) {}
    }

    /**
     * Each put override swallows the exception and returns this, so chained calls continue.
     */
    @Override
    public final JSONObject put(final String s, final boolean b) {
        try {
            super.put(s, b);
        }
        catch (JSONException ex) {}
        return this;
    }

    @Override
    public final JSONObject put(final String s, final int n) {
        try {
            super.put(s, n);
        }
        catch (JSONException ex) {}
        return this;
    }

    @Override
    public final JSONObject put(final String s, final long n) {
        try {
            super.put(s, n);
        }
        catch (JSONException ex) {}
        return this;
    }

    @Override
    public final JSONObject put(final String s, final double n) {
        try {
            super.put(s, n);
        }
        catch (JSONException ex) {}
        return this;
    }

    @Override
    public final JSONObject put(final String s, final Object o) {
        try {
            super.put(s, o);
        }
        catch (JSONException ex) {}
        return this;
    }
}
