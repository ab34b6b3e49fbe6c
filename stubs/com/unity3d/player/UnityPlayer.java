// Stand-in for the Unity engine's player view: keeps what the activity hands on and what is sent to Unity.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
	public static final List<String> messages = new ArrayList<>();
	public final List<String> events = new ArrayList<>();

	public UnityPlayer(Context context) {
		super(context);
	}

	public Bundle getSettings() {
		return new Bundle();
	}

	public void quit() {
		events.add("quit");
	}

	public void pause() {
		events.add("pause");
	}

	public void resume() {
		events.add("resume");
	}

	public void configurationChanged(Configuration newConfig) {
		events.add("configuration");
	}

	public void windowFocusChanged(boolean hasFocus) {
		events.add("focus " + hasFocus);
	}

	public boolean injectEvent(InputEvent event) {
		events.add(event.getClass().getSimpleName());
		return true;
	}

	/**
	 * Prints and records the call instead of delivering it to the named Unity object's method.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("Unity " + gameObject + "." + method + "(" + message + ")");
		messages.add(method + " " + message);
	}
}
