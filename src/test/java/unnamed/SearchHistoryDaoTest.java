/*
 * Checks SearchHistoryDao's order: entries sort by how often they were saved, and ties go to the
 * newest. Trace: movie is saved twice and comes first, then music, saved after star, then star.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

	@Test
	public void historyIsOrderedByCountThenNewest() {
		SearchHistoryDao dao = new SearchHistoryDao(RuntimeEnvironment.getApplication());
		dao.saveSearch("star");
		dao.saveSearch("movie");
		dao.saveSearch("music");
		dao.saveSearch("movie");
		assertEquals(Arrays.asList("movie", "music", "star"), dao.getHistory());
		dao.close();
	}
}
