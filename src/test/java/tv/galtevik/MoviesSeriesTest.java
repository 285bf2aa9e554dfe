/*
 * Checks the movies and series sections reached from the drawer: their rows, the intents a tap
 * starts, and search by name. A row's text joins the title with its description, and a tap starts
 * the player with type 2 and the item's link.
 */
package tv.galtevik;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoviesSeriesTest extends AppTest {

    @Test
    public void moviesShowTheirGridAndATapPlaysTheMovie() throws Exception {
        MainActivity main = startMain();
        clickDrawer(main, 1);
        // Three movie rows load and the toolbar reads Peliculas.
        waitFor(() -> rows(main).size() == 3);
        assertEquals("Peliculas", main.getSupportActionBar().getTitle());
        assertEquals("El Último Tren Un viaje nocturno que cambia tres vidas.", rows(main).get(0));
        RecyclerView rv = main.findViewById(R.id.rv);
        // Tapping the second movie starts PlayerActivity with that movie's link and type 2.
        rv.getChildAt(1).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://stream.example/live/peli2", play.getStringExtra("link"));
        assertEquals(2, play.getIntExtra("type", 0));
    }

    @Test
    public void seriesOpenTheirSeasonsInOrderAndATapPlaysTheEpisode() throws Exception {
        MainActivity main = startMain();
        clickDrawer(main, 2);
        waitFor(() -> rows(main).size() == 2);
        ((RecyclerView) main.findViewById(R.id.rv)).getChildAt(0).performClick();
        // Tapping a series makes the main screen ask for SerieActivity, which startNext then
        // starts.
        SerieActivity serie = (SerieActivity) startNext(main);
        waitFor(() -> rows(serie).size() == 6);
        // Seasons come in ascending order, each under a header row, and the episodes within a
        // season run in descending order.
        assertEquals(Arrays.asList("Temporada 1", "Los Vecinos 1x02", "Los Vecinos 1x01", "Temporada 2", "Los Vecinos 2x02", "Los Vecinos 2x01"), rows(serie));
        ((RecyclerView) serie.findViewById(R.id.rv)).getChildAt(2).performClick();
        Intent play = shadowOf(serie).getNextStartedActivity();
        assertEquals("http://stream.example/live/vecinos-t1e1", play.getStringExtra("link"));
        assertEquals(2, play.getIntExtra("type", 0));
    }

    @Test
    public void searchFiltersMoviesAndSeriesByNameAndEmptyTextRestores() throws Exception {
        MainActivity main = startMain();
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        clickDrawer(main, 1);
        waitFor(() -> rows(main).size() == 3);
        // A lower-case query matches a capitalised title.
        search.setQuery("lago", false);
        waitFor(() -> rows(main).size() == 1 && rows(main).get(0).startsWith("La Casa del Lago"));
        search.setQuery("", false);
        waitFor(() -> rows(main).size() == 3);

        // Switching to series keeps the same SearchView; clearing it restores both series with Los
        // Vecinos first.
        clickDrawer(main, 2);
        waitFor(() -> rows(main).size() == 2);
        search.setQuery("faro", false);
        waitFor(() -> rows(main).size() == 1 && rows(main).get(0).startsWith("El Faro"));
        search.setQuery("", false);
        waitFor(() -> rows(main).size() == 2);
        assertTrue(rows(main).get(0).startsWith("Los Vecinos"));
    }
}
