/*
 * Executor job that recordEvent queues once the stored count reaches BATCH_SIZE; it runs one
 * flushEvents pass.
 */
package unnamed;

class ThresholdFlushTask implements Runnable {

    final EventManager manager;

    ThresholdFlushTask(EventManager eventManager) {
        this.manager = eventManager;
    }

    @Override
    public void run() {
        manager.flushEvents();
    }

}
