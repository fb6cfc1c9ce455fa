// Stand-in for WebRTC's native engine (org.webrtc): its thread helper, in plain Java.
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public class ThreadUtils {
    // Waits for the latch, ignoring interrupts, and restores the interrupt flag afterwards.
    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException exception) {
                interrupted = true;
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
    }
}
