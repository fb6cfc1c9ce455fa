// Stand-in for WebRTC's native engine (org.webrtc): writes frames to a Y4M file in plain Java.
package org.webrtc;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class VideoFileRenderer implements VideoSink {
    private final FileOutputStream videoOutFile;
    private final int outputFileWidth;
    private final int outputFileHeight;
    public int frameCount;

    public VideoFileRenderer(String outputFile, int outputFileWidth, int outputFileHeight, EglBase.Context sharedContext) throws IOException {
        if (outputFileWidth % 2 == 1 || outputFileHeight % 2 == 1) throw new IllegalArgumentException("Does not support uneven width or height");
        this.outputFileWidth = outputFileWidth;
        this.outputFileHeight = outputFileHeight;
        videoOutFile = new FileOutputStream(outputFile);
        videoOutFile.write(("YUV4MPEG2 C420 W" + outputFileWidth + " H" + outputFileHeight + " Ip F30:1 A1:1\n").getBytes(StandardCharsets.US_ASCII));
    }

    @Override
    public void onFrame(VideoFrame frame) {
        frame.retain();
        // The frame is written at once on the calling thread, whereas WebRTC posts it to a render
        // thread and then a file thread. Each plane is cropped to the file size and padded with
        // zero bytes (see writePlane), whereas WebRTC crops and scales the frame to that size.
        d(this, frame.getBuffer().toI420(), frame);
    }

    public void release() {
        try {
            videoOutFile.close();
        } catch (IOException exception) {
            throw new RuntimeException("Error closing output file", exception);
        }
    }

    // File-thread task: writes one I420 frame (planes cropped to the file size) and releases it.
    public static void d(VideoFileRenderer renderer, VideoFrame.I420Buffer i420, VideoFrame frame) {
        try {
            renderer.videoOutFile.write("FRAME\n".getBytes(StandardCharsets.US_ASCII));
            int width = Math.min(renderer.outputFileWidth, i420.getWidth());
            int height = Math.min(renderer.outputFileHeight, i420.getHeight());
            writePlane(renderer, i420.getDataY(), i420.getStrideY(), width, height, renderer.outputFileWidth, renderer.outputFileHeight);
            writePlane(renderer, i420.getDataU(), i420.getStrideU(), (width + 1) / 2, (height + 1) / 2, renderer.outputFileWidth / 2, renderer.outputFileHeight / 2);
            writePlane(renderer, i420.getDataV(), i420.getStrideV(), (width + 1) / 2, (height + 1) / 2, renderer.outputFileWidth / 2, renderer.outputFileHeight / 2);
            renderer.frameCount++;
        } catch (IOException exception) {
            throw new RuntimeException("Error writing video to disk", exception);
        } finally {
            i420.release();
            frame.release();
        }
    }

    private static void writePlane(VideoFileRenderer renderer, ByteBuffer plane, int stride, int width, int height, int outWidth, int outHeight) throws IOException {
        byte[] row = new byte[outWidth];
        for (int y = 0; y < outHeight; y++) {
            java.util.Arrays.fill(row, (byte) 0);
            if (y < height) {
                ByteBuffer source = plane.duplicate();
                source.position(y * stride);
                source.get(row, 0, width);
            }
            renderer.videoOutFile.write(row);
        }
    }
}
