package app.quiz;

/**
 *
 *         An answer object linked with a question answer
 *         It is part of the questions lists
 *
 */
public class Answer {

    public String text = null;
    /**
     * Raw string from the XML correct attribute, such as "1" or "0"; it is never converted.
     */
    public String correct = null;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }
}
