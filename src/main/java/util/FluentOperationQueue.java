package util;

import java.util.Deque;

/**
 * 
 * A FluentQueue of an operation, with what
 * the robot still has to go of it.
 *
 */
public class FluentOperationQueue<T> extends FluentQueue<T> {

	/**
	 * Distance or angle still to go, as the last status gave it
	 */
	public double remaining;

	public FluentOperationQueue(Deque<T> queue) {
		super(queue);
	}
}
