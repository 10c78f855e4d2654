// Stand-in for the host platform's message queue: an in-memory queue per region and queue name.
package kd.bos.mq;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MQFactory {

    private static final MQFactory INSTANCE = new MQFactory();

    private final Map<String, Queue<Object>> queues = new ConcurrentHashMap<>();

    public static MQFactory get() {
        return INSTANCE;
    }

    public MessagePublisher createSimplePublisher(String region, String queueName) {
        return new MessagePublisher(getQueue(region, queueName));
    }

    /** Plays the consumer's part: the messages published to a queue, oldest first. */
    public Queue<Object> getQueue(String region, String queueName) {
        return queues.computeIfAbsent(region + "/" + queueName, key -> new ConcurrentLinkedQueue<>());
    }
}
