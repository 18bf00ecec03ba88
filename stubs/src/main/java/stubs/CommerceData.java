/*
 * Stand-in for the commerce server's database: one properties file whose lines read
 * table.key.column=value (the key may hold dots; a list is a comma-separated value).
 * The file is named by system property commerce.data, else the bundled commerce-data.properties.
 */
package stubs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.ObjectNotFoundException;

public final class CommerceData {

    private static String loadedFrom;
    private static Map<String, String> lines;

    private CommerceData() {
    }

    private static synchronized Map<String, String> lines() {
        String file = System.getProperty("commerce.data");
        if (lines == null || !String.valueOf(file).equals(loadedFrom)) {
            Map<String, String> read = new LinkedHashMap<String, String>();
            try (InputStream in = file == null ? CommerceData.class.getResourceAsStream("/commerce-data.properties")
                    : new FileInputStream(file);
                 BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line = r.readLine(); line != null; line = r.readLine()) {
                    line = line.trim();
                    int eq = line.indexOf('=');
                    if (line.startsWith("#") || eq < 0)
                        continue;
                    read.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the commerce data file " + file, e);
            }
            lines = read;
            loadedFrom = String.valueOf(file);
        }
        return lines;
    }

    /** The value of a whole line name, such as context.storeId; null when the file lacks it. */
    public static String value(String name) {
        return lines().get(name);
    }

    /** The value of one column of one row; null when the row or column is missing. */
    public static String get(String table, Object key, String column) {
        return value(table + "." + key + "." + column);
    }

    /** A comma-separated column as a list; empty when the column is missing or blank. */
    public static List<String> list(String table, Object key, String column) {
        String v = get(table, key, column);
        List<String> items = new ArrayList<String>();
        if (v != null)
            for (String item : v.split(","))
                if (item.trim().length() > 0)
                    items.add(item.trim());
        return items;
    }

    /** The locale of a language (language.ID.localeName, such as en_US); the machine's when the file lacks it. */
    public static Locale locale(Object languageId) {
        String name = get("language", languageId, "localeName");
        if (name == null)
            return Locale.getDefault();
        String[] parts = name.split("_");
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "");
    }

    /** Whether the table has a row with this key. */
    public static boolean has(String table, Object key) {
        String prefix = table + "." + key + ".";
        for (String name : lines().keySet())
            if (name.startsWith(prefix) && name.indexOf('.', prefix.length()) < 0)
                return true;
        return false;
    }

    /** The table's row with this key; a row the file lacks is not found, as a finder finds none. */
    public static void require(String table, Object key, String what) throws ObjectNotFoundException {
        if (!has(table, key))
            throw new ObjectNotFoundException("no " + what + " " + key);
    }

    /** One column of the table's row with this key (null when the column is missing); the row must exist, as in require. */
    public static String column(String table, Object key, String column, String what) throws ObjectNotFoundException {
        require(table, key, what);
        return get(table, key, column);
    }

    /** The keys of a table's rows, in file order. */
    public static List<String> keys(String table) {
        List<String> keys = new ArrayList<String>();
        String prefix = table + ".";
        for (String name : lines().keySet()) {
            int last = name.lastIndexOf('.');
            if (name.startsWith(prefix) && last > prefix.length()) {
                String key = name.substring(prefix.length(), last);
                if (!keys.contains(key))
                    keys.add(key);
            }
        }
        return keys;
    }

    /** The keys of the rows whose column has the given value, in file order. */
    public static List<String> keysWhere(String table, String column, Object value) {
        List<String> keys = new ArrayList<String>();
        for (String key : keys(table))
            if (String.valueOf(value).equals(get(table, key, column)))
                keys.add(key);
        return keys;
    }
}
