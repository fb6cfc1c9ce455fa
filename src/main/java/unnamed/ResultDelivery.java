package unnamed;

/**
 * Hands a result to its consumer on the handler it was posted to (BackgroundTask 1).
 */
public final class ResultDelivery implements Runnable {
    public final ResultConsumer consumer;
    public final Object result;

    public ResultDelivery(ResultConsumer consumer, Object result) {
        this.consumer = consumer;
        this.result = result;
    }

    @Override
    public void run() {
        consumer.accept(result);
    }
}
