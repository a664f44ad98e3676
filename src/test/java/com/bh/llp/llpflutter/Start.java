package com.bh.llp.llpflutter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import io.flutter.plugin.common.MethodCall;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity as the launcher does, then sends each line of the file named by -Dscript over
 * the device channel, as Dart would ("method" or "method {json arguments}"; "intent {json}" hands MainActivity a
 * new intent with that extra_json), and prints the answers, the activities started and the calls made to Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Host host = new Host();
        print(host);
        // The script path is relative to the working directory; a missing file ends the run with
        // an exception.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "example.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // A limit of 2 keeps the spaces inside the JSON argument.
            String[] parts = line.split("\\s+", 2);
            // A line with no argument sends an empty object; malformed JSON throws and stops the
            // run.
            JSONObject json = new JSONObject(parts.length > 1 ? parts[1] : "{}");
            if (parts[0].equals("intent")) {
                host.controller.newIntent(new Intent(host.activity, MainActivity.class).putExtra("extra_json", json.toString()));
            } else {
                List<String> args = new ArrayList<>();
                // Arguments go out as alternating key and value strings, in the order the JSON
                // object yields its keys.
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    args.add(key);
                    args.add(json.getString(key));
                }
                System.out.println("  answer: " + host.call(parts[0], args.toArray(new String[0])));
            }
            print(host);
        }
    }

    private static void print(Host host) {
        // Drains every started activity, so each print shows only what the last line started.
        for (Intent intent; (intent = shadowOf(host.activity.getApplication()).getNextStartedActivity()) != null; ) {
            Bundle extras = intent.getExtras();
            System.out.println("  started: action=" + intent.getAction() + " data=" + intent.getDataString() + " component=" + intent.getComponent());
            for (String key : extras == null ? new String[0] : extras.keySet().toArray(new String[0])) {
                Object value = extras.get(key);
                // Only object arrays are spelled out; a primitive array prints as its reference.
                System.out.println("    extra " + key + "=" + (value instanceof Object[] ? Arrays.toString((Object[]) value) : value));
            }
        }
        for (MethodCall call : host.dartCalls) {
            System.out.println("  to Dart: " + call.method + " " + call.arguments);
        }
        // Cleared so the next line shows only its own calls to Dart.
        host.dartCalls.clear();
    }
}
