/*
 * Runs a real DecodeThread on a synthetic camera frame and collects its reply on a separate
 * HandlerThread. decode builds a Controller that supplies the arguments bundle, a camera manager
 * and the result handler, starts the decode thread, sends it one DECODE message with the frame,
 * and then blocks on a queue that the result handler fills. frameWithQrCode draws a QR code into
 * the luminance plane of a preview-sized byte buffer. tearDown sends QUIT to the decode thread and
 * then stops the result thread.
 */
package com.evtetec.wdpro.scanner.zxing.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.evtetec.wdpro.scanner.zxing.client.camera.CameraManager;
import com.evtetec.wdpro.scanner.zxing.client.interfaces.Controller;
import com.evtetec.wdpro.scanner.zxing.client.managers.ScanAreaManagerImpl;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A camera frame goes to the decode thread, which reads the scan area with the formats the
 * scanner's arguments enable and reports back to the controller's handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DecodeThreadTest {

    /**
     * With the 160-pixel code these sizes leave a white margin of 120 pixels left and right and 70
     * pixels top and bottom.
     */
    private static final int FRAME_WIDTH = 400;
    private static final int FRAME_HEIGHT = 300;

    private HandlerThread resultThread;
    /**
     * Carries result messages from the result thread to the blocked test thread.
     */
    private final BlockingQueue<Message> results = new LinkedBlockingQueue<>();
    private DecodeThread decodeThread;

    @Before
    public void setUp() {
        // The result handler needs a looper of its own so the test thread can wait on the queue
        // while replies are dispatched.
        resultThread = new HandlerThread("results");
        resultThread.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        if (decodeThread != null) {
            // Only a test that created a decode thread stops one. join waits at most two seconds.
            Message.obtain(decodeThread.getHandler(), DecodeHandler.QUIT).sendToTarget();
            decodeThread.join(2000);
        }
        resultThread.quit();
    }

    @Test
    public void qrCodeInTheScanAreaIsRead() throws Exception {
        final Bundle arguments = new Bundle();
        // This key turns on QR decoding. The second test shows that without it the same frame
        // fails.
        arguments.putBoolean("preferences_decode_QR", true);

        final Message message = decode(arguments, frameWithQrCode("ticket-1234"));

        assertEquals(DecodeHandler.DECODE_SUCCEEDED, message.what);
        final Result result = (Result) message.obj;
        assertEquals("ticket-1234", result.getText());
        assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
        // On success the reply also carries a bitmap of the barcode under BARCODE_BITMAP.
        final Bitmap barcode = message.getData().getParcelable(DecodeThread.BARCODE_BITMAP);
        assertNotNull(barcode);
    }

    @Test
    public void qrCodeIsNotReadWhenOnlyTheDefaultFormatIsOn() throws Exception {
        // Without settings only PDF417 is decoded.
        final Message message = decode(new Bundle(), frameWithQrCode("ticket-1234"));

        assertEquals(DecodeHandler.DECODE_FAILED, message.what);
    }

    private Message decode(final Bundle arguments, byte[] frame) throws InterruptedException {
        final Handler resultHandler = new Handler(resultThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a message after handleMessage returns, so a copy is queued
                // instead of the original.
                final Message copy = Message.obtain(msg);
                results.add(copy);
            }
        };
        final CameraManager cameraManager = new CameraManager(new ScanAreaManagerImpl());
        final Controller controller = new Controller() {
            @Override
            public Bundle getArguments() {
                return arguments;
            }

            @Override
            public CameraManager getCameraManager() {
                return cameraManager;
            }

            @Override
            public Handler getHandler() {
                return resultHandler;
            }
        };
        decodeThread = new DecodeThread(controller, null);
        decodeThread.start();
        // arg1 is the width, arg2 the height and obj the frame bytes.
        decodeThread.getHandler().obtainMessage(DecodeHandler.DECODE, FRAME_WIDTH, FRAME_HEIGHT, frame).sendToTarget();
        // poll returns null after twenty seconds, which the next assertion turns into a failure.
        final Message message = results.poll(20, TimeUnit.SECONDS);
        assertNotNull("no answer from the decode thread", message);
        return message;
    }

    /**
     * Draws the code in the middle of a white frame and returns the frame's luminance bytes, the
     * first plane of a camera preview frame.
     */
    private static byte[] frameWithQrCode(String text) throws Exception {
        final BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        final Bitmap bitmap = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        // With a 160-pixel matrix, left = (400 - 160) / 2 = 120 and top = (300 - 160) / 2 = 70.
        final int left = (FRAME_WIDTH - matrix.getWidth()) / 2;
        final int top = (FRAME_HEIGHT - matrix.getHeight()) / 2;
        for (int y = 0; y < FRAME_HEIGHT; y++) {
            for (int x = 0; x < FRAME_WIDTH; x++) {
                final boolean inCode = x >= left && x < left + matrix.getWidth() && y >= top && y < top + matrix.getHeight();
                bitmap.setPixel(x, y, inCode && matrix.get(x - left, y - top) ? Color.BLACK : Color.WHITE);
            }
        }
        // 400 * 300 * 3 / 2 = 180000 bytes. Only the first 120000, one per pixel, are written, and
        // the 4:2:0 chroma part that follows stays zero.
        final byte[] luminance = new byte[FRAME_WIDTH * FRAME_HEIGHT * 3 / 2];
        for (int y = 0; y < FRAME_HEIGHT; y++) {
            for (int x = 0; x < FRAME_WIDTH; x++) {
                final int pixel = bitmap.getPixel(x, y);
                // The average of red, green and blue is 0 for black and 255 for white, and 255 is
                // stored as the byte -1.
                luminance[y * FRAME_WIDTH + x] = (byte) ((Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3);
            }
        }
        return luminance;
    }
}
