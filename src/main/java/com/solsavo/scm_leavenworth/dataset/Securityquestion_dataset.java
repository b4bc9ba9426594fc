/*
 * Pairs a question identifier with its text as two public strings, both empty until set, with
 * pass-through accessors.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Securityquestion_dataset {
    public String QuestionId = "", Question = "";

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }
}
