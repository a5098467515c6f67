/*
 * Runs a heartbeat loop on game.clockHandler. Each tick compares the last beat seen from the peer
 * with the last beat sent. It then pauses or resumes the player with waitPlayer or resumePlayer,
 * sends a beat and posts itself again. The host drives the beat count, while the other side echoes
 * what it received.
 */
package app.game;

import com.zalrivio.wordie.MultiGame;

public class GameTickRunnable implements Runnable {
    public final MultiGame game;
    
    @Override
    public void run(){
        // Switches to the waiting state when no new beat came from the other player for
        // beatInterval * timeoutBeats ms
        if (game.session.host) {
            // The host goes on while the peer has echoed its last beat, or the peer's last beat
            // arrived within beatInterval*timeoutBeats ms (for example 1000*5 = 5000 ms).
            // Otherwise it waits and resends the same beat.
            if (game.peerBeat == game.sentBeat || (System.currentTimeMillis() - game.peerBeatTime) <= game.beatInterval*game.timeoutBeats) {
                MultiGame.resumePlayer(game);
                MultiGame.sendBeat(game, ++game.sentBeat <= 10000 ? game.sentBeat : 1);
            }
            else {
                MultiGame.waitPlayer(game);
                MultiGame.sendBeat(game, game.sentBeat);
            }
        }
        else {
            // The joining side waits only when both hold: the beats match and nothing arrived
            // within the timeout.
            if (game.peerBeat == game.sentBeat && (System.currentTimeMillis() - game.peerBeatTime) > game.beatInterval*game.timeoutBeats) {
                MultiGame.waitPlayer(game);
            }
            else {
                MultiGame.resumePlayer(game);
            }
            // Echoing peerBeat back is what lets the host see peerBeat == sentBeat.
            MultiGame.sendBeat(game, game.peerBeat);
        }
        // Reposting every beatInterval ms keeps the loop running from a single first post.
        game.clockHandler.postDelayed(this, game.beatInterval);
    }
    
    public GameTickRunnable(MultiGame multiGame) {
        this.game = multiGame;
    }
}
