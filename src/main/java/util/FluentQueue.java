package util;

import java.util.Deque;

/**
 * 
 * The values queued for the coming turns, one a turn,
 * kept in the Deque that it is built on.
 *
 */
public class FluentQueue<T> {

	private Deque<T> _queue;

	public FluentQueue(Deque<T> queue) {
		_queue = queue;
	}

	/**
	 * Replaces whatever is queued with value
	 */
	public FluentQueue<T> set(T value) {
		_queue.clear();
		return then(value);
	}

	/**
	 * Queues value for the turn after the last one queued
	 */
	public FluentQueue<T> then(T value) {
		_queue.addLast(value);
		return this;
	}

	public T pop() {
		return _queue.pollFirst();
	}

	public T peek() {
		return _queue.peekFirst();
	}

	public void clear() {
		_queue.clear();
	}
}
