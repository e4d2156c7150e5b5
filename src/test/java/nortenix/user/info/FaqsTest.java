/*
 * Starts FAQsActivity and checks the three outcomes of the list call. Questions come with their
 * answers. An empty Items list shows "No data". A failed call shows "No connection", and its Retry
 * loads the questions once the path answers normally.
 */
package nortenix.user.info;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.models.results.FAQsResult;
import nortenix.user.ui.activity.FAQsActivity;
import utils.InitResults;

/** The FAQs screen: questions and answers from the server; no data; no connection and Retry. */
@RunWith(RobolectricTestRunner.class)
public class FaqsTest {
    private static final String FAQS = "/appApi/api/FAQs/List";

    @Test
    public void showsQuestionsAndAnswers() {
        device();
        // The shared FAQs result is reset before each start, so the content comes from this test's
        // server answers.
        InitResults.faqsResult = new FAQsResult();
        Activity faqs = start(FAQsActivity.class);
        waitFor("FAQs", () -> visibleText(faqs).contains("How long is the warranty?"));
        assertTrue(visibleText(faqs).contains("Devices sold by our showrooms have a 12 or 24 month warranty."));
    }

    @Test
    public void emptyListShowsNoDataAndFailureNoConnectionWithRetry() {
        device();
        InitResults.faqsResult = new FAQsResult();
        try {
            server().force(FAQS, 200, "{\"IsOk\":true,\"Items\":[]}");
            Activity empty = start(FAQsActivity.class);
            waitFor("no data", () -> visibleText(empty).contains("No data"));
            server().force(FAQS, 500, "{}");
            Activity failed = start(FAQsActivity.class);
            waitFor("no connection", () -> visibleText(failed).contains("No connection"));
            // The failure is lifted before Retry so the second request gets the normal list;
            // finally repeats it in case a wait fails first.
            server().force(FAQS, 0, null);
            ContactUsTest.textView(failed.getWindow().getDecorView(), "Retry").performClick();
            waitFor("FAQs after Retry", () -> visibleText(failed).contains("How do I check my warranty?"));
        } finally {
            server().force(FAQS, 0, null);
        }
    }
}
