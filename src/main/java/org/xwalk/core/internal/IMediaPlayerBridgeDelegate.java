/*
 * Contract for a media player delegate: it takes a surface and a data source (a URI, a URI with
 * headers, or a file descriptor range), prepares asynchronously, controls playback, volume and
 * rate, and reports back through Android MediaPlayer listener types.
 */
package org.xwalk.core.internal;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.chromium.media.MediaPlayerBridge;

public interface IMediaPlayerBridgeDelegate {

  void setSurface(Surface surface);

  int getDuration();

  void release();

  void setVolume(double leftVolume, double rightVolume);

  void start();

  void pause();

  boolean isPlaying();

  int getCurrentPosition();

  /**
   * Declared to throw IllegalStateException, as MediaPlayer.seekTo does when the player is in the
   * wrong state.
   */
  void seekTo(int msec) throws IllegalStateException;

  boolean setDataSource(Context context, Uri uri) throws IOException;

  boolean setDataSource(Context context, Uri uri, HashMap<String, String> headers)
      throws Exception;

  boolean setDataSourceFromFd(FileDescriptor fd, int offset, long length, long fullLength, boolean isMutedMedia) throws IOException;

  /**
   * Receives a Callable that produces the allowed operations, leaving it to the implementation
   * when or whether to invoke it.
   */
  MediaPlayerBridge.AllowedOperations getAllowedOperations(Callable<MediaPlayerBridge.AllowedOperations> callable);

  boolean prepareAsync();

  void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

  void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

  void setOnErrorListener(MediaPlayer.OnErrorListener listener);

  void setPlaybackRate(double playbackRate);

  void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener);
}
