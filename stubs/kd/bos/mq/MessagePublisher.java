// Stand-in for the host platform's message publisher: puts messages on an in-memory queue.
package kd.bos.mq;

import java.util.Queue;

public class MessagePublisher {

    private final Queue<Object> queue;

    MessagePublisher(Queue<Object> queue) {
        this.queue = queue;
    }

    public void publish(Object message) {
        queue.add(message);
    }

    public void close() {
    }
}
