/*
 * Checks that StatusDbHelper keys a download by id and type together, so id 7 saved as video
 * leaves 7 as gif not downloaded, and deleteDownload returns true and frees the pair again.
 */
package app.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatusDbHelperTest {

    @Test
    public void aRecordedDownloadCountsForItsOwnTypeOnlyUntilDeleted() {
        StatusDbHelper db = new StatusDbHelper(RuntimeEnvironment.getApplication());
        assertTrue(db.isNotDownloaded("7", "video"));
        db.addDownload("7", "Sunrise", "Nature", "s.jpg", "b.jpg", "/d/sunrise.mp4", "", "video", "Portrait");
        assertFalse(db.isNotDownloaded("7", "video"));
        // Same id with another type still counts as not downloaded.
        assertTrue(db.isNotDownloaded("7", "gif"));
        assertTrue(db.deleteDownload("7", "video"));
        assertTrue(db.isNotDownloaded("7", "video"));
    }
}
