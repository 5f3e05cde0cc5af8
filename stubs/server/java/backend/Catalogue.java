/* Part of the backend replacement (stubs/server, test-only): stands in for the app's server, which can't be had. */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The catalogue of the backend replacement, read once from its one data file, catalogue.json:
 * settings, upgrade rule, languages, categories, channels, series, cast, videos, packs and the
 * static pages. Every list entry is an object with an "id".
 */
public final class Catalogue {

    private static final Map<String, Object> DATA = read();

    private Catalogue() {
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> read() {
        try (InputStream in = Catalogue.class.getResourceAsStream("/catalogue.json")) {
            return Backend.JSON.readValue(in, Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A top-level value of the file, e.g. "currency". */
    public static Object value(String name) {
        return DATA.get(name);
    }

    /** An object of the file: settings, upgrade or pages. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> object(String name) {
        return (Map<String, Object>) DATA.get(name);
    }

    /** A list of the file: languages, categories, channels, series, cast, videos or packs. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) DATA.get(name);
    }

    public static Map<String, Object> find(String name, Object id) {
        for (Map<String, Object> entry : list(name)) {
            if (entry.get("id").equals(String.valueOf(id))) {
                return entry;
            }
        }
        return null;
    }

    /** The entries of a list whose key holds the value, e.g. where("videos", "series", "31"). */
    public static List<Map<String, Object>> where(String name, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> entry : list(name)) {
            if (String.valueOf(value).equals(String.valueOf(entry.get(key)))) {
                found.add(entry);
            }
        }
        return found;
    }

    /** The one placeholder image that every image URL shows. */
    public static byte[] placeholder() throws IOException {
        return file("/placeholder.png");
    }

    /** A file of the data folder, e.g. "/sample.mp4". */
    public static byte[] file(String name) throws IOException {
        try (InputStream in = Catalogue.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }
}
