/*
 * Checks on a Robolectric application that DatabaseHelper keeps a single login answer: a later
 * saveLogin replaces the earlier one rather than adding another, and clearLogin leaves nothing for
 * getLogin.
 */
package app.data;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void getLoginReturnsTheLatestSavedAnswerUntilCleared() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertNull(db.getLogin());
        HashMap<String, String> first = new HashMap<>();
        first.put("login1", "200==0==first");
        db.saveLogin(first);
        HashMap<String, String> second = new HashMap<>();
        second.put("login1", "201==1==second");
        db.saveLogin(second);
        // Both maps use the key login1, and the second save's value is the one read back.
        assertEquals("201==1==second", db.getLogin());
        db.clearLogin();
        assertNull(db.getLogin());
    }
}
