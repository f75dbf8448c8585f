/*
 * Plays one audio path on a loop through a single shared MediaPlayer, after setting the music
 * stream to 80% of its maximum volume. Each play call releases the previous player first, so the
 * object holds at most one. A playback error also releases it.
 */
package unnamed

import android.annotation.SuppressLint
import android.media.AudioManager
import android.media.MediaPlayer

import com.blankj.utilcode.util.Utils

object AudioPlayer {
  private var player: MediaPlayer? = null

  @SuppressLint("StaticFieldLeak")
  private val appContext = Utils.getApp()

  fun play(path: String?) {
    if (appContext == null || path.isNullOrEmpty()) return

    val audioManager = appContext.getSystemService(StringDecoder.decode("")) as AudioManager
    audioManager.setStreamVolume(
      AudioManager.STREAM_MUSIC,
      (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.8).toInt(),
      0
    )
    releasePlayer()
    val mediaPlayer = MediaPlayer()
    try {
      mediaPlayer.setDataSource(path)
      mediaPlayer.prepareAsync()
      mediaPlayer.setOnPreparedListener { startLooping(it) }
      mediaPlayer.setOnErrorListener { mp, what, extra -> onPlayerError(mp, what, extra) }
    } catch (e: Exception) {
      e.printStackTrace()
      // The new player was never stored in player, so it is released here directly.
      mediaPlayer.release()
      return
    }
    player = mediaPlayer
  }

  private fun startLooping(mediaPlayer: MediaPlayer) {
    mediaPlayer.start()
    mediaPlayer.seekTo(0)
    mediaPlayer.isLooping = true
  }

  private fun onPlayerError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
    releasePlayer()
    return true
  }

  fun releasePlayer() {
    val mediaPlayer = player
    if (mediaPlayer != null) {
      try {
        try {
          if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
          }
          mediaPlayer.release()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      } finally {
        // Cleared in finally so a failed stop or release still drops the reference.
        player = null
      }
    }
  }
}
