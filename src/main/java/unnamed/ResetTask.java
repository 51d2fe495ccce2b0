package unnamed;

import java.util.TimerTask;

/**
 * A timer task that sets the game's fpscounter back to 0 when it fires.
 */
public final class ResetTask extends TimerTask {
	private final Game game;

	public ResetTask(Game game) {
		this.game = game;
	}

	public final void run() {
		this.game.fpscounter = 0;
	}
}
