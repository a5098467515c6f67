/*
 * Orders TimedSetup.Record objects for sorting, descending by score and then by completion time.
 * The TimedScores reference is stored, but compare never reads it.
 */
package app.game;

import com.zalrivio.wordie.TimedScores;
import com.zalrivio.wordie.TimedSetup;

import java.util.Comparator;

public class ScoreComparator implements Comparator {
    public final TimedScores scores;

    public ScoreComparator(TimedScores timedScores) {
        this.scores = timedScores;
    }

    // Higher score first; on equal scores the larger completion time comes first.
    @Override
    public int compare(Object objRecord1, Object objRecord2) {
        // Raw Comparator: an argument that is not a Record throws ClassCastException here.
        TimedSetup.Record record1 = (TimedSetup.Record) objRecord1;
        TimedSetup.Record record2 = (TimedSetup.Record) objRecord2;
        double score1 = record1.score;
        double score2 = record2.score;
        int compare;
        if (score1 == score2) {
            compare = 0;
        } else if (score1 > score2) {
            compare = -1;
        } else {
            compare = 1;
        }
        // Example: two records with score 5 tie at 0, so times 900 and 700 give -1 and place the
        // 900 record first.
        if (compare == 0) {
            long time1 = record1.completionTime;
            long time2 = record2.completionTime;
            if (time1 == time2) {
                compare = 0;
            } else if (time1 > time2) {
                compare = -1;
            } else {
                compare = 1;
            }
        }
        return compare;
    }
}
