/*
 * Executor job queued by EventManager.flushAsync; it runs one flushEvents pass on the manager's
 * thread.
 */
package unnamed;

class ScheduledFlushTask implements Runnable {

    final EventManager manager;

    ScheduledFlushTask(EventManager eventManager) {
        this.manager = eventManager;
    }

    @Override
    public void run() {
        manager.flushEvents();
    }

}
