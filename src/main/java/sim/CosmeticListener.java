/*
 * Drives cosmetic colours through the sequencer. RoundStarted resets the scan, gun and radar
 * colours and creates a fresh ColorPulse. Each Update sets the body colour from that pulse at the
 * message time, so RoundStarted must come before any Update. A win queues a flashing scan-colour
 * sequence, spins the radar and prints one random line.
 */
package sim;

import execution.INotifiable;
import execution.Message;
import execution.Message.Kind;
import execution.MessageRouter;
import execution.Sequencer;

import java.awt.Color;
import java.util.Random;

import util.ColorPulse;

public class CosmeticListener implements INotifiable {

	private Sequencer _sequencer;
	/**
	 * This stays null until the first RoundStarted; Update would throw before then.
	 */
	private ColorPulse _bodyColor;

	public CosmeticListener(Sequencer sequencer) {
		_sequencer = sequencer;
	}

	public void Initialize(MessageRouter router) {
		router.Subscribe(Kind.Update, this::Update);
		router.Subscribe(Kind.Win, this::OnWin);
		router.Subscribe(Kind.RoundStarted, this::OnRoundStarted);
	}

	private final void Update(Message message) {
		_sequencer.bodyColor.set(_bodyColor.GetColor(message.time));
	}

	@SuppressWarnings({ "unused", "rawtypes" })
	private final void OnWin(Message message) {
		var scans = _sequencer.scanColor.set(Color.WHITE);
		// Each pass chains four more colours onto the sequence begun with white: forty chained
		// colours in all.
		for (int i = 0; i < 10; i++) {
			scans.then(Color.WHITE).then(Color.GREEN).then(Color.BLACK).then(Color.GREEN);
		}
		_sequencer.scan.set(Double.POSITIVE_INFINITY);
		
		var smack = new String[] {
			"Success is the sole judge of right and wrong.",
			"Fall down, go boom.",
			"Target unsalvageable.",
			"Target eliminated.",
			"Sit. Good Boy."
		};
		
		// Picks one of the five lines, using a new Random on each win.
		System.out.println(smack[new Random().nextInt(smack.length)]);
	}

	private final void OnRoundStarted(Message message) {
		_sequencer.scanColor.set(Color.GRAY);
		_sequencer.gunColor.set(Color.DARK_GRAY);
		_sequencer.radarColor.set(Color.BLACK);
		_bodyColor = new ColorPulse();
	}
}
