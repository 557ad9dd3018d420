package execution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * 
 * The MessageRouter allows ICS to communicate with each other locally
 *
 */
public final class MessageRouter{

	/**
	 * Handlers run in the order they subscribed.
	 */
	private HashMap<Message.Kind, ArrayList<Consumer<Message>>> _handlers;

	public MessageRouter(){
		_handlers = new HashMap<Message.Kind, ArrayList<Consumer<Message>>>();
	}
	/**
	 * Adds a new recipient for the specified Message type
	 * @param type - Message type to recieve
	 * @param handler - method to call when sent
	 */
	public void Subscribe(Message.Kind type, Consumer<Message> handler){
		ArrayList<Consumer<Message>> typeList;
		if((typeList = _handlers.get(type)) == null){
			typeList = new ArrayList<Consumer<Message>>();
			_handlers.put(type, typeList);
		}
		// Duplicates are not checked, so a handler subscribed twice is called twice per message.
		typeList.add(handler);
	}

	/**
	 * Removes an existing method from the recipient list
	 * @param type - Message type to recieve
	 * @param handler - method to remove for the Message type
	 */
	public void Unsubscribe(Message.Kind type, Consumer<Message> handler){
		ArrayList<Consumer<Message>> typeList;
		if((typeList = _handlers.get(type)) != null){
			// Removes only the first equal entry. A handler added twice needs two calls.
			typeList.remove(handler);
		}
	}

	/**
	 * Iterates through recipients of
	 * the Message's specific type and invokes
	 * them. Finally, it resets the Message.
	 * @param message - message to send to the ICS of 'type'
	 */
	public void Send(final Message message){
		ArrayList<Consumer<Message>> typeList;
		if((typeList = _handlers.get(message.type)) != null){
			// Handlers must not subscribe or unsubscribe this kind while it is being sent, or the
			// ArrayList iterator throws ConcurrentModificationException.
			for(Consumer<Message> handler : typeList){
				handler.accept(message);
			}
			// Warns only when handlers existed and were all removed. A kind that was never
			// subscribed is dropped silently.
			if(typeList.size() == 0){
				System.out.println("WARNING: event type " + message.type.toString() + " has no recipients.");
			}
		}
		// Reset even when nobody received the message, so it always goes back to the pool.
		message.Reset();
	}

	/**
	 * Iterates over any non-disposed Message to ensure that there
	 * are no invalid persistent Messages, resetting any found.
	 */
	public void reset(){
		// A message that is not None here was prepared but never sent.
		for(Message message : _messages){
			if(message.type != Message.Kind.None){
				System.out.println("WARNING: event type " + message.type.toString() + " persisted after turn end.");
				message.Reset();
			}
		}
	}

	/**
	 * The pool is static, so every router instance shares it. That is why prepare re-points the
	 * router each time.
	 */
	private static ArrayList<Message> _messages = new ArrayList<Message>();

	/**
	 * Obtains a Reset Message and applies the specified type.
	 * If a Reset Message is not found, one will be created.
	 * @param type - type of Message
	 * @return an appropriate message for use
	 */
	public Message prepare(Message.Kind type){
		Message retval = null;
		// Takes the first free message. The pool grows when none is free and never shrinks.
		for(Message message : _messages){
			if(message.type == Message.Kind.None){
				retval = message;
				break;
			}
		}

		if(retval == null){
			retval = new Message();
			_messages.add(retval);
		}
		retval.setRouter(this);
		retval.type = type;
		return retval;

	}
}
