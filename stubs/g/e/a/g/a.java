// Stand-in for Huawei AGConnect's config reader (under the name the app calls it by): d(context).b(path) reads
// a '/'-separated path from agconnect-services.json in the app's assets.
package g.e.a.g;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

public class a {

    private final JSONObject config;

    private a(JSONObject config) {
        this.config = config;
    }

    public static a d(Context context) {
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            return new a(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (Exception e) {
            return new a(new JSONObject());
        }
    }

    public String b(String path) {
        JSONObject node = config;
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1 && node != null; i++) {
            node = node.optJSONObject(keys[i]);
        }
        return node == null ? null : node.optString(keys[keys.length - 1], null);
    }
}
