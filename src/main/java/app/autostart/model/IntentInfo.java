/*
 * Plain holder pairing a title with a list of Android intents.
 */
package app.autostart.model;

import android.content.Intent;

import java.util.List;

public class IntentInfo {

    public String title;
    public List<Intent> intents;

}
