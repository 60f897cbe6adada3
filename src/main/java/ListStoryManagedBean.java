/*
 * Session-scoped JSF bean that holds the story list shown on the index page and formats each
 * story's values for display. The list starts as the recent stories and is replaced by a text
 * search whenever the search text is set. resetIndex clears the search and goes back to the recent
 * list. The format and image helpers are stateless and take their values as arguments.
 */
import es.uvigo.esei.dgss.teama.microstories.entities.Story;
import es.uvigo.esei.dgss.teama.microstories.entities.Theme;
import es.uvigo.esei.dgss.teama.microstories.service.StoryEJB;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.inject.Named;

@Named("listStoryManagedBean")
@SessionScoped
public class ListStoryManagedBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Cut-off length used by formatContent; longer content is truncated to this many characters.
     */
    private final int MAX_LENGHT_DESCRIPTION = 60;
    private final String PUBLICATION_DATE_FORMAT = "dd/MM/yyyy - HH:mm:ss";

    /**
     * Backing list for the view, replaced whole by init, setSearchText and resetIndex;
     * getStoryCount assumes it is non-null.
     */
    private List<Story> storyList;

    private String searchText;

    @Inject
    private StoryEJB storyService;

    /**
     * Runs once after injection, so the service can be called here but not in the constructor.
     */
    @PostConstruct
    public void init() {
        if (searchText != null) {
            this.storyList = this.storyService.searchByText(searchText);
        } else {
            this.storyList = this.storyService.listRecents();
        }
    }

    /**
     * The recent list is reloaded before redirecting, so the page shows it straight away. A failed
     * redirect is only printed, and the reset state is kept.
     */
    public void resetIndex() {
        this.searchText = null;
        storyList = this.storyService.listRecents();
        try {
            FacesContext.getCurrentInstance().getExternalContext().redirect("index.xhtml");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public List<Story> getStoryList() {
        return storyList;
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * Setting the text also runs the search, so a form that binds this property refreshes the list
     * without a separate action.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
        this.storyList = this.storyService.searchByText(this.searchText);
    }

    public void setStoryList(List<Story> storyList) {
        this.storyList = storyList;
    }

    public String getStoryCount() {
        return Integer.toString(this.storyList.size());
    }

    /**
     * themeA must be non-null. themeB is optional: two themes give "A, B", and a null second theme
     * gives just "A".
     */
    public String formatThemes(Theme themeA, Theme themeB) {
        String toret = themeA.getName();
        if (themeB != null) {
            toret = toret + ", " + themeB.getName();
        }
        return toret;
    }

    /**
     * A new formatter is built on each call, giving a two-digit day and month, a four-digit year,
     * then 24-hour time after " - ".
     */
    public String formatPublicationDate(Date publicationDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(PUBLICATION_DATE_FORMAT);
        return dateFormat.format(publicationDate);
    }

    public String formatContent(String content) {
        String toret;
        // Content of up to 60 characters is returned whole. Anything longer is cut to its first 60.
        if (content.length() <= MAX_LENGHT_DESCRIPTION) {
            toret = content;
        } else {
            toret = content.substring(0, MAX_LENGHT_DESCRIPTION);
        }
        return toret;
    }

    /**
     * Maps a theme to its image path, for example HORROR to "/resources/images/genre_horror.jpg".
     * Any other constant falls back to cover.jpg. A null theme throws on the switch.
     */
    public String getThemeImage(Theme themeA) {
        String toret = "/resources/images/";
        String image;
        switch (themeA) {
            case ADVENTURES:
                image = "genre_adventures";
                break;
            case CHILDRENS:
                image = "genre_childrens";
                break;
            case HISTORY:
                image = "genre_history";
                break;
            case HORROR:
                image = "genre_horror";
                break;
            case ROMANCE:
                image = "genre_romance";
                break;
            case SCIENCEFICTION:
                image = "genre_science_fiction";
                break;
            case THRILLER:
                image = "genre_thriller";
                break;
            default:
                image = "cover";
                break;
        }
        return toret + image + ".jpg";
    }
}
