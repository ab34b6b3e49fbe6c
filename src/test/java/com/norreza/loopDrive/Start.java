/*
 * Runs each entry of the semicolon-separated calls property in turn. An entry of the form click
 * followed by a label presses the matching button of the last reported dialog. Any other non-empty
 * entry is a method name with space-separated arguments, invoked by reflection. After every entry
 * it settles the looper and prints a report of the started activities, a new dialog, the latest
 * toast, scores, achievements, the finishing state and the banner.
 */
package com.norreza.loopDrive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** The start command: launches the activity, makes the calls of -Dcalls as Unity would, and prints what each did. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * The last dialog that a report printed; click acts on it, and a report prints a dialog only
	 * when it differs from this one.
	 */
	private AlertDialog dialog;

	@Test
	public void run() throws Exception {
		UnityPlayerActivity activity = Launch.launch();
		report(activity, "launch");
		// An empty property yields one empty entry, which is skipped but still reported. For
		// example, "showBanner 0; click OK" moves the banner to the top, then presses OK.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split(" ");
			if (words[0].equals("click")) {
				// -3, -2 and -1 are AlertDialog's BUTTON_NEUTRAL, BUTTON_NEGATIVE and
				// BUTTON_POSITIVE, so every button is checked against the label.
				for (int which = -3; which < 0; which++) {
					Button button = dialog.getButton(which);
					if (button.getText().toString().equals(words[1])) {
						button.performClick();
					}
				}
			} else if (!words[0].isEmpty()) {
				invoke(activity, words);
			}
			Launch.settle();
			report(activity, call.trim());
		}
	}

	private static void invoke(Activity activity, String[] words) throws Exception {
		String[] name = words[0].split("\\.");
		// A dotted name such as NDBGameHelper.signOut selects that class in com.obnevel.helper.
		// invoke still passes the activity, which a static method ignores.
		Class<?> type = name.length > 1 ? Class.forName("com.obnevel.helper." + name[0]) : activity.getClass();
		for (Method method : type.getMethods()) {
			Class<?>[] params = method.getParameterTypes();
			// The first public method, inherited ones included, with a matching name and argument
			// count wins. Overloads of equal arity follow getMethods order, which is unspecified.
			if (method.getName().equals(name[name.length - 1]) && params.length == words.length - 1) {
				Object[] args = new Object[params.length];
				for (int i = 0; i < args.length; i++) {
					// Words for int parameters are parsed, so "abc" throws NumberFormatException;
					// every other parameter gets the raw string.
					args[i] = params[i] == int.class ? Integer.valueOf(words[i + 1]) : words[i + 1];
				}
				method.invoke(activity, args);
				return;
			}
		}
		throw new NoSuchMethodException(words[0]);
	}

	private void report(Activity activity, String call) {
		System.out.println("== " + call);
		// Drains every started intent. Plain starts have a negative request code and are only
		// printed; for-result starts are answered RESULT_OK and settled, and any activities they
		// start are caught by the same loop.
		for (IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
			System.out.println("started " + describe(started.intent) + (started.requestCode < 0 ? "" : ", answered OK to " + started.requestCode));
			if (started.requestCode >= 0) {
				shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
				Launch.settle();
			}
		}
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// The comparison is by identity, so each dialog is printed once.
		if (latest != null && latest != dialog) {
			dialog = latest;
			System.out.println("dialog " + shadowOf(latest).getTitle() + ": " + shadowOf(latest).getMessage());
		}
		ViewGroup content = activity.findViewById(android.R.id.content);
		// getChildAt returns null until showBanner has added the banner, and the banner part of
		// the line is then omitted.
		View banner = content.getChildAt(1);
		// Gravity.TOP is 0x30 and BOTTOM is 0x50, so a bottom banner masks to 0x10 and prints
		// bottom.
		System.out.println("toast " + ShadowToast.getTextOfLatestToast() + "; scores " + Games.Leaderboards.scores
				+ "; achievements " + Games.Achievements.unlocked + (activity.isFinishing() ? "; finished" : "")
				+ (banner == null ? "" : "; banner " + ((TextView) banner).getText()
						+ ((((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.TOP) == Gravity.TOP ? " top" : " bottom")
						+ (banner.getVisibility() == View.VISIBLE ? " shown" : " hidden")));
	}

	/**
	 * Follows nested EXTRA_INTENT extras, so a chooser prints as the chooser, then an arrow, then
	 * its send intent.
	 */
	private static String describe(Intent intent) {
		Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		return intent.toUri(0) + (inner == null ? "" : " -> " + describe(inner));
	}
}
