/*
 * Helpers shared by the Robolectric tests: waitUntil advances the paused main looper step by step
 * while background threads get real time, and press delivers a key straight to an activity.
 */
package com.example.farfartube

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, [step] ms of the app's clock at a time with real time between for the
 * network and the player's threads, until [done] holds; fails after 20 s of real time.
 */
fun waitUntil(step: Long = 100, done: () -> Boolean) {
    // The deadline uses the wall clock, because idleFor moves only Robolectric's clock.
    val deadline = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
        // The real 20 ms pause caps a wait at about 1000 rounds, so at the default step the app's
        // clock moves at most about 100 s.
        Thread.sleep(20)
    }
}

/** Presses [keyCode] as the host hands it to the screen, and checks that the screen consumed it. */
fun Activity.press(keyCode: Int) = assertTrue(dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode)))
