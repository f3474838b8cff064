/*
 * Drives VoiceChangerPlayer directly on a short ramp WAV in a temporary folder. The listener built
 * by events counts completions and can hold the play thread inside onStart, which lets a test stop
 * the player in the middle of setup. Each test ends only once onCompleted has been counted, so a
 * stopped play must still report completion.
 */
package com.almefen.voicerecorder.soundplayer;

import static com.almefen.voicerecorder.TestSupport.ramp;
import static com.almefen.voicerecorder.TestSupport.waitFor;
import static com.almefen.voicerecorder.TestSupport.writeWav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VoiceChangerPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * started opens when onStart runs, stopped releases the held onStart, and completed counts
     * onCompleted calls.
     */
    private final CountDownLatch started = new CountDownLatch(1);
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final AtomicInteger completed = new AtomicInteger();

    /** Counts completions; onStart holds the play thread up to that long, until stopped counts down. */
    private IPlayerEvent events(final long onStartMillis) {
        return new IPlayerEvent() {
            public void onStart() {
                started.countDown();
                try {
                    stopped.await(onStartMillis, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }

            public void onPaused() {
            }

            public void onStop(String inputFileName, String outputFileName) {
            }

            public void onCompleted(String inputFileName, String outputFileName) {
                completed.incrementAndGet();
            }
        };
    }

    private String recording() throws Exception {
        return writeWav(folder.getRoot() + "/Recording.wav", ramp(8820)); // 0.2 s
    }

    @Test
    public void backwardPlaysAtTheNegatedFrequency() throws Exception {
        VoiceChangerPlayer player = new VoiceChangerPlayer(events(0), recording());
        // Effect 22 is the one VoiceChangerType names Backward. The wait ends once the channel
        // exists and its frequency has left the file's 44100, and the frequency must then be
        // exactly -44100.
        player.play(22);
        waitFor(() -> player.channel != null && player.channel.getFrequency() != 44100);
        assertEquals(-44100, player.channel.getFrequency(), 0);
        // A stopped play is expected to reach onCompleted exactly once.
        player.stop();
        waitFor(() -> completed.get() == 1);
    }

    @Test
    public void stopWhileTheEffectIsSetUpStillEndsThePlay() throws Exception {
        VoiceChangerPlayer player = new VoiceChangerPlayer(events(300), recording());
        // onStart now holds the play thread for up to 300 ms, so stop arrives while the effect is
        // still being set up; the latch is released only after stop returns.
        player.play(1);
        started.await();
        player.stop();
        stopped.countDown();
        waitFor(() -> completed.get() == 1);
        assertFalse(player.isPlaying());
    }

    @Test
    public void playAgainReplacesTheEarlierPlayWithoutCuttingTheNewOne() throws Exception {
        VoiceChangerPlayer player = new VoiceChangerPlayer(events(50), recording());
        player.play(0);
        waitFor(player::isPlaying);
        long start = System.currentTimeMillis();
        // Replays while the first play runs. Two completions must follow, and at least 200 ms (the
        // whole 0.2 s file) must pass after the second play, which shows the new play was not cut
        // short by the old one ending.
        player.play(0);
        waitFor(() -> completed.get() == 2);
        assertTrue(System.currentTimeMillis() - start >= 200);
    }
}
