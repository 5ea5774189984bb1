/*
 * Checks the thirty seeded quiz questions and how the play screen handles answers. ANSWER is a
 * 1-based option number, and the static question position advances only on a right answer.
 */
package prinevik.toddlertutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

public class QuizTest extends AppTestBase {

    @Test
    public void dbHelperSeedsThirtyQuestionsReadBackInOrder() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        List<Question> questions = db.getAllQuestions();
        assertEquals(30, questions.size());
        assertEquals(30, db.rowcount());
        Question first = questions.get(0);
        assertEquals(R.drawable.q_1, first.getQUESTION());
        assertEquals(R.drawable.q_1_opt1, first.getOPTA());
        assertEquals(R.drawable.q_1_opt4, first.getOPTD());
        assertEquals(3, first.getANSWER());
        Question second = questions.get(1);
        assertEquals(R.drawable.q_2, second.getQUESTION());
        assertEquals(R.drawable.q_11_opt2, second.getOPTB());
        assertEquals(2, second.getANSWER());
        assertEquals(R.drawable.q_30, questions.get(29).getQUESTION());
    }

    @Test
    public void rightOptionCheersAndMovesOnWhileAWrongOneKeepsTheQuestion() {
        PlayActivity p = open(PlayActivity.class);
        assertEquals(R.drawable.q_1, image(p.iv_Question));
        // Option 1 is wrong for the first question, whose answer is 3, so a wrong-answer sound
        // plays and the question stays.
        p.iv_op[0].performClick();
        assertTrue(contains(p.wrong_sounds, sound(p.mPlayer)));
        assertEquals(0, AppConstants.INT_POS_Question);
        assertEquals(R.drawable.q_1, image(p.iv_Question));

        // One right answer moves the position to 1 and loads question 2 with its options.
        answerRight(p, 1);
        assertTrue(contains(p.right_sounds, sound(p.mPlayer)));
        assertEquals(1, AppConstants.INT_POS_Question);
        assertEquals(R.drawable.q_2, image(p.iv_Question));
        assertEquals(R.drawable.q_11_opt1, image(p.iv_op[0]));
    }

    @Test
    public void freeUsersTenthRightAnswerBringsTheUpgradeDialog() {
        PlayActivity p = open(PlayActivity.class);
        // Nine right answers reach position 9, the tenth question; the tenth right answer brings
        // up the free user's dialog and resets the position.
        answerRight(p, 9);
        assertEquals(9, AppConstants.INT_POS_Question);
        answerRight(p, 1);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, AppConstants.INT_POS_Question);
    }

    @Test
    public void lastQuestionsRightAnswerClosesTheQuiz() throws Exception {
        purchase();
        PlayActivity p = open(PlayActivity.class);
        // After purchase, 29 right answers reach position 29, question 30; answering it resets the
        // position and closes the quiz.
        answerRight(p, 29);
        assertEquals(R.drawable.q_30, image(p.iv_Question));
        answerRight(p, 1);
        assertEquals(0, AppConstants.INT_POS_Question);
        assertTrue(p.isFinishing());
    }

    private static void answerRight(PlayActivity p, int times) {
        for (int i = 0; i < times; i++) {
            // ANSWER counts from 1, so an answer of 3 clicks iv_op[2].
            p.iv_op[p.currentQ.getANSWER() - 1].performClick();
        }
    }

    private static boolean contains(int[] sounds, int sound) {
        return Arrays.stream(sounds).anyMatch(s -> s == sound);
    }
}
