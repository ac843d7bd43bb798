/*
 * Sorts FeedEntry objects from highest to lowest score.
 */
package app.data.parsers;

import java.util.Comparator;

import app.data.model.FeedEntry;

/**
 * Orders feed entries by descending score.
 */
class ScoreDescComparator implements Comparator<FeedEntry> {

    final FeedXmlHandler owner;

    ScoreDescComparator(final FeedXmlHandler owner) {
        this.owner = owner;
    }

    @Override
    public int compare(FeedEntry newsLine, FeedEntry newsLine2) {
        int score1 = newsLine.getScore();
        int score2 = newsLine2.getScore();
        // For scores 10 and 30 the result is 20, so the 30-point entry is placed first.
        return (score2 - score1);
    }
}
