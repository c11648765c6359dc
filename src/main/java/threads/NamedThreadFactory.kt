package threads

import java.util.concurrent.ThreadFactory

/**
 * kind is stored but has no effect on the threads created.
 */
class NamedThreadFactory(val kind: Int, val threadName: String, val daemon: Boolean) :
    ThreadFactory {

  // Every kind creates the same named thread.
  override fun newThread(runnable: Runnable): Thread {
    // Daemon threads do not keep the JVM running once all other threads have ended.
    return Thread(runnable, threadName).apply { isDaemon = daemon }
  }
}
