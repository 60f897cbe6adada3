/*
 * Session-scoped JSF bean that loads one story for the read view. doFindById takes the story id
 * from the request parameter storyIdParam, fetches the story from StoryEJB and copies its fields
 * into the bean's own properties. The view then reads those properties, hasSecondTheme and
 * getGenreName. Because the bean lives for the session, these values stay until the next lookup
 * replaces them.
 */
import es.uvigo.esei.dgss.teama.microstories.entities.Genre;
import es.uvigo.esei.dgss.teama.microstories.entities.Story;
import es.uvigo.esei.dgss.teama.microstories.entities.Theme;
import es.uvigo.esei.dgss.teama.microstories.service.StoryEJB;

import java.io.Serializable;
import java.util.Date;

import javax.enterprise.context.SessionScoped;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.inject.Named;

@Named("ReadStoryManagedBean")
@SessionScoped
public class ReadStoryManagedBean implements Serializable {

    /**
     * Not filled by doFindById; it changes only through setResult.
     */
    private Story result;

    @Inject
    StoryEJB storyService;

    private String title;
    private String author;

    private Date publicationDate;

    private Genre genre;

    private Theme themeA;
    private Theme themeB;

    private String content;

    public Story getResult() {
        return result;
    }

    public void setResult(Story result) {
        this.result = result;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    public Genre getGenre() {
        return genre;
    }

    public void setGenre(Genre genre) {
        this.genre = genre;
    }

    public Theme getThemeA() {
        return themeA;
    }

    public void setThemeA(Theme themeA) {
        this.themeA = themeA;
    }

    public Theme getThemeB() {
        return themeB;
    }

    public void setThemeB(Theme themeB) {
        this.themeB = themeB;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * This returns the literal "NO" when there is no second theme. Otherwise it lists themeA first
     * and then themeB.
     */
    public String hasSecondTheme() {
        // When a second theme exists, themeA is assumed non-null, because its name is read
        // unguarded.
        if (getThemeB() == null) {
            return "NO";
        } else {
            return "Themes:  " + getThemeA().getName() + " " + getThemeB().getName();
        }
    }

    /**
     * Throws if no genre is set, so it needs a prior doFindById on a story that has a genre.
     */
    public String getGenreName() {
        return getGenre().getName();
    }

    /**
     * A missing or non-numeric storyIdParam makes Long.parseLong throw NumberFormatException
     * before the service is called.
     */
    public void doFindById() {
        String idStory = FacesContext.getCurrentInstance()
                .getExternalContext().getRequestParameterMap().get("storyIdParam");

        Story storyById = storyService.getStory(Long.parseLong(idStory));

        // Every display field is overwritten, so a story without a second theme clears a themeB
        // left over from an earlier lookup.
        setAuthor(storyById.getAuthor());
        setContent(storyById.getContent());
        setGenre(storyById.getGenre());
        setPublicationDate(storyById.getPublicationDate());
        setThemeA(storyById.getThemeA());
        setThemeB(storyById.getThemeB());
        setTitle(storyById.getTitle());

    }
}
