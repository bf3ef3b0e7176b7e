/*
 * Reads a bundled asset file whole into a string through the context's assets. The bytes are
 * decoded with the platform's default charset, and a read failure is logged and yields null. The
 * stream is closed whenever it was opened; a failing close is only logged.
 */
package com.evtetec.wdpro.opp.dine.util;

import android.content.Context;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public final class OppDineAssetManager {

  private final Context context;

  @Inject
  public OppDineAssetManager(Context context) {
    this.context = context;
  }

  public final String getFileDataAsString(String fileName) {
    InputStream fileInputStream = null;
    String value = null;
    try {
      fileInputStream = context.getAssets().open(fileName);
      value = new String(ByteStreams.toByteArray(fileInputStream));
    } catch (IOException ioException) {
      DLog.e("Error reading from file", ioException);
    } finally {
      try {
        if (fileInputStream != null) {
          fileInputStream.close();
        }
      } catch (IOException closingStreamException) {
        DLog.e("Error closing stream", closingStreamException);
      }
    }
    // Null here means the asset could not be opened or read.
    return value;
  }
}
