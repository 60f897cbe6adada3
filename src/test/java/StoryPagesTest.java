/*
 * Checks the web pages' HTML in an embedded TomEE container that starts once on a random port and
 * closes after all tests. Each test gets a fresh cookie store, so no session carries over between
 * tests. Pages are fetched and JSF forms posted through request, which reuses the ViewState
 * scraped from an earlier page of the same session. assertInOrder then checks that expected
 * fragments appear in sequence. The expected texts depend on the stories the deployed application
 * has stored.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tomee.embedded.Configuration;
import org.apache.tomee.embedded.Container;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class StoryPagesTest {

    private static Container container;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        // A random port keeps the run from clashing with any server already listening.
        container = new Container(new Configuration().randomHttpPort());
        container.deployClasspathAsWebApp("/microstories", new File("src/main/webapp"));
        // The base URL is built from the port actually chosen, and every request path is appended
        // to it.
        base = "http://localhost:" + container.getConfiguration().getHttpPort() + "/microstories/";
    }

    @AfterClass
    public static void stop() throws Exception {
        container.close();
    }

    @Before
    public void newSession() {
        // A new default CookieManager drops the previous test's JSF session, so form posts only
        // work with ViewStates fetched in this test.
        CookieHandler.setDefault(new CookieManager());
    }

    // Answers the page, or "redirect " and the Location of a redirect. A form posts its fields
    // with the ViewState of the given page.
    private String request(String path, String page, String fields) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        // Redirects are not followed, so a post's Location header stays visible to the caller.
        connection.setInstanceFollowRedirects(false);
        if (page != null) {
            // Captures the value attribute of the ViewState input. The post fails through
            // assertTrue if the page holds no form state.
            Matcher viewState = Pattern.compile("ViewState[^>]*value=\"([^\"]+)\"").matcher(page);
            assertTrue(viewState.find());
            connection.setDoOutput(true);
            // The fields go into the body as given, so the caller must URL-encode them.
            connection.getOutputStream().write((fields + "&javax.faces.ViewState="
                    + URLEncoder.encode(viewState.group(1), "UTF-8")).getBytes("UTF-8"));
        }
        // Reading a header sends the request and, for a post, completes the body written above.
        String location = connection.getHeaderField("Location");
        if (location != null) {
            return "redirect " + location;
        }
        // The "\A" delimiter makes the Scanner return the whole stream as one token.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * Each text must occur after the end of the previous match. For example, in "abcabc" the texts
     * "bc" then "a" match at 1 and 3. A missing text gives -1 and fails with that text as the
     * message.
     */
    private static void assertInOrder(String page, String... texts) {
        int from = 0;
        for (String text : texts) {
            int at = page.indexOf(text, from);
            assertTrue(text, at >= from);
            from = at + text.length();
        }
    }

    @Test
    public void indexListsTheSixNewestStories() throws IOException {
        String page = request("index.xhtml", null, null);
        // The index cuts the content short ("had pass"), while the story page shows it whole.
        assertInOrder(page, "Stories: 6",
                "/microstories/resources/images/genre_adventures.jpg", "The Lighthouse", "Ana Souto",
                "10/05/2026 - 09:00:00", "Adventures, History",
                "<p>The keeper lit the lamp every night, though no ship had pass</p>",
                "Quiet Hours", "The Toy Fox", "Red Planet",
                "Last Train", "14/02/2026 - 22:45:00", "| Horror</p>", "The Witness");
        // Ghost Letters sorts after Last Train in the search, so it is older, and the cap of six
        // leaves it out.
        assertFalse(page.contains("Ghost Letters"));
    }

    private String search(String text) throws IOException {
        // Fetches the index first to obtain its ViewState, then posts the search form with the
        // text unencoded.
        return request("index.xhtml", request("index.xhtml", null, null), "search_SUBMIT=1&search%3Atext=" + text);
    }

    @Test
    public void searchFindsTitleAndContentInAnyCase() throws IOException {
        String found = search("gHoSt");
        // Last Train's title lacks the word, so it matches through its content.
        assertInOrder(found, "Stories: 2", "Last Train", "Ghost Letters");
        assertFalse(found.contains("The Lighthouse"));
    }

    @Test
    public void resetShowsTheNewestAgain() throws IOException {
        String found = search("ghost");
        // The reset form answers with a redirect to the index rather than a page.
        assertEquals("redirect index.xhtml", request("index.xhtml", found, "reset_SUBMIT=1&reset%3Ago=x"));
        assertInOrder(request("index.xhtml", null, null), "Stories: 6", "The Lighthouse");
    }

    @Test
    public void storyPageShowsOneStoryWhole() throws IOException {
        // Theme labels follow "Themes:" after two spaces and are separated by single spaces.
        assertInOrder(request("story.xhtml?storyIdParam=1", null, null), "<h1>The Lighthouse</h1>",
                "Ana Souto", "10/05/2026 - 09:00:00", "Story",
                "Themes:  Adventures History",
                "The keeper lit the lamp every night, though no ship had passed that rock in forty years.");
        String oneTheme = request("story.xhtml?storyIdParam=2", null, null);
        assertInOrder(oneTheme, "Last Train", "Nanostory", "<p>Horror</p>");
        // With a single theme, the page shows it as a bare paragraph without the Themes label.
        assertFalse(oneTheme.contains("Themes:"));
    }
}
