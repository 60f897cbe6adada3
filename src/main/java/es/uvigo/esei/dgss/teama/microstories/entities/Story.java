/*
 * A JPA entity for one published micro-story, with its text, author, timestamp, genre and up to
 * two themes. It exposes only getters, so JPA fills its fields directly.
 */
package es.uvigo.esei.dgss.teama.microstories.entities;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Story {

    @Id
    private Long id;

    private String title;
    private String author;
    private String content;

    /**
     * TIMESTAMP keeps the time of day as well as the date, which the newest-first ordering relies
     * on.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date publicationDate;

    /**
     * STRING stores the constant's name, so reordering Genre's constants leaves stored rows valid,
     * but renaming one does not.
     */
    @Enumerated(EnumType.STRING)
    private Genre genre;

    @Enumerated(EnumType.STRING)
    private Theme themeA;

    @Enumerated(EnumType.STRING)
    private Theme themeB;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public Genre getGenre() {
        return genre;
    }

    public Theme getThemeA() {
        return themeA;
    }

    public Theme getThemeB() {
        return themeB;
    }
}
