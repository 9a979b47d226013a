package com.zxy.studentapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;

/**
 * Starts the app under Robolectric and runs the plugin calls of the file named by -Dcalls, one a
 * line: "Service action [JSON args]"; '#' starts a comment. Prints each answer and each activity
 * that a call started.
 */
public class Launcher extends AppTestBase {
    @Test
    public void run() throws Exception {
        System.out.println("started " + activity.getClass().getName());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")))) {
            line = line.replaceAll("#.*", "").trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] parts = line.split("\\s+", 3);
            System.out.println("> " + line);
            Page page = call(parts[0], parts[1], new JSONArray(parts.length > 2 ? parts[2] : "[]"));
            if (!page.handled) {
                System.out.println("  refused: unknown action");
            }
            for (PluginResult result : page.results) {
                System.out.println("  " + PluginResult.StatusMessages[result.getStatus()] + ": " + result.getMessage());
            }
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("  started " + started.getComponent().getClassName() + " " + started.getExtras());
            }
        }
    }
}
