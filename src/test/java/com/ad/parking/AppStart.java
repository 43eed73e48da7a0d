/*
 * Boots the app under Robolectric as a user would, follows the first screen that MainActivity
 * starts once its splash has run, and prints every visible label and picker value on that screen.
 * When the passcode system property is given, it is written to preferences before launch so that
 * MainActivity sees it.
 */
package com.ad.parking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start here (see README): launches MainActivity in Robolectric, runs its 300 ms splash
 * and prints the screen it opens. -Dpasscode=NNNN stores a passcode first.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        String passcode = System.getProperty("passcode");
        if (passcode != null) {
            storePasscode(passcode);
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Runs 300 ms of posted main-looper work so that the splash's delayed start has happened
        // before the started intent is read.
        waitMs(300);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The class is loaded by the name in the intent, so any Activity subclass MainActivity
        // chose can be built; setup() takes it through create, start and resume.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first. The visibility check returns before the recursion, so a hidden
     * group is skipped together with all of its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof NumberPicker) {
            NumberPicker picker = (NumberPicker) view;
            String[] shown = picker.getDisplayedValues();
            // The value minus one indexes the displayed labels, so a picker whose values start at
            // 1 prints its first label for value 1. With no labels set, the raw number is printed.
            System.out.println("  NumberPicker: " + (shown == null ? picker.getValue() : shown[picker.getValue() - 1].trim()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
