package app.quiz;

import java.util.ArrayList;

/**
 *
 * A class to contain question
 * Every question has its respective answers
 *
 */
public class Question {

    private String text;
    /**
     * Starts as an empty list. setAnswers replaces the reference, and getAnswers returns the live
     * list.
     */
    private ArrayList<Answer> answers = new ArrayList<Answer>();

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAnswers(ArrayList<Answer> answers2) {
        this.answers = answers2;
    }

    public String getText() {
        return text;
    }

}
